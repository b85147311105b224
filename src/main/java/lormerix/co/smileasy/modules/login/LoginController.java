/*
 * Spring MVC controller under /login that renders the login, welcome, profile and password views.
 * Authentication goes through LoginService, and on success a JWT is issued for the person's email.
 * Closing a session decrypts the posted token into a UUID and has the service remove it. Password
 * reset is a three-step flow: remind sends a link built from the request's base URL, setpasswd
 * decrypts the link token "<id>_<date>" and validates it before showing the form, and create
 * parses the same token again to set the new password. A malformed token or a service error
 * becomes a 400 ResponseStatusException; other failures re-render login with a message.
 */
package lormerix.co.smileasy.modules.login;

import lormerix.co.beans.icontrol.Persona;
import lormerix.co.smileasy.component.DateComponent;
import lormerix.co.smileasy.component.Encrypter;
import lormerix.co.smileasy.security.JwtUtil;
import lormerix.co.smileasy.util.ResponseDao;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.server.ResponseStatusException;

@Controller
@RequestMapping(value = "/login")
@PropertySource({"classpath:messages.properties"})
public class LoginController {

    // Reads message keys such as login.error.url and login.email.send from messages.properties,
    // which @PropertySource loads.
    @Autowired
    private Environment enviroment;

    @Autowired
    private Encrypter encrypter;

    @Autowired
    private DateComponent dateFormater;

    @Autowired
    private WelcomeService welcomeService;

    @Autowired
    private JwtUtil jwtUtil;

    @Autowired
    private LoginService service;

    @PostMapping(value = "/authenticate")
    public String authenticate(
            @RequestParam(value = "tipoDcto", required = true) Integer tipoDcto,
            @RequestParam(value = "nroDcto", required = true) String nroDcto,
            @RequestParam(value = "passwd", required = true) String passwd,
            Model model, HttpServletRequest request, HttpServletResponse response) {

        // The service answers with JSON carrying either "error" or "type", and on success the
        // Persona as the object; the error check has to come first because the cast below assumes
        // success.
        ResponseDao responseDao = service.validateLoggin(tipoDcto, nroDcto, passwd);
        JSONObject json = responseDao.getJson();

        if (json.has("error")) {
            service.prepareForm(model);
            model.addAttribute("message", json.getString("error"));
            return "login";
        }
        
        Persona persona = (Persona) responseDao.getObject();
        // The token is issued for the person's email, so the email is what the JWT identifies.
        String jwt = jwtUtil.generateToken(persona.getEmail());
        model.addAttribute("token", jwt);
        model.addAttribute("type", json.getString("type"));

        // Only the type "empleado" goes to the profile view with the person's data loaded; any
        // other type gets the welcome view with the full name.
        if (json.getString("type").equals("empleado")) {
            welcomeService.findPersonaInfo(persona.getId(), model);
            return "profile";
        }

        model.addAttribute("name", persona.getNombresApellidos());
        return "welcome";
    }

    @PostMapping(value = "/close")
    public String closeLogin(Model model, HttpServletRequest request) {

        // The token is optional; its decrypted text is read as the UUID of the stored token, and
        // an empty decrypted value skips the removal but still shows the closed-session message.
        String token = request.getParameter("token");
        if (token != null) {
            String strUuid = encrypter.decrypt(token);
            if (!strUuid.isEmpty()) {
                UUID uuid = UUID.fromString(strUuid);
                service.removeToken(uuid);
            }
        }

        service.prepareForm(model);
        model.addAttribute("message", "Sesión cerrada con éxito");

        return "login";
    }

    // GET and POST both render the expired-session message, so a request with either method that
    // reaches this path ends on the login form.
    @PostMapping(value = "/nosession")
    public String getLoginNoSessPost(Model model, HttpServletRequest request) {
        service.prepareForm(model);
        model.addAttribute("message", "La sesión ha caducado");
        return "login";
    }

    @GetMapping(value = {"/nosession"})
    public String getLoginNoSessGet(Model model, HttpServletRequest request) {
        service.prepareForm(model);
        model.addAttribute("message", "La sesión ha caducado");
        return "login";
    }

    @GetMapping(value = {"/page"})
    public String getLoginPage(Model model, HttpServletRequest request) {
        service.prepareForm(model);
        return "login";
    }

