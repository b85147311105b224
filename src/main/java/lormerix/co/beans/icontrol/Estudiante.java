/*
 * JPA entity for the "estudiantes" table whose primary key is shared with its Persona: @MapsId
 * takes the id from the associated person through the per_id join column. A second lazy link
 * points at a Referencia through ref_id_school. The other columns hold validity bounds as text,
 * synchronization timestamps and result, and group values. Equality depends on id alone.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.MapsId;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

@Entity
@Table(name = "estudiantes")
public class Estudiante implements Serializable {

    private static final long serialVersionUID = 1L;

    /* Definir columnas */
    @Id
    private Integer id;

    /**
     * Validity start and end are stored as plain strings, so no date parsing or ordering check
     * happens in this class.
     */
    @Column(name = "est_vig_init")
    private String inicioVigencia;

    @Column(name = "est_vig_fin")
    private String finVigencia;

    @MapsId
    @JoinColumn(name = "per_id")
    @OneToOne(fetch = FetchType.LAZY)
    private Persona persona;

    @JoinColumn(name = "ref_id_school")
    @ManyToOne(fetch = FetchType.LAZY)
    private Referencia tipoEscuela;

    /* Campos para sincronizar */
    @Column(name = "last_update")
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastUpdate;

    /**
     * Both synchronization dates map to TIMESTAMP columns, so time of day is kept along with the
     * date.
     */
    @Column(name = "date_syncro")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateSynchro;

    @Column(name = "result_sync")
    private Boolean resultSync;

    @Column(name = "est_door_group")
    private Integer grupoPuertas;

    @Column(name = "est_group")
    private String grupo;

    /* Constructores */
    public Estudiante() {
    }

    /**
     * The hash is a constant, so it does not change when id is assigned at persist time, and an
     * instance already in a HashSet stays findable; the cost is that every student falls in the
     * same bucket.
     */
    @Override
    public int hashCode() {
        return 7;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The runtime classes must match exactly, so an instance of any subclass is never equal to
        // an Estudiante.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final Estudiante other = (Estudiante) obj;

        // Two instances whose ids are both null compare equal, because Objects.equals treats two
        // nulls as equal.
        return Objects.equals(this.id, other.id);
    }

    @Override
    public String toString() {
        // Only id is printed, so logging a student does not touch the lazy persona or tipoEscuela
        // associations.
        return "Estudiante{" + "id=" + id + '}';
    }

    /* Getter and setter */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getInicioVigencia() {
        return inicioVigencia;
    }

    public void setInicioVigencia(String inicioVigencia) {
        this.inicioVigencia = inicioVigencia;
    }

    public String getFinVigencia() {
        return finVigencia;
    }

    public void setFinVigencia(String finVigencia) {
        this.finVigencia = finVigencia;
    }

    public Persona getPersona() {
        return persona;
    }

    public void setPersona(Persona persona) {
        this.persona = persona;
    }

    public Referencia getTipoEscuela() {
        return tipoEscuela;
    }

    public void setTipoEscuela(Referencia tipoEscuela) {
        this.tipoEscuela = tipoEscuela;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public Date getDateSynchro() {
        return dateSynchro;
    }

    public void setDateSynchro(Date dateSynchro) {
        this.dateSynchro = dateSynchro;
    }

    public Boolean getResultSync() {
        return resultSync;
    }

    public void setResultSync(Boolean resultSync) {
        this.resultSync = resultSync;
    }

    public Integer getGrupoPuertas() {
        return grupoPuertas;
    }

    public void setGrupoPuertas(Integer grupoPuertas) {
        this.grupoPuertas = grupoPuertas;
    }

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

}
