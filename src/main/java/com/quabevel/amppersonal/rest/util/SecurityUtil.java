package com.quabevel.amppersonal.rest.util;

import com.quabevel.pro.common.utils.AppFolder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * Database encryption passwords: new ones, and the one of this installation, kept in a key file in
 * the application data folder.
 */
public final class SecurityUtil {

    private static final String DB_KEY_FILE_NAME = "db_encryption.key";
    private static final int KEY_LENGTH_BYTES = 32;
    private static final SecureRandom RANDOM = new SecureRandom();

    private SecurityUtil() {
    }

    public static String generateEncryptionPassword() {
        final byte[] bytes = new byte[KEY_LENGTH_BYTES];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /**
     * The password of this installation's database; made and stored on the first call.
     */
    public static synchronized String getDbEncryptionPasswordFromKeyStorage() {
        final Path keyFile = Path.of(AppFolder.getApplicationDataDir(), DB_KEY_FILE_NAME);
        try {
            if (Files.exists(keyFile)) {
                return Files.readString(keyFile, StandardCharsets.UTF_8).trim();
            }
            final String password = generateEncryptionPassword();
            Files.createDirectories(keyFile.getParent());
            Files.writeString(keyFile, password, StandardCharsets.UTF_8);
            return password;
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read the database key file " + keyFile, e);
        }
    }
}