    @GetMapping(value = {"/setpasswd"})
    public String getPasswordPage(
            @RequestParam(value = "token", required = true) String token,
            Model model,
            HttpServletRequest request) {

        int id;
        Date date;
        // An empty decrypted value means the link cannot be used, and the request gets a 400 with
        // the login.error.url message.
        String uuid = token == null ? "" : encrypter.decrypt(token);
        if ("".equals(uuid)) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, enviroment.getProperty("login.error.url"));
        }
        // El token descifrado tiene la forma "<id>_<fecha>"
        try {
            // For a decrypted value "42_<fecha>", parts[0] gives id 42 and parts[1] is parsed with
            // the full date-time format. Any parts beyond the second are ignored. A value without
            // "_" yields a single part, so parts[1] throws ArrayIndexOutOfBoundsException, which
            // the IndexOutOfBoundsException catch turns into a 400.
            String[] parts = uuid.split("_");
            id = Integer.parseInt(parts[0]);
            String strFecha = parts[1];
            date = dateFormater.getFormatFullFechaHora().parse(strFecha);
        } catch (NumberFormatException | ParseException | IndexOutOfBoundsException ex) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, enviroment.getProperty("login.error.url"));
        }
        // Even a well-formed token is refused with the same 400 unless the service accepts its id
        // and date.
        if (!service.tokenValidation(id, date)) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, enviroment.getProperty("login.error.url"));
        }
        // The still-encrypted token goes to the form so that the create step can decrypt and parse
        // it again.
        model.addAttribute("token", token);
        return "password";
    }

    @PostMapping(value = {"/password/remind"})
    public String remindPassword(
            @RequestParam(value = "tipoDcto", required = true) Integer tipoDcto,
            @RequestParam(value = "nroDcto", required = true) String nroDcto,
            Model model,
            HttpServletRequest request) {

        String baseUrl = request.getRequestURL().toString().replace(request.getRequestURI(), "");
        try {
            ResponseDao responseDao = service.remindLogin(tipoDcto, nroDcto, baseUrl);
            JSONObject json = responseDao.getJson();
            if (json.has("error")) {
                model.addAttribute("message", json.getString("error"));
            } else {
                String email = "";
                Persona persona = (Persona) responseDao.getObject();
                int index = persona.getEmail().indexOf("@");

                // Oculta el correo salvo los tres caracteres previos a la arroba y el dominio
                if (index > 0) {
                    index = index - 3;
                    if (index < 0) {
                        index = 0;
                    }
                    email = "***" + persona.getEmail().substring(index);
                }

                // The masked address replaces the "{0}" placeholder in the configured message.
                model.addAttribute("message", enviroment.getProperty("login.email.send").replace("{0}", email));
            }
        } catch (UnsupportedEncodingException ex) {
            // An encoding failure inside remindLogin is reported as a 400 instead of re-rendering
            // the form.
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, enviroment.getProperty("login.error.url"));
        }

        service.prepareForm(model);
        return "login";
    }

    @PostMapping(value = {"/password/create"})
    public String createPassword(
            Model model, @RequestParam(name = "token", required = false) String uuid,
            @RequestParam(name = "passwd01", required = false) String passwd, HttpServletRequest request) {

        int id;
        Date date;
        // The uuid parameter is reused to hold the decrypted text; a missing password or an empty
        // decrypted value is rejected before any parsing.
        uuid = uuid == null ? "" : encrypter.decrypt(uuid);
        if (passwd == null || "".equals(uuid)) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, enviroment.getProperty("login.error.url"));
        }

        try {
            String[] parts = uuid.split("_");
            id = Integer.parseInt(parts[0]);
            String strFecha = parts[1];
            date = dateFormater.getFormatFullFechaHora().parse(strFecha);

        } catch (NumberFormatException | ParseException | IndexOutOfBoundsException ex) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, enviroment.getProperty("login.error.url"));
        }

        // The parsed id and date go to the service with the new password; a service error becomes
        // the reason of a 400 instead of a message on the login view.
        ResponseDao responseDao = service.createPassword(id, date, passwd);
        JSONObject object = responseDao.getJson();
        if (object.has("error")) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, object.getString("error"));
        } else {
            service.prepareForm(model);
            model.addAttribute("message", "Contraseña actualizada con éxito");
            return "login";
        }
    }

}
