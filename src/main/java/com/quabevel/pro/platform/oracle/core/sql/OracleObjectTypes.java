package com.quabevel.pro.platform.oracle.core.sql;

import java.util.Locale;

/**
 * Object types as ALL_OBJECTS.OBJECT_TYPE names them ("MATERIALIZED VIEW", "PACKAGE BODY", ...).
 */
public final class OracleObjectTypes {
    private OracleObjectTypes() {
    }

    /**
     * "MATERIALIZED VIEW" gives "Materialized view"; null stays null.
     */
    public static String objectTypeToUi(final String objectType) {
        if (objectType == null || objectType.isEmpty()) {
            return objectType;
        }
        final String lower = objectType.toLowerCase(Locale.ROOT);
        return Character.toUpperCase(lower.charAt(0)) + lower.substring(1);
    }
}
