/*
 * Plain Spring Data CRUD repository for Referencia keyed by Integer.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.Referencia;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ReferenciaRepo extends JpaRepository<Referencia, Integer> {

}
