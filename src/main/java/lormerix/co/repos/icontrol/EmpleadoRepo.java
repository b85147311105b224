/*
 * Spring Data repository that finds the first Empleado whose Persona has the given document number
 * and document type id, or null.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.Empleado;

import org.springframework.data.jpa.repository.JpaRepository;

public interface EmpleadoRepo extends JpaRepository<Empleado, Integer> {

    Empleado findTop1ByPersonaNroDctoAndPersonaTipoDctoId(String nroDcto, Integer tDocId);

}
