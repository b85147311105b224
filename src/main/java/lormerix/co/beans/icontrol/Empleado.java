/*
 * Marks a persona as an employee: @MapsId makes the row's id the persona's per_id, and the row's
 * existence alone decides the employee login type.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.MapsId;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;

@Entity
@Table(name = "empleados")
public class Empleado {

    /* Definir columnas */
    @Id
    private Integer id;

    @MapsId
    @JoinColumn(name = "per_id")
    @OneToOne(fetch = FetchType.LAZY)
    private Persona persona;

}
