/*
 * Turns text into Base64 AES ciphertext and back, using the key from the property encrypter.key.
 * encrypt throws on failure, while decrypt returns "" for any bad input.
 */
package lormerix.co.smileasy.component;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class Encrypter {

    @Value("${encrypter.key}")
    private String key;

    /**
     * The output is Base64, so it can hold '+', '/' and '=' and needs URL-encoding inside links.
     * text must not be null.
     */
    public String encrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /* Devuelve "" cuando el texto no se puede descifrar */
    public String decrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException ex) {
            return "";
        }
    }

    /**
     * A new Cipher is built for each call, so calls share no state. The key's UTF-8 bytes must
     * number 16, 24 or 32, or init throws.
     */
    private Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

}
