/*
 * Adjusts the shared value processor's output for BigQuery. Numeric and boolean detection use the
 * BigQuery type checker on the original type name. TIME, BYTES and TIMESTAMP columns get their own
 * string forms, and all other types fall back to the base class. TIME and TIMESTAMP values are
 * read through a BigQueryTemporalValueReader held per instance.
 */
package com.quabevel.pro.platform.bigquery.core.datatype;

import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryValueUtil;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.AbstractValueProcessor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Instant;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HexFormat;

public class BigQueryValueProcessor extends AbstractValueProcessor {
    /**
     * Uses 24-hour time with millisecond precision; any finer fraction is dropped.
     */
    private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm:ss.SSS");
    private final BigQueryTemporalValueReader temporalReader = new BigQueryTemporalValueReader();

    public BigQueryValueProcessor(boolean valueAsString) {
        super(valueAsString);
    }

    /**
     * The first argument is ignored; only the original BigQuery type name decides.
     */
    @Override
    protected boolean isNumericDataType(String type, String originalType) {
        return BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isAnyNumericDataType(originalType);
    }

    @Override
    protected boolean isBooleanDataType(String type, String originalType) {
        return BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isBooleanDataType(originalType);
    }

    @Override
    protected String getStringValue(ResultSet rs, int columnIndex, BaseDataType originalDataType) throws SQLException {
        if (BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isTimeDataType(originalDataType.getName())) {
            LocalTime value = temporalReader.time(rs, columnIndex);
            return value == null ? null : value.format(TIME_FORMATTER);
        }

        // HexFormat.of() writes lowercase pairs without separators, so the bytes 0x0A and 0xFF
        // become "0aff".
        if (BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isBytesDataType(originalDataType.getName())) {
            byte[] value = rs.getBytes(columnIndex);
            return value == null ? null : HexFormat.of().formatHex(value);
        }

        // Formatting of the instant is delegated to
        // BigQueryValueUtil.formatTimestampInCurrentZone.
        if (BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isTimestampDataType(originalDataType.getName())) {
            Instant timestamp = temporalReader.timestamp(rs, columnIndex);
            return timestamp == null ? null : BigQueryValueUtil.formatTimestampInCurrentZone(timestamp);
        }

        return super.getStringValue(rs, columnIndex, originalDataType);
    }
}
