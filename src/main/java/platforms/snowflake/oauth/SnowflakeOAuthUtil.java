package platforms.snowflake.oauth;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * PKCE (RFC 7636) helpers for the OAuth authorization-code flow.
 */
public final class SnowflakeOAuthUtil {
    private static final int CODE_VERIFIER_BYTES = 32;
    private static final SecureRandom RANDOM = new SecureRandom();

    private SnowflakeOAuthUtil() {
    }

    /**
     * A random, URL-safe code verifier of 43 characters.
     */
    public static String generatePKCECodeVerifier() {
        final byte[] bytes = new byte[CODE_VERIFIER_BYTES];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /**
     * The S256 challenge of a verifier: base64url(SHA-256(verifier)) without padding.
     */
    public static String getCodeChallenge(final String codeVerifier) {
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
