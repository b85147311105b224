/*
 * Maps a person row: document type and number, name, email and the password in encrypted form.
 * Persons are found by document or id and appear as guardian, authorised person or employee in the
 * other entities.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

/**
 * Selects the persons a guardian has authorised that have a given document number. DISTINCT keeps
 * one row when the same person is authorised for several students.
 */
@Entity
@Table(name = "personas")
@NamedQuery(name = "Persona.findByAutorizado", query = "SELECT DISTINCT a.autorizado FROM AutorizacionEstudiante a"
        + " WHERE a.acudiente.id = ?1 AND a.autorizado.nroDcto = ?2")
public class Persona {

    /* Definir columnas */
    @Id
    @Column(name = "per_id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * A ManyToOne loads eagerly by default, so the document type comes with every persona.
     */
    @JoinColumn(name = "ref_id_tipo_dcto")
    @ManyToOne
    private Referencia tipoDcto;

    @Column(name = "per_nro_dcto")
    private String nroDcto;

    @Column(name = "per_nombres")
    private String nombresApellidos;

    @Column(name = "per_email")
    private String email;

    /**
     * Holds Encrypter output, not the plain password; LoginService both compares and writes it in
     * that form.
     */
    @Column(name = "per_passwd")
    private String password;

    /* Getter and setter */
    public Integer getId() {
        return id;
    }

    public Referencia getTipoDcto() {
        return tipoDcto;
    }

    public String getNroDcto() {
        return nroDcto;
    }

    public String getNombresApellidos() {
        return nombresApellidos;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
