package lormerix.co;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/* Busca componentes, entidades y repositorios bajo lormerix.co */
@SpringBootApplication
public class SmileasyApplication {

    public static void main(String[] args) {
        SpringApplication.run(SmileasyApplication.class, args);
    }

}
