/*
 * Reads BigQuery temporal columns from a JDBC ResultSet and reduces them to epoch milliseconds or
 * milliseconds of the day, returning null whenever the column is SQL NULL. epochMillis picks a
 * path from the column's type name. Timestamps are taken as absolute instants, dates start at
 * midnight in the given zone, and all other types are parsed from their text as a local date-time
 * in that zone.
 */
package com.quabevel.pro.platform.bigquery.core.datatype;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.TemporalValueReader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoField;

public class BigQueryTemporalValueReader implements TemporalValueReader {

    @Override
    public Long epochMillis(ResultSet resultSet, int columnIndex, BaseDataType dataTypeInfo, ZoneId zoneId) throws SQLException {
        String origType = dataTypeInfo.getName();
        // The zoneId is not used on this path, because the JDBC Timestamp already denotes an
        // instant.
        if (BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isTimestampDataType(origType)) {
            Instant value = timestamp(resultSet, columnIndex);
            return value == null ? null : value.toEpochMilli();
        }

        if (BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isDateDataType(origType)) {
            LocalDate value = resultSet.getObject(columnIndex, LocalDate.class);
            return value == null ? null : value.atStartOfDay(zoneId).toInstant().toEpochMilli();
        }

        // Remaining types are read as civil date-time text in the given zone
        var value = readProlepticDateTime(resultSet, columnIndex);
        return value == null ? null : value.atZone(zoneId).toInstant().toEpochMilli();
    }

    /**
     * Trims the text and turns the space between date and time into 'T' so LocalDateTime.parse
     * accepts it; text not in ISO local date-time form makes parse throw DateTimeParseException.
     */
    private static LocalDateTime readProlepticDateTime(ResultSet resultSet, int columnIndex) throws SQLException {
        String value = resultSet.getString(columnIndex);
        return value == null ? null : LocalDateTime.parse(value.trim().replace(' ', 'T'));
    }

    @Override
    public Integer dayMillis(ResultSet resultSet, int columnIndex) throws SQLException {
        // For example a time of 01:00:00.500 gives 3,600,500.
        var value = time(resultSet, columnIndex);
        return value == null ? null : value.get(ChronoField.MILLI_OF_DAY);
    }

    public Instant timestamp(ResultSet resultSet, int columnIndex) throws SQLException {
        Timestamp value = resultSet.getTimestamp(columnIndex);
        return value == null ? null : value.toInstant();
    }

    /**
     * The Time's epoch milliseconds are read back in the JVM default zone, not in a zone supplied
     * by the caller.
     */
    public LocalTime time(ResultSet resultSet, int columnIndex) throws SQLException {
        Time value = resultSet.getTime(columnIndex);
        return value == null ? null : Instant.ofEpochMilli(value.getTime()).atZone(ZoneId.systemDefault()).toLocalTime();
    }
}
