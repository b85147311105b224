/*
 * Spring Data repository for AutorizacionEstudiante with Integer keys, adding a lookup of the rows
 * for one acudiente id.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.AutorizacionEstudiante;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AutorizacionEstudianteRepo extends JpaRepository<AutorizacionEstudiante, Integer> {

    List<AutorizacionEstudiante> findByAcudiente(Integer acudienteId);

}
