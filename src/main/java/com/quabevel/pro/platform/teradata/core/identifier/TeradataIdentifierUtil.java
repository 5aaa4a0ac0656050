package com.quabevel.pro.platform.teradata.core.identifier;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.Locale;

import lombok.experimental.UtilityClass;

/**
 * Helper class for Teradata identifiers.
 */
@UtilityClass
public final class TeradataIdentifierUtil {
    /**
     * Normalizes a Teradata identifier to a canonical form for case-insensitive comparison.
     *
     * @param dbName the input database name or null
     * @return the normalized name, or empty string for null or all-whitespace input
     */
    public static String normalizeTeradataIdentifierToCompare(final DbObjectName dbName) {
        // Null and blank names both normalize to "", so they compare equal to each other.
        if (dbName == null) {
            return "";
        }

        return TeradataIdentifierUtil.normalizeTeradataIdentifierToCompare(dbName.getName());
    }

    /**
     * Normalizes a Teradata identifier to a canonical form for case-insensitive comparison.
     *
     * @param name the input database name or null
     * @return the normalized name, or empty string for null or all-whitespace input
     */
    public static String normalizeTeradataIdentifierToCompare(final String name) {
        if (CommonStringUtils.isBlank(name)) {
            return "";
        }

        // Quotes are stripped before lowercasing, so "Sales" and SALES compare equal.
        // Locale.ENGLISH keeps case folding independent of the JVM default locale.
        return TeradataSqlQuoter.unquoteTeradataIdentifierIfQuoted(name).toLowerCase(Locale.ENGLISH);
    }
}
