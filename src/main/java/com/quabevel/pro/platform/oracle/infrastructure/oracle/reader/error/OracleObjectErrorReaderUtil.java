/*
 * Turns query rows with ERROR_LEVEL, ERROR_TEXT, ERROR_LINE and ERROR_POSITION columns into
 * OracleObjectError values, one per row. readErrors looks only at the first row to decide whether
 * any errors exist. It then maps every row through readError, which trims the text, narrows the
 * numeric line and position to int, and resolves the level through readLevel.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.error;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.oracle.core.model.error.OracleObjectError;
import com.quabevel.pro.platform.oracle.core.model.error.OracleObjectErrorLevel;

import java.math.BigDecimal;
import java.util.List;

public final class OracleObjectErrorReaderUtil {
    private static final String LEVEL_WARNING = "WARNING";
    private static final String LEVEL_ERROR = "ERROR";

    private OracleObjectErrorReaderUtil() {
    }

    /**
     * The first row speaks for the whole list. A LEFT JOIN gives an object without errors one row
     * whose ERROR_LEVEL is null, so that case returns an empty list. An empty rows list also
     * returns an empty list.
     */
    public static List<OracleObjectError> readErrors(List<ProviderResultSet.ProviderResultRow> rows) {
        return !rows.isEmpty() && rows.get(0).getByName("ERROR_LEVEL") != null
                ? rows.stream().map(OracleObjectErrorReaderUtil::readError).toList()
                : List.of();
    }

    private static OracleObjectError readError(ProviderResultSet.ProviderResultRow row) {
        // ERROR_LINE and ERROR_POSITION are cast to BigDecimal and unboxed with intValue, so each
        // row that reaches here must hold numeric values in both columns.
        return new OracleObjectError(readLevel((String) row.getByName("ERROR_LEVEL")),
                CommonStringUtils.trimIfNotNull((String) row.getByName("ERROR_TEXT")),
                ((BigDecimal) row.getByName("ERROR_LINE")).intValue(),
                ((BigDecimal) row.getByName("ERROR_POSITION")).intValue());
    }

    private static OracleObjectErrorLevel readLevel(String value) {
        // Matching is exact and case-sensitive. Any other text throws QuabevelRuntimeException
        // with a message that names the unknown value.
        return switch (value) {
            case LEVEL_WARNING -> OracleObjectErrorLevel.WARNING;
            case LEVEL_ERROR -> OracleObjectErrorLevel.ERROR;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(value, "Error level"));
        };
    }
}
