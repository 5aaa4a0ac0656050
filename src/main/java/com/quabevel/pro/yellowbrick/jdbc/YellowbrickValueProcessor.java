/*
 * Reads one result-set column for Yellowbrick queries and intercepts date and timestamp columns
 * before the shared reader logic in AbstractValueProcessor handles them. getObjectValue passes the
 * raw string of such a column to DataTypeUtils and returns the helper's value when it is non-null.
 * Every other column, and any date or timestamp for which the helper returns null, goes to the
 * superclass. The numeric and boolean checks decide from the column's original type name alone.
 */
package com.quabevel.pro.yellowbrick.jdbc;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.query.execution.reader.AbstractValueProcessor;
import com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypeChecker;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class YellowbrickValueProcessor
        extends AbstractValueProcessor {
    public YellowbrickValueProcessor(final boolean valueAsString) {
        super(valueAsString);
    }

    @Override
    protected Object getObjectValue(final ResultSet rs, final int index, final String jdbcColumnDataType,
                                    final BaseDataType originalColumnDataType)
            throws SQLException {
        // Date is checked before timestamp. A date hit goes through the inherited UI conversion
        // with the JDBC type name, whereas a timestamp hit below is returned as the Timestamp
        // itself.
        if (YellowbrickDataTypeChecker.isDateDataType(originalColumnDataType.getName())) {
            final Date dateInfinityValue = DataTypeUtils.getDateInfinityValue(rs.getString(index));
            if (dateInfinityValue != null) {
                return turnJavaSqlDateIntoStringOnReturnToUi(dateInfinityValue, jdbcColumnDataType);
            }
        }
        if (YellowbrickDataTypeChecker.isAnyTimestampDataType(originalColumnDataType.getName())) {
            final Timestamp timestampInfinityValue = DataTypeUtils.getTimestampInfinityValue(rs.getString(index));
            if (timestampInfinityValue != null) {
                return timestampInfinityValue;
            }
        }
        return super.getObjectValue(rs, index, jdbcColumnDataType, originalColumnDataType);
    }

    @Override
    protected boolean isNumericDataType(final String jdbcColumnDataType, final String originalColumnDataType) {
        // The JDBC type name is ignored here and in isBooleanDataType, so only the original type
        // name decides.
        return YellowbrickDataTypeChecker.isNumericDataType(originalColumnDataType);
    }

    @Override
    protected boolean isBooleanDataType(final String jdbcColumnDataType, final String originalColumnDataType) {
        return YellowbrickDataTypeChecker.isBooleanDataType(originalColumnDataType);
    }
}
