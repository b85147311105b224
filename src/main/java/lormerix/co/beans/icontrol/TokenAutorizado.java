/*
 * Maps a session token: a UUID the caller supplies, since none is generated, linked to the
 * authorised persona it belongs to.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.UUID;

@Entity
@Table(name = "tokens_autorizados")
public class TokenAutorizado {

    /* Definir columnas */
    @Id
    @Column(name = "tok_id")
    private UUID id;

    @JoinColumn(name = "per_id_autorizado")
    @ManyToOne(fetch = FetchType.LAZY)
    private Persona autorizado;

}
