/*
 * Composite key of a guardian-student link, made of the two persona ids.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.Objects;

@Embeddable
public class AcudienteEstudianteId implements Serializable {

    private static final long serialVersionUID = 1L;

    /* Definir columnas */
    @Column(name = "per_id_acudiente")
    private Integer acudienteId;

    @Column(name = "per_id_estudiante")
    private Integer estudianteId;

    /**
     * equals and hashCode both use the two ids, so keys with equal ids match in sets and in the
     * persistence context; null or another type is never equal.
     */
    @Override
    public int hashCode() {
        return Objects.hash(acudienteId, estudianteId);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AcudienteEstudianteId other && Objects.equals(this.acudienteId, other.acudienteId)
                && Objects.equals(this.estudianteId, other.estudianteId);
    }

}
