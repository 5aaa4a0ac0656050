/*
 * Keyword sets for a platform; isReservedWord upper-cases with Locale.ENGLISH, so "select" matches
 * a stored "SELECT" whatever the default locale.
 */
package com.quabevel.pro.platform.commonapi.sql.parsing;

import java.util.Locale;
import java.util.Set;

public interface SqlKeywordProvider {

    boolean isKeywordIdentifier(String name);

    Set<String> getReservedKeywords();

    Set<String> getUnReservedKeywords();

    Set<String> getBuiltinFunctions();

    default boolean isReservedWord(String name) {
        return getReservedKeywords().contains(name.toUpperCase(Locale.ENGLISH));
    }
}
