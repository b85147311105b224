/*
 * Maps the link between a guardian Persona and an Estudiante, with a restriction flag for each
 * pair. The named queries find links by the guardian's document type and number or by the
 * guardian's id.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.MapsId;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

@Entity
@Table(name = "acudientes_estudiantes")
@NamedQuery(name = "AcudienteEstudiante.findByDocument", query = "SELECT ae FROM AcudienteEstudiante ae"
        + " WHERE ae.acudiente.tipoDcto.id = ?1 AND ae.acudiente.nroDcto = ?2")
@NamedQuery(name = "AcudienteEstudiante.findByAcudiente", query = "SELECT ae FROM AcudienteEstudiante ae WHERE ae.acudiente.id = ?1")
@NamedQuery(name = "AcudienteEstudiante.findEstudiantesByAcudiente", query = "SELECT ae FROM AcudienteEstudiante ae"
        + " JOIN FETCH ae.estudiante e JOIN FETCH e.persona WHERE ae.acudiente.id = ?1")
public class AcudienteEstudiante {

    /* Definir columnas */
    @EmbeddedId
    private AcudienteEstudianteId id;

    @MapsId("acudienteId")
    @JoinColumn(name = "per_id_acudiente")
    @ManyToOne(fetch = FetchType.LAZY)
    private Persona acudiente;

    /**
     * Same for estudianteId. The third named query fetch-joins this association and its persona,
     * so they arrive loaded even though fetching is LAZY.
     */
    @MapsId("estudianteId")
    @JoinColumn(name = "per_id_estudiante")
    @ManyToOne(fetch = FetchType.LAZY)
    private Estudiante estudiante;

    @Column(name = "has_restrict")
    private Boolean hasRestrict;

}
