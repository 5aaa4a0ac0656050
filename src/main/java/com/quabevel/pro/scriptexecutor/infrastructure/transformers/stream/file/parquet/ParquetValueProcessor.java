/*
 * Reads one JDBC column value as the Java object an Avro record for Parquet takes: String,
 * Boolean, Integer, Long, Float, Double, ByteBuffer, or milliseconds for temporal columns.
 * getValue picks the conversion from the driver's java.sql.Types code, grouping types as
 * ParquetSchemaGenerator.parseSchemaType does, and turns SQL NULL into null. Temporal columns go
 * through a TemporalValueReader once one has been supplied via use. Otherwise they are read with
 * the calendar in the current time zone, captured at construction.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.parquet;

import com.quabevel.pro.execution.common.api.TimeZoneService;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.TemporalReaderAware;
import com.quabevel.pro.platform.commonapi.query.execution.reader.TemporalValueReader;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ValueProcessor;

import java.nio.ByteBuffer;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.ZoneId;
import java.time.temporal.ChronoField;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParquetValueProcessor implements ValueProcessor, TemporalReaderAware {

    private static final Logger log = LoggerFactory.getLogger(ParquetValueProcessor.class);

    private final Calendar calendar;
    /**
     * Derived from the calendar, so the temporal reader and the legacy path see the same zone.
     */
    private final ZoneId zoneId;
    /**
     * Null until use is called; while null, the legacy calendar-based temporal reads are used.
     */
    private TemporalValueReader temporalReader;

    public ParquetValueProcessor(TimeZoneService timeZoneService) {
        this.calendar = timeZoneService.calendarAtCurrentTimeZone();
        this.zoneId = calendar.getTimeZone().toZoneId();
    }

    @Override
    public void use(TemporalValueReader temporalReader) {
        this.temporalReader = temporalReader;
    }

    @Override
    public Object process(ResultSet rs, int column, String dataType, BaseDataType originalDataType) throws SQLException {
        try {
            // dataType only appears in the log message: the conversion depends on the column's
            // metadata type, and on originalDataType only for epoch millis.
            return getValue(rs, column, originalDataType);
        } catch (SQLException e) {
            log.error("failed to get value, dataType = '%s', originalDataType = '%s'".formatted(dataType, originalDataType), e);
            throw e;
        }
    }

    private Object getValue(ResultSet rs, int column, BaseDataType originalType) throws SQLException {
        ResultSetMetaData meta = rs.getMetaData();
        Object value;
        switch (meta.getColumnType(column)) {
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
            case Types.NCHAR:
            case Types.NVARCHAR:
            case Types.LONGNVARCHAR:
            case Types.CLOB:
            case Types.NCLOB:
            case Types.ROWID:
            case Types.SQLXML:
                // String getters already return null for SQL NULL, so no wasNull check is needed
                // here.
                value = rs.getString(column);
                break;
            case Types.BOOLEAN:
                value = nullify(rs, rs.getBoolean(column));
                break;
            case Types.BIT:
                value = getBit(rs, column, meta);
                break;
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.TINYINT:
                value = nullify(rs, rs.getInt(column));
                break;
            case Types.BIGINT:
                value = nullify(rs, rs.getLong(column));
                break;
            case Types.FLOAT:
            case Types.REAL:
                value = nullify(rs, rs.getFloat(column));
                break;
            case Types.DOUBLE:
            case Types.DECIMAL:
            case Types.NUMERIC:
                // DECIMAL and NUMERIC values pass through double, keeping only about 15 to 17
                // significant digits.
                value = nullify(rs, rs.getDouble(column));
              break;
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            case Types.BLOB:
                value = bytes(rs.getBytes(column));
                break;
            case Types.TIME:
            case Types.TIME_WITH_TIMEZONE:
                // milliseconds of the day
                value = dayMillis(rs, column);
                break;
            case Types.DATE:
            case Types.TIMESTAMP:
            case Types.TIMESTAMP_WITH_TIMEZONE:
                // milliseconds since the epoch
                value = epochMillis(rs, column, originalType);
                break;
            // Any other type code, including vendor-specific ones, is read as a string, matching
            // the STRING fallback in the schema.
            default:
                value = rs.getString(column);
                break;
        }
        return value;
    }

    /**
     * Callers pass the getter's result as the argument, so the getter runs before wasNull. JDBC
     * reports NULL only for the last read, and primitive getters return false or 0 for it.
     */
    private static Object nullify(ResultSet rs, Object value) throws SQLException {
        return rs.wasNull() ? null : value;
    }

    private static Object getBit(ResultSet rs, int column, ResultSetMetaData meta) throws SQLException {
        // Example: BIT(1) yields a Boolean and BIT(8) yields its bytes, as getBitType does in the
        // schema generator.
        return meta.getPrecision(column) <= 1 ? nullify(rs, rs.getBoolean(column)) : bytes(rs.getBytes(column));
    }

    private Long epochMillis(ResultSet rs, int column, BaseDataType originalType) throws SQLException {
        // A temporal reader gets originalType and zoneId; without one, the legacy Timestamp read
        // is used and originalType is ignored.
        return this.temporalReader == null ? legacyEpochMillis(rs, column) : this.temporalReader.epochMillis(rs, column, originalType, zoneId);
    }

    private Integer dayMillis(ResultSet rs, int column) throws SQLException {
        return this.temporalReader == null ? legacyDayMillis(rs, column) : temporalReader.dayMillis(rs, column);
    }

    private Integer legacyDayMillis(ResultSet rs, int column) throws SQLException {
        Time time = rs.getTime(column, this.calendar);
        if(time != null) {
            // Example: a time of 01:00:00.500 gives 3,600,500; SQL NULL gives null.
            return time.toLocalTime().get(ChronoField.MILLI_OF_DAY);
        }
        return null;
    }


    private Long legacyEpochMillis(ResultSet rs, int column) throws SQLException {
        // The calendar makes the driver build the timestamp in that zone; DATE columns are read
        // through getTimestamp as well.
        Timestamp timestamp = rs.getTimestamp(column, this.calendar);
        return timestamp == null ? null : timestamp.getTime();
    }

    private static ByteBuffer bytes(byte[] bts) {
        // ByteBuffer.wrap does not copy, so the buffer shares the array the driver returned.
        return bts == null ? null : ByteBuffer.wrap(bts);
    }

}
