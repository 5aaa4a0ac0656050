package com.quabevel.pro.license.infrastructure.licenseserver;

import com.google.common.base.Charsets;
import com.google.common.io.Resources;

import java.io.IOException;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Resolves the list of license keys to verify against. Uses different license keys for development
 * and production builds.
 */
@SuppressWarnings("UnstableApiUsage")
public final class LicenseServerPublicKeysResolver {

    private static final String PUBLIC_KEYS_PATH = "com/quabevel/pro/license/publickeys/";

    private static final String DEVELOPMENT_KEY_FILE = "developmentPublicKey.txt";
    private static final String LICENSING_KEY_FILE = "licensingPublicKey.txt";
    /**
     * Production trusts both the licensing and keygen keys; a missing resource for either fails
     * the whole set.
     */
    private static final String KEYGEN_KEY_FILE = "keygenPublicKey.txt";

    private LicenseServerPublicKeysResolver() {
    }

    /**
     * Development builds verify against the single development key only.
     */
    public static Set<String> getDevKeys() {
        return Set.of(getResourceAsString(DEVELOPMENT_KEY_FILE));
    }

    public static Set<String> getProductionKeys() {
        return Stream.of(LICENSING_KEY_FILE, KEYGEN_KEY_FILE)
                .map(LicenseServerPublicKeysResolver::getResourceAsString)
                .collect(Collectors.toUnmodifiableSet());
    }

    /**
     * Loads a key file from the classpath as UTF-8 text and trims it; an I/O failure is rethrown
     * unchecked as IllegalArgumentException.
     */
    private static String getResourceAsString(String fileName) {
        String path = PUBLIC_KEYS_PATH + fileName;
        try {
            String content = Resources.toString(Resources.getResource(path), Charsets.UTF_8);
            return sanitizeContent(content);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String sanitizeContent(String content) {
        // Trimming drops trailing newlines and spaces so a key compares equal however the file was
        // saved.
        return content.trim();
    }
}
