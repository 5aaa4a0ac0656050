/*
 * Treats zero-length strings as null, such as a field between two delimiters in a row;
 * whitespace-only strings are left to BlankAsNullDataCleanser.
 */
package com.quabevel.pro.processor.core.common.data.cleanser.impl;

public class EmptyAsNullDataCleanser extends AbstractDataCellCleanser {

    public EmptyAsNullDataCleanser(boolean enabled) {
        super(enabled);
    }

    @Override
    protected boolean isNullValue(final Object value) {
        return value instanceof String strValue
                && strValue.isEmpty();
    }

    @Override
    protected String getOptionName() {
        return "Load as NULL: Empty (strings of zero length, 2 delimiters in a row)";
    }
}
