/*
 * Maps an authorisation in which a guardian lets another persona act for one student, with an id
 * the database generates. The named query lists a guardian's authorisations, and
 * Persona.findByAutorizado reads the authorised persons from these rows.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

@Entity
@Table(name = "autorizaciones_estudiantes")
@NamedQuery(name = "AutorizacionEstudiante.findByAcudiente", query = "SELECT a FROM AutorizacionEstudiante a WHERE a.acudiente.id = ?1")
public class AutorizacionEstudiante {

    /* Definir columnas */
    @Id
    @Column(name = "aut_id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * All three associations load lazily, so they are fetched only when read inside an open
     * session.
     */
    @JoinColumn(name = "per_id_acudiente")
    @ManyToOne(fetch = FetchType.LAZY)
    private Persona acudiente;

    @JoinColumn(name = "per_id_autorizado")
    @ManyToOne(fetch = FetchType.LAZY)
    private Persona autorizado;

    @JoinColumn(name = "per_id_estudiante")
    @ManyToOne(fetch = FetchType.LAZY)
    private Estudiante estudiante;

}
