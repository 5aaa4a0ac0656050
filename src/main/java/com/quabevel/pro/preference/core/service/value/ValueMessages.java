/*
 * Formats the error texts for preference values from a category label, such as "preference", and a
 * value label. Every method is a stateless string builder. ValueConverter uses the first four; the
 * rest describe range, required-value and data type mismatch errors.
 */
package com.quabevel.pro.preference.core.service.value;

import com.quabevel.pro.preference.core.service.value.enums.DataType;

public final class ValueMessages {

    private ValueMessages() {}

    /**
     * The value label is placed before the category label, so ("preference", "theme", "FOO")
     * gives: The "theme" preference data type "FOO" is not supported.
     */
    public static String getUnsupportedValueTypeMessage(final String categoryLabel,
                                                        final String valueLabel,
                                                        final String valueType) {
        return String.format("The \"%s\" %s data type \"%s\" is not supported.",
                valueLabel, categoryLabel, valueType);
    }

    public static String getValueCastErrorMessage(final String categoryLabel,
                                                  final String valueLabel,
                                                  final DataType valueType,
                                                  final Object value,
                                                  final Exception e) {
        // The value must be non-null, because both its toString and its class name are read. For
        // example, Integer 5 under STRING gives: Invalid object value 5 (java.lang.Integer) for
        // the "theme" preference ("STRING"), followed by the cause's message.
        return String.format("Invalid object value %s (%s) for the \"%s\" %s (\"%s\"): %s.",
                value.toString(),
                value.getClass().getName(),
                valueLabel,
                categoryLabel,
                valueType,
                e.getMessage());
    }

    public static String getValueParsingErrorMessage(final String categoryLabel,
                                                     final String valueLabel,
                                                     final DataType valueType,
                                                     final String value,
                                                     final Exception e) {
        // The value string is quoted as given, and String.format prints a null value as null.
        return String.format("Invalid value string \"%s\" for the \"%s\" %s (\"%s\"): %s.",
                value, valueLabel, categoryLabel, valueType, e.getMessage());
    }

    public static String getUnknownValueFormatMessage() {
        return "Unknown value format";
    }

    public static String getValueLessThenMinimumMessage(final String categoryLabel,
                                                        final String valueLabel,
                                                        final Object value,
                                                        final Object minValue) {
        // Example ("preference", "size", 3, 5) gives: The "size" preference value 3 is less then
        // minimum value 5.
        return String.format("The \"%s\" %s value %s is less then minimum value %s.",
                valueLabel, categoryLabel, value, minValue);
    }

    public static String getValueGreaterThenMaximumMessage(final String categoryLabel,
                                                           final String valueLabel,
                                                           final Object value,
                                                           final Object maxValue) {
        // Uses the same layout as the minimum message, with the upper bound in place of the lower
        // one.
        return String.format("The \"%s\" %s value %s is greater then maximum value %s.",
                valueLabel, categoryLabel, value, maxValue);
    }

    public static String getEmptyRequiredValueMessage(final String categoryLabel,
                                                      final String valueLabel) {
        // Example ("preference", "theme") gives: The required "theme" preference value is not set.
        return String.format("The required \"%s\" %s value is not set.", valueLabel, categoryLabel);
    }

    public static String getDataTypesAreDifferentMessages(final String categoryLabel,
                                                          final String valueLabel,
                                                          final String location1,
                                                          final DataType dataType1,
                                                          final String location2,
                                                          final DataType dataType2) {
        // Names the two places whose data types disagree. For example, location1 "schema" with
        // STRING and location2 "stored value" with INTEGER give: The schema data type STRING is
        // different from the stored value data type INTEGER, followed by the value and category
        // labels.
        return String.format("The %s data type %s is different from the %s data type %s for the \"%s\" %s.",
                location1, dataType1, location2, dataType2, valueLabel, categoryLabel);
    }
}
