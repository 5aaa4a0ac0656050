/*
 * Decodes table compression codes B, N, R and V, mapping anything else to NOT_APPLICABLE.
 */
package com.quabevel.pro.db2.model.enums;

import java.util.Locale;

public enum Db2TableCompression {
    NOT_APPLICABLE,
    BOTH,
    NO_COMPRESSION,
    ROW_ONLY,
    VALUE_ONLY;

    public static Db2TableCompression getExistingValue(String id) {
        // The id must not be null; trimming and English upper-casing make " v" resolve to
        // VALUE_ONLY.
        switch (id.trim().toUpperCase(Locale.ENGLISH)) {
            case "B": return BOTH;
            case "N": return NO_COMPRESSION;
            case "R": return ROW_ONLY;
            case "V": return VALUE_ONLY;
            default: return NOT_APPLICABLE;
        }
    }
}
