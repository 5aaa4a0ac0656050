package com.quabevel.pro.dbbrowser.infrastructure.servlet.execute;

import java.security.SecureRandom;
import java.util.HexFormat;

/**
 * Makes multipart boundaries: random, so they don't occur in the parts' content.
 */
final class MultipartBoundary {
    private static final SecureRandom RANDOM = new SecureRandom();

    private MultipartBoundary() {
    }

    static String createBoundary() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return "Boundary_" + HexFormat.of().formatHex(bytes);
    }
}
