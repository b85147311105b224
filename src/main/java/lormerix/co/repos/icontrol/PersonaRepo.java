/*
 * Spring Data repository for Persona with Integer keys; the lookup by document type and number
 * gives an empty Optional on no match, while the email lookup returns null.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.Persona;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PersonaRepo extends JpaRepository<Persona, Integer> {

    List<Persona> findByAutorizado(Integer clienteId, String nroDocumento);

    Optional<Persona> findTop1ByTipoDctoIdAndNroDcto(Integer tipoDocumentoId, String nroDocumento);

    Persona findTop1ByEmail(String email);

}
