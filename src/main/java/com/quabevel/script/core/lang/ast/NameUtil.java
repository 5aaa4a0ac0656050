/*
 * Treats a name as exported when its first character is uppercase.
 */
package com.quabevel.script.core.lang.ast;

public final class NameUtil {
    private NameUtil() {
    }

    public static boolean isExported(String name) {
        // An empty name throws StringIndexOutOfBoundsException here.
        return Character.isUpperCase(name.charAt(0));
    }
}
