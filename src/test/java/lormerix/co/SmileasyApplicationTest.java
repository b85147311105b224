/*
 * Runs the application against its database and an in-memory SMTP server. Rows are inserted with
 * JdbcTemplate, then read through the repositories or sent through MockMvc requests to the login
 * endpoints. Persons get emails and encrypted passwords from the same Encrypter the service uses,
 * so the logins and links built here match what the service expects.
 */
package lormerix.co;

import static org.hamcrest.Matchers.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;
import java.net.URI;
import java.util.Date;
import java.util.UUID;
import lormerix.co.repos.icontrol.*;
import lormerix.co.smileasy.component.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest(properties = "spring.mail.port=3025")
@AutoConfigureMockMvc
@Transactional
class SmileasyApplicationTest {

    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

    @Autowired
    private MockMvc mvc;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private Encrypter encrypter;

    @Autowired
    private DateComponent dateFormater;

    @Autowired
    private AcudienteEstudianteRepo acudienteEstudianteRepo;

    @Autowired
    private AutorizacionEstudianteRepo autorizacionEstudianteRepo;

    @Autowired
    private EmpleadoRepo empleadoRepo;

    @Autowired
    private PersonaRepo personaRepo;

    @Autowired
    private TokenAutorizadoRepo tokenAutorizadoRepo;

    private int persona(String nroDcto, String passwd) {
        return jdbc.queryForObject("INSERT INTO personas (ref_id_tipo_dcto, per_nro_dcto, per_nombres, per_email, per_passwd)"
                + " VALUES (1, ?, ?, ? || '.abc@correo.co', ?) RETURNING per_id", Integer.class, nroDcto, "Nombre " + nroDcto,
                nroDcto, passwd == null ? null : encrypter.encrypt(passwd));
    }

    private ResultActions enviar(String url, String nroDcto, String passwd) throws Exception {
        return mvc.perform(post(url).param("tipoDcto", "1").param("nroDcto", nroDcto).param("passwd", passwd));
    }

    @Test
    void repositoriosDevuelvenLasFilasGuardadas() {
        int acudiente = persona("R-1", null);
        int estudiante = persona("R-2", null);
        int autorizado = persona("R-3", null);
        // These INSERTs name no columns, so column order matters: acudientes_estudiantes takes
        // has_restrict, then guardian, then student, and tokens_autorizados takes the uuid, then
        // the authorised persona. The nine arguments follow that order, which makes R-3 both the
        // employee and the authorised persona.
        jdbc.update("INSERT INTO estudiantes (per_id) VALUES (?); INSERT INTO empleados VALUES (?);"
                + " INSERT INTO acudientes_estudiantes VALUES (true, ?, ?); INSERT INTO tokens_autorizados VALUES (?, ?);"
                + " INSERT INTO autorizaciones_estudiantes (per_id_acudiente, per_id_autorizado, per_id_estudiante) VALUES (?, ?, ?)",
                estudiante, autorizado, acudiente, estudiante, UUID.randomUUID(), autorizado, acudiente, autorizado, estudiante);
        // Each lookup must find exactly the one link inserted above: by document, by guardian id,
        // and with the student fetched.
        assertEquals(1, acudienteEstudianteRepo.findByDocument(1, "R-1").size());
        assertEquals(1, acudienteEstudianteRepo.findByAcudiente(acudiente).size());
        assertEquals(1, acudienteEstudianteRepo.findEstudiantesByAcudiente(acudiente).size());
        assertNotNull(acudienteEstudianteRepo.findTop1ByAcudienteIdAndHasRestrict(acudiente, true));
        assertEquals(1, autorizacionEstudianteRepo.findByAcudiente(acudiente).size());
        // The guardian has authorised R-3, so the named query returns that persona.
        assertEquals(autorizado, personaRepo.findByAutorizado(acudiente, "R-3").get(0).getId());
        assertEquals(acudiente, personaRepo.findTop1ByTipoDctoIdAndNroDcto(1, "R-1").get().getId());
        assertEquals(estudiante, personaRepo.findTop1ByEmail("R-2.abc@correo.co").getId());
        assertNotNull(empleadoRepo.findTop1ByPersonaNroDctoAndPersonaTipoDctoId("R-3", 1));
        // The delete reports one removed token, the one inserted for R-3.
        assertEquals(1, tokenAutorizadoRepo.deleteByAutorizadoId(autorizado));
    }

