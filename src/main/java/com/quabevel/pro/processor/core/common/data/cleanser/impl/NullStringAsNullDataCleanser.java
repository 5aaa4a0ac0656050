/*
 * Treats textual null markers as null: a string is trimmed and lowercased before lookup, so " NULL
 * " and "(Null)" match while "nil" does not.
 */
package com.quabevel.pro.processor.core.common.data.cleanser.impl;

import java.util.Locale;
import java.util.Set;

public class NullStringAsNullDataCleanser extends AbstractDataCellCleanser {

    private static final Set<String> VALUES_TO_REPLACE = Set.of(
        "null", "\"null\"", "'null'", "(null)", "[null]", "<null>", "{null}"
    );

    public NullStringAsNullDataCleanser(boolean enabled) {
        super(enabled);
    }

    @Override
    protected boolean isNullValue(final Object value) {
        // Locale.ENGLISH keeps the lowercasing independent of the default locale.
        return value instanceof String strValue
                && VALUES_TO_REPLACE.contains(strValue.trim().toLowerCase(Locale.ENGLISH));
    }

    @Override
    protected String getOptionName() {
        return "Load as NULL: Null (null, NULL, Null, in brackets, or quotes, or without)";
    }
}
