/*
 * Issues signed JWTs whose subject is an email, valid from now for jwt.expiration milliseconds.
 */
package lormerix.co.smileasy.security;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class JwtUtil {

    @Value("${jwt.secret}")
    private String secret;

    @Value("${jwt.expiration}")
    private long expiration;

    public String generateToken(String email) {
        Date ahora = new Date();
        // Keys.hmacShaKeyFor needs at least 32 UTF-8 bytes of secret or it throws, and the key
        // length chooses the HMAC algorithm.
        return Jwts.builder().subject(email).issuedAt(ahora).expiration(new Date(ahora.getTime() + expiration))
                .signWith(Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8))).compact();
    }

}
