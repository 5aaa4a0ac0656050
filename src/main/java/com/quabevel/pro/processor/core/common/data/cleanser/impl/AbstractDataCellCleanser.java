/*
 * Base for cleansers that turn one kind of special cell value into null. cleanCell asks the
 * subclass's isNullValue whether a value matches. When the option is enabled, a match becomes null
 * in any column. When it is disabled, string columns keep the value, while a match in a non-string
 * column raises DataCleansingException, whose message names the option.
 */
package com.quabevel.pro.processor.core.common.data.cleanser.impl;

import com.quabevel.pro.processor.api.DataCleansingException;
import com.quabevel.pro.processor.core.common.data.cleanser.DataCleanser;

import java.util.Optional;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;

@AllArgsConstructor(access = AccessLevel.PROTECTED)
abstract class AbstractDataCellCleanser implements DataCleanser {

    protected final boolean enabled;

    @Override
    public Object cleanCell(final Object value, boolean isStringColumn) {
        // Null cells are returned unchanged without consulting the subclass.
        return value != null && checkIsNullValue(value, isStringColumn) ? null : value;
    }

    protected abstract boolean isNullValue(final Object value);

    protected abstract String getOptionName();

    private boolean checkIsNullValue(Object value, boolean isStringColumn) {
        // A disabled option never touches string columns, so the exception below can only fire for
        // non-string columns.
        if (isStringColumn && !this.enabled) {
            return false;
        }
        if (isNullValue(value)) {
            if (!this.enabled) {
                throw new DataCleansingException(getExceptionMessage(String.valueOf(value)));
            }
            return true;
        }
        return false;
    }

    private String getExceptionMessage(String value) {
        return "Special value '%s'%s is not set to be read as NULL and thus not allowed to be inserted into a non-string column. Please, enable the \"%s\" option to get it loaded as NULL%s"
                .formatted(value, getExplanation(value), getOptionName(), orIgnoreBlankRow(value));
    }

    /**
     * Adds a note only for blank input: "" gives " (empty string)", "  " gives " (blank string,
     * white spaces only)", and anything else gives nothing.
     */
    protected static String getExplanation(String value) {
        return Optional.ofNullable(value)
                .filter(String::isBlank)
                .map(v -> " (%s)".formatted(v.isEmpty() ? "empty string" : "blank string, white spaces only"))
                .orElse("");
    }

    protected static String orIgnoreBlankRow(String value) {
        return Optional.ofNullable(value)
                .filter(String::isEmpty)
                .map(v -> " or enable \"Ignore blank rows\" if you have a row with empty values only")
                .orElse("");
    }
}
