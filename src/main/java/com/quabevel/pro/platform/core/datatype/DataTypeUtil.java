/*
 * Renders a data type as its name followed by an optional parenthesised precision and scale. The
 * precision text comes from a function the caller supplies, or by default from the precision's
 * toString. For example, a type named NUMBER with precision 10 and scale 2 gives "NUMBER(10,2)".
 */
package com.quabevel.pro.platform.core.datatype;

import com.quabevel.pro.platform.commonapi.datatype.DataType;

import java.util.function.Function;

public final class DataTypeUtil {
    private DataTypeUtil() {
    }

    public static String defaultFormatDataType(DataType dataType) {
        return defaultFormatDataType(dataType, DataTypeUtil::formatPrecision);
    }

    public static String defaultFormatDataTypeParameters(DataType dataType,
                                                         Function<DataType, String> formatPrecision) {
        // A precision that is null or zero counts as absent, but a zero scale still counts as
        // present. So precision 0 with scale 0 gives "(0)", and when both are absent the result is
        // "" and only the name is printed.
        final boolean precisionPresent = (dataType.getPrecision() != null) && dataType.getPrecision().longValue() != 0L;
        final boolean scalePresent = dataType.getScale() != null;
        String result = "";
        if (precisionPresent || scalePresent) {
            final String precision = precisionPresent ? formatPrecision.apply(dataType) : "";
            final String separator = precisionPresent && scalePresent ? "," : "";
            final String scale = scalePresent ? dataType.getScale().toString() : "";
            result = String.format("(%s%s%s)", precision, separator, scale);
        }
        return result;
    }

    public static String defaultFormatDataType(DataType dataType, Function<DataType, String> formatPrecision) {
        // A null data type gives an empty string instead of throwing.
        if (dataType == null) {
            return "";
        }
        return String.format("%s%s", dataType.getName(), defaultFormatDataTypeParameters(dataType, formatPrecision));
    }

    private static String formatPrecision(DataType dataType) {
        // This is only reached when the precision is non-null and non-zero, so toString here never
        // sees null.
        return dataType.getPrecision().toString();
    }
}
