package com.quabevel.pro.license.infrastructure.licenseserver;

import com.google.common.base.Charsets;
import com.google.common.io.Resources;

import java.io.IOException;
import java.util.Optional;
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
     * Production trusts both the licensing and keygen keys; a key whose resource is missing is left
     * out, and with no key at all no licence passes the signature check.
     */
    private static final String KEYGEN_KEY_FILE = "keygenPublicKey.txt";

    private LicenseServerPublicKeysResolver() {
    }

    /**
     * Development builds verify against the single development key only.
     */
    public static Set<String> getDevKeys() {
        return getResourceAsString(DEVELOPMENT_KEY_FILE).stream().collect(Collectors.toUnmodifiableSet());
    }

    public static Set<String> getProductionKeys() {
        return Stream.of(LICENSING_KEY_FILE, KEYGEN_KEY_FILE)
                .flatMap(fileName -> getResourceAsString(fileName).stream())
                .collect(Collectors.toUnmodifiableSet());
    }

    /**
     * Loads a key file from the classpath as UTF-8 text and trims it; empty when there is no such
     * resource. An I/O failure is rethrown unchecked as IllegalArgumentException.
     */
    private static Optional<String> getResourceAsString(String fileName) {
        String path = PUBLIC_KEYS_PATH + fileName;
        if (LicenseServerPublicKeysResolver.class.getClassLoader().getResource(path) == null) {
            return Optional.empty();
        }
        try {
            String content = Resources.toString(Resources.getResource(path), Charsets.UTF_8);
            return Optional.of(sanitizeContent(content));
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
