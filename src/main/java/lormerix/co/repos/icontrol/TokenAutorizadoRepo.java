/*
 * Spring Data repository for TokenAutorizado keyed by UUID; its derived delete removes all tokens
 * of one autorizado id and returns how many it removed.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.TokenAutorizado;

import java.util.UUID;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TokenAutorizadoRepo extends JpaRepository<TokenAutorizado, UUID> {

    long deleteByAutorizadoId(Integer autorizadoId);

}
