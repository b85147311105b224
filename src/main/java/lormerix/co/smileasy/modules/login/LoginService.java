/*
 * Backs the login pages. It lists document types, checks a document and password against the
 * stored encrypted password, mails a password-setting link, and stores a new password while that
 * link is still valid. The link token is the encrypted "<id>_<yyyyMMddHHmmss>" built in
 * remindLogin; tokenValidation and createPassword receive the id and time already taken out of it.
 * Results travel in a ResponseDao whose JSON carries "error" on failure.
 */
package lormerix.co.smileasy.modules.login;

import lormerix.co.beans.icontrol.Persona;
import lormerix.co.beans.icontrol.Referencia;
import lormerix.co.repos.icontrol.EmpleadoRepo;
import lormerix.co.repos.icontrol.PersonaRepo;
import lormerix.co.repos.icontrol.ReferenciaRepo;
import lormerix.co.repos.icontrol.TokenAutorizadoRepo;
import lormerix.co.smileasy.component.DateComponent;
import lormerix.co.smileasy.component.Encrypter;
import lormerix.co.smileasy.util.ResponseDao;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Example;
import org.springframework.data.domain.Sort;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class LoginService {

    @Autowired
    private Encrypter encrypter;

    @Autowired
    private DateComponent dateFormater;

    @Autowired
    private JavaMailSender mailSender;

    /**
     * Sender address for the reminder mail, read from the property correo.remitente.
     */
    @Value("${correo.remitente}")
    private String remitente;

    @Autowired
    private PersonaRepo personaRepo;

    @Autowired
    private EmpleadoRepo empleadoRepo;

    @Autowired
    private ReferenciaRepo referenciaRepo;

    @Autowired
    private TokenAutorizadoRepo tokenAutorizadoRepo;

    /* Tipos de documento para el formulario */
    public void prepareForm(Model model) {
        // The probe sets only grupo. Example ignores null properties by default, so every
        // referencia of group TIPO_DCTO is returned, ordered by id.
        Referencia tipoDcto = new Referencia();
        tipoDcto.setGrupo("TIPO_DCTO");
        model.addAttribute("tiposDcto", referenciaRepo.findAll(Example.of(tipoDcto), Sort.by("id")));
    }

    public ResponseDao validateLoggin(Integer tipoDcto, String nroDcto, String passwd) {
        ResponseDao response = new ResponseDao();
        Persona persona = personaRepo.findTop1ByTipoDctoIdAndNroDcto(tipoDcto, nroDcto).orElse(null);
        // An unknown document and a wrong password give the same message. Passwords are compared
        // in encrypted form, so a persona with no stored password never matches; passwd must not
        // be null, since encrypt reads its bytes.
        if (persona == null || !encrypter.encrypt(passwd).equals(persona.getPassword())) {
            response.getJson().put("error", "Documento o contraseña incorrectos");
            return response;
        }
        // A persona counts as an employee when an empleados row exists for the same document;
        // otherwise the type is acudiente.
        boolean empleado = empleadoRepo.findTop1ByPersonaNroDctoAndPersonaTipoDctoId(nroDcto, tipoDcto) != null;
        response.getJson().put("type", empleado ? "empleado" : "acudiente");
        response.setObject(persona);
        return response;
    }

    public void removeToken(UUID uuid) {
        tokenAutorizadoRepo.deleteById(uuid);
    }

    public ResponseDao remindLogin(Integer tipoDcto, String nroDcto, String baseUrl) throws UnsupportedEncodingException {
        ResponseDao response = new ResponseDao();
        Persona persona = personaRepo.findTop1ByTipoDctoIdAndNroDcto(tipoDcto, nroDcto).orElse(null);
        if (persona == null || persona.getEmail() == null || persona.getEmail().isBlank()) {
            response.getJson().put("error", "No hay un correo registrado para ese documento");
            return response;
        }
        // For example, persona 42 yields the encryption of "42_" followed by 14 digits. A fresh
        // formatter is made for each call, and its pattern has no "_", so the id and the time
        // split cleanly.
        String token = encrypter.encrypt(persona.getId() + "_" + dateFormater.getFormatFullFechaHora().format(new Date()));
        SimpleMailMessage mensaje = new SimpleMailMessage();
        mensaje.setFrom(remitente);
        mensaje.setTo(persona.getEmail());
        mensaje.setSubject("Asignar contraseña");
        // URL-encoding keeps the Base64 '+', '/' and '=' intact in the query string.
        mensaje.setText("Asigne su contraseña en: " + baseUrl + "/login/setpasswd?token=" + URLEncoder.encode(token, "UTF-8"));
        mailSender.send(mensaje);
        response.setObject(persona);
        return response;
    }

    /* El token vale 24 horas para una persona que existe */
    public boolean tokenValidation(int id, Date date) {
        // Age in milliseconds. A time in the future gives a negative age and fails. 24 * 3600000 =
        // 86,400,000 ms, so a token 25 hours old (90,000,000 ms) is rejected.
        long edad = System.currentTimeMillis() - date.getTime();
        return edad >= 0 && edad <= 24 * 3600000L && personaRepo.existsById(id);
    }

    public ResponseDao createPassword(int id, Date date, String passwd) {
        ResponseDao response = new ResponseDao();
        // The empty check runs first; passwd must not be null.
        if (passwd.isEmpty() || !tokenValidation(id, date)) {
            response.getJson().put("error", "Contraseña vacía o enlace no válido");
        } else {
            // get() cannot fail here, because tokenValidation has just confirmed that the id
            // exists.
            Persona persona = personaRepo.findById(id).get();
            persona.setPassword(encrypter.encrypt(passwd));
            personaRepo.save(persona);
        }
        // On success the JSON stays empty, with no "error" key.
        return response;
    }

}
