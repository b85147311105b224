/*
 * Puts the persona with the given id into the model as "persona", or null when there is none.
 */
package lormerix.co.smileasy.modules.login;

import lormerix.co.repos.icontrol.PersonaRepo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class WelcomeService {

    @Autowired
    private PersonaRepo personaRepo;

    public void findPersonaInfo(Integer personaId, Model model) {
        model.addAttribute("persona", personaRepo.findById(personaId).orElse(null));
    }

}