    @Test
    void paginaListaLosTiposDeDocumento() throws Exception {
        // A referencia from another group must not reach the form, while the TIPO_DCTO entry
        // Pasaporte already in referencias must.
        jdbc.update("INSERT INTO referencias (ref_id, ref_nombre, ref_grupo) VALUES (9001, 'Colegio', 'TIPO_ESCUELA')");
        mvc.perform(get("/login/page")).andExpect(content().string(containsString(">Pasaporte</option>")))
                .andExpect(content().string(not(containsString("Colegio"))));
    }

    @Test
    void autenticaEmpleadoYAcudienteYRechazaLoDemas() throws Exception {
        // T-1 is an employee, T-2 is only a persona, and T-3 has no password.
        jdbc.update("INSERT INTO empleados VALUES (?)", persona("T-1", "clave1"));
        persona("T-2", "clave2");
        persona("T-3", null);
        // The employee gets the profile view with a JWT, and a JWT's compact form contains dots.
        enviar("/login/authenticate", "T-1", "clave1").andExpect(view().name("profile"))
                .andExpect(content().string(containsString("T-1.abc@correo.co"))).andExpect(model().attribute("token", containsString(".")));
        enviar("/login/authenticate", "T-2", "clave2").andExpect(content().string(containsString("Bienvenido, Nombre T-2")));
        // An empty password against a null one, a wrong password and an unknown document all give
        // the same "incorrectos" message.
        for (String[] intento : new String[][] {{"T-3", ""}, {"T-2", "otra"}, {"T-9", "clave2"}}) {
            enviar("/login/authenticate", intento[0], intento[1]).andExpect(model().attribute("message", containsString("incorrectos")));
        }
    }

    @Test
    void cierraSesionYSesionCaducada() throws Exception {
        UUID uuid = UUID.randomUUID();
        jdbc.update("INSERT INTO tokens_autorizados VALUES (?, ?)", uuid, persona("T-4", null));
        // The close request carries the UUID in encrypted form, which is how the token is
        // expected.
        mvc.perform(post("/login/close").param("token", encrypter.encrypt(uuid.toString())))
                .andExpect(content().string(containsString("Sesión cerrada con éxito")));
        assertFalse(tokenAutorizadoRepo.existsById(uuid));
        // Closing without a token still reports success.
        mvc.perform(post("/login/close")).andExpect(model().attribute("message", "Sesión cerrada con éxito"));
        mvc.perform(get("/login/nosession")).andExpect(model().attribute("message", "La sesión ha caducado"));
        mvc.perform(post("/login/nosession")).andExpect(model().attribute("message", "La sesión ha caducado"));
    }

    @Test
    void recuerdaYCreaLaContrasena() throws Exception {
        persona("T-5", null);
        // T-9 does not exist, so no mail is sent, and message 0 below is the one for T-5.
        enviar("/login/password/remind", "T-9", null).andExpect(model().attribute("message", containsString("No hay un correo")));
        enviar("/login/password/remind", "T-5", null).andExpect(model().attribute("message", containsString(" ***abc@correo.co ")));
        // The mail body ends with the link. Everything from "http" on is the URL, and the GET
        // follows it to get the token back from the model.
        String texto = (String) greenMail.getReceivedMessages()[0].getContent();
        String token = (String) mvc.perform(get(URI.create(texto.substring(texto.indexOf("http")).trim())))
                .andExpect(view().name("password")).andReturn().getModelAndView().getModel().get("token");
        // An empty password is rejected with 400 and nothing is stored, so the same token still
        // works for "nueva".
        mvc.perform(post("/login/password/create").param("token", token).param("passwd01", "")).andExpect(status().isBadRequest());
        mvc.perform(post("/login/password/create").param("token", token).param("passwd01", "nueva"))
                .andExpect(model().attribute("message", "Contraseña actualizada con éxito"));
        // T-5 is not an employee, so login lands on the welcome view.
        enviar("/login/authenticate", "T-5", "nueva").andExpect(view().name("welcome"));
    }

    @Test
    void rechazaEnlacesRotosOCaducados() throws Exception {
        // Going 25 hours back passes the 24-hour limit in tokenValidation: 90,000,000 ms against
        // 86,400,000.
        String caducado = dateFormater.getFormatFullFechaHora().format(new Date(System.currentTimeMillis() - 25 * 3600000L));
        // "roto" does not decrypt to a valid token, and the second token is well formed but too
        // old. Both must be refused when the link is opened and when a password is posted.
        for (String token : new String[] {"roto", encrypter.encrypt(persona("T-6", null) + "_" + caducado)}) {
            mvc.perform(get("/login/setpasswd").param("token", token)).andExpect(status().reason(containsString("caducado")));
            mvc.perform(post("/login/password/create").param("token", token).param("passwd01", "x")).andExpect(status().isBadRequest());
        }
    }

}
