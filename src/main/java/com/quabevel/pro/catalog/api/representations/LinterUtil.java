/*
 * Recognizes the linter config file by comparing the name with linter.toml, ignoring case; a null
 * name gives false.
 */
package com.quabevel.pro.catalog.api.representations;

public final class LinterUtil {

    public static final String LINTER_TOML_FILENAME = "linter.toml";

    private LinterUtil() {}

    public static boolean isLinterConfigFile(String fileName) {
        return LINTER_TOML_FILENAME.equalsIgnoreCase(fileName);
    }
}
