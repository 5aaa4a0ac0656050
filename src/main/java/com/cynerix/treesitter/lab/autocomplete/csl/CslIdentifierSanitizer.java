/*
 * Turns an arbitrary name into an ASCII identifier. NFD splits off accents, which are then
 * removed; any character other than a letter, digit or underscore becomes an underscore; runs of
 * underscores shrink to one. For example "Café-2 lib" becomes "Cafe_2_lib".
 */
package com.cynerix.treesitter.lab.autocomplete.csl;

import java.text.Normalizer;
import java.util.regex.Pattern;

public final class CslIdentifierSanitizer {

    private static final Pattern COMBINING_MARKS = Pattern.compile("\\p{M}");
    private static final Pattern INVALID_CHARS = Pattern.compile("[^A-Za-z0-9_]");
    private static final Pattern MULTIPLE_UNDERSCORES = Pattern.compile("_+");

    private CslIdentifierSanitizer() {
    }

    public static String sanitize(String name) {
        String normalized = Normalizer.normalize(name, Normalizer.Form.NFD);
        String stripped = COMBINING_MARKS.matcher(normalized).replaceAll("");
        String replaced = INVALID_CHARS.matcher(stripped).replaceAll("_");
        String collapsed = MULTIPLE_UNDERSCORES.matcher(replaced).replaceAll("_");
        // A leading digit gets an underscore, so "3d" becomes "_3d"; empty input stays empty.
        if (!collapsed.isEmpty() && Character.isDigit(collapsed.charAt(0))) {
            collapsed = "_" + collapsed;
        }
        return collapsed;
    }
}
