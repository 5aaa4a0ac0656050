/*
 * Decodes row compression codes, with unrecognized codes meaning NOT_ENABLED.
 */
package com.quabevel.pro.db2.model.enums;

import java.util.Locale;

public enum Db2RowCompression {
    NOT_ENABLED,
    ADAPTIVE,
    STATIC;

    public static Db2RowCompression getExistingValue(String id) {
        // id must be non-null because it is trimmed directly; lowercase a still gives ADAPTIVE.
        switch (id.trim().toUpperCase(Locale.ENGLISH)) {
            case "A": return ADAPTIVE;
            case "R": return STATIC;
            default: return NOT_ENABLED;
        }
    }
}
