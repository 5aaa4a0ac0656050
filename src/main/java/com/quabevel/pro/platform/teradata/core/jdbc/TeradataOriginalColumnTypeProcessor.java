/*
 * Maps the type reported in JDBC result metadata to the platform's data types through the Teradata
 * converter, correcting interval precision first. For interval types the reported precision is
 * reduced by a fixed character overhead that depends on the interval's fields and
 * fractional-second scale. Other types, and any null precision, pass through unchanged.
 */
package com.quabevel.pro.platform.teradata.core.jdbc;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;
import com.quabevel.pro.platform.teradata.core.datatype.TeradataDataTypeChecker;
import com.quabevel.pro.platform.teradata.core.datatype.TeradataDataTypeConverter;

import java.util.Locale;

public class TeradataOriginalColumnTypeProcessor implements OriginalColumnTypeProcessor {

    @Override
    public BaseDataType process(final String dataTypeName, final int sqlType, final Long precision, final Integer scale) {
        return TeradataDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(dataTypeName, sqlType,
                adjustIntervalPrecision(dataTypeName, precision, scale), scale);
    }

    @Override
    public CanonicalDataType getCanonicalDataType(String dataTypeName, Long precision, Integer scale) {
        // The canonical type is looked up with the precision as reported, without the interval
        // adjustment that process applies.
        return TeradataDataTypeConverter.DATA_TYPE_CONVERTER.getCanonicalDataType(dataTypeName, precision, scale);
    }

    // For interval types the reported precision includes the fixed character overhead of the
    // display form; subtract that overhead to get the value length.
    private static Long adjustIntervalPrecision(final String dataTypeName, final Long precision, final Integer scale) {
        if (precision == null || !TeradataDataTypeChecker.TERADATA_DATA_TYPE_CHECKER.isIntervalDataType(dataTypeName)) {
            return precision;
        }
        return precision - intervalCharOverhead(dataTypeName, scale);
    }

    private static int intervalCharOverhead(final String dataTypeName, final Integer scale) {
        // A null or non-positive scale counts as no fractional seconds.
        final int frac = (scale != null && scale > 0) ? scale : 0;
        // Matching uses the uppercased name, so "interval day" is handled like "INTERVAL DAY";
        // interval names not listed fall to default and subtract nothing. Example: INTERVAL HOUR
        // TO SECOND with scale 3 gives an overhead of 8 + 3 = 11, so a reported precision of 13
        // becomes 2; with scale 0 the overhead is 7.
        return switch (dataTypeName.toUpperCase(Locale.ENGLISH)) {
            case "INTERVAL YEAR", "INTERVAL MONTH", "INTERVAL DAY", "INTERVAL HOUR", "INTERVAL MINUTE" -> 1;
            case "INTERVAL SECOND" -> frac > 0 ? 2 + frac : 1;
            case "INTERVAL YEAR TO MONTH", "INTERVAL DAY TO HOUR", "INTERVAL HOUR TO MINUTE" -> 4;
            case "INTERVAL DAY TO MINUTE" -> 7;
            case "INTERVAL MINUTE TO SECOND" -> frac > 0 ? 5 + frac : 4;
            case "INTERVAL HOUR TO SECOND" -> frac > 0 ? 8 + frac : 7;
            case "INTERVAL DAY TO SECOND" -> frac > 0 ? 11 + frac : 10;
            default -> 0;
        };
    }
}
