/*
 * Maps a lookup value with an id, a display name and a group that sorts values into lists such as
 * document types.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Entity
@Table(name = "referencias")
public class Referencia {

    /* Definir columnas */
    @Id
    @Column(name = "ref_id")
    private Integer id;

    @Column(name = "ref_nombre")
    private String nombre;

    /* Grupo de la referencia: TIPO_DCTO, ... */
    @Column(name = "ref_grupo")
    private String grupo;

    /* Getter and setter */
    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * Lets a query-by-example probe select a single group.
     */
    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

}
