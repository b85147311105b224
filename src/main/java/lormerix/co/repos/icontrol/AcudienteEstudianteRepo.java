/*
 * Spring Data repository for AcudienteEstudiante rows keyed by the composite
 * AcudienteEstudianteId, with lookups by document, by acudiente and by restriction flag.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.AcudienteEstudiante;
import lormerix.co.beans.icontrol.AcudienteEstudianteId;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AcudienteEstudianteRepo extends JpaRepository<AcudienteEstudiante, AcudienteEstudianteId> {

    List<AcudienteEstudiante> findByDocument(Integer tipoDctoId, String nroDocumento);

    List<AcudienteEstudiante> findByAcudiente(Integer acudienteId);

    List<AcudienteEstudiante> findEstudiantesByAcudiente(Integer acudienteId);

    /**
     * Returns the first row whose acudiente id and hasRestrict both match the arguments, or null
     * when no row does.
     */
    AcudienteEstudiante findTop1ByAcudienteIdAndHasRestrict(Integer acudienteId, Boolean hasRestrict);
}
