/*
 * Treats strings that are at least one character long and made only of whitespace as null, e.g. "
 * " but not "", which EmptyAsNullDataCleanser covers; the base class applies the enabled rule.
 */
package com.quabevel.pro.processor.core.common.data.cleanser.impl;

public class BlankAsNullDataCleanser extends AbstractDataCellCleanser {

    public BlankAsNullDataCleanser(boolean enabled) {
        super(enabled);
    }

    @Override
    protected boolean isNullValue(final Object value) {
        return value instanceof String strValue
                && (strValue.isBlank() && !strValue.isEmpty());
    }

    @Override
    protected String getOptionName() {
        return "Load as NULL: Blank (one or more whitespace characters)";
    }
}
