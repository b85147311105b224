package lormerix.co.smileasy.component;

import java.text.SimpleDateFormat;

import org.springframework.stereotype.Component;

@Component
public class DateComponent {

    /* Fecha y hora completas, sin "_" para poder ir en el token "<id>_<fecha>" */
    public SimpleDateFormat getFormatFullFechaHora() {
        return new SimpleDateFormat("yyyyMMddHHmmss");
    }

}
