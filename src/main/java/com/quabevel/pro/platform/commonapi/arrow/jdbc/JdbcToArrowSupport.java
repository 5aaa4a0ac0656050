/*
 * Builds the Arrow JDBC adapter configuration and result-set wrappers. jdbcToArrowConfig gives one
 * UTC calendar to both the config and the type converter. The converter maps timestamp-with-zone
 * codes to millisecond timestamps and exact numerics to text, and leaves other types to the
 * adapter's default mapping. The two wrapper methods make a result set, or its metadata, report
 * every column as nullable.
 */
package com.quabevel.pro.platform.commonapi.arrow.jdbc;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;
import java.util.function.Function;

import javax.annotation.Nonnull;

import org.apache.arrow.adapter.jdbc.JdbcFieldInfo;
import org.apache.arrow.adapter.jdbc.JdbcToArrowConfig;
import org.apache.arrow.adapter.jdbc.JdbcToArrowConfigBuilder;
import org.apache.arrow.adapter.jdbc.JdbcToArrowUtils;
import org.apache.arrow.memory.BufferAllocator;
import org.apache.arrow.vector.types.TimeUnit;
import org.apache.arrow.vector.types.pojo.ArrowType;

public final class JdbcToArrowSupport {
    /**
     * A driver-specific type code outside java.sql.Types, handled exactly like
     * Types.TIMESTAMP_WITH_TIMEZONE in the converter.
     */
    private static final int TIMESTAMP_WITH_OFFSET = -155;

    private JdbcToArrowSupport() {
    }

    public static JdbcToArrowConfig jdbcToArrowConfig(BufferAllocator allocator) {
        // One calendar instance feeds both the config and the converter, so the zone id on
        // timestamp types matches the UTC calendar the adapter is given.
        Calendar calendar = JdbcToArrowUtils.getUtcCalendar();
        // The consumer getter ignores the nullable flag it receives and always passes true. Every
        // column therefore gets a nullable consumer, even when the driver reports NOT NULL.
        return new JdbcToArrowConfigBuilder()
            .setAllocator(allocator)
            .setTargetBatchSize(JdbcToArrowConfig.DEFAULT_TARGET_BATCH_SIZE)
            .setCalendar(calendar)
            .setJdbcConsumerGetter((arrowType, columnIndex, nullable, vector, config) ->
                JdbcToArrowUtils.getConsumer(arrowType, columnIndex, true, vector, config))
            .setJdbcToArrowTypeConverter(jdbcToArrowTypeConverter(calendar))
            .build();
    }

    @Nonnull
    private static Function<JdbcFieldInfo, ArrowType> jdbcToArrowTypeConverter(Calendar calendar) {
        return (jfi) -> {
            final ArrowType type;
            switch (jfi.getJdbcType()) {
                // Both codes become millisecond timestamps that carry the calendar's zone id,
                // which is UTC for the config above.
                case TIMESTAMP_WITH_OFFSET, Types.TIMESTAMP_WITH_TIMEZONE:
                    type = new ArrowType.Timestamp(TimeUnit.MILLISECOND
                        , calendar.getTimeZone().getID());
                    break;
                // NUMERIC and DECIMAL columns become Utf8, so their values arrive in Arrow as text
                // rather than a decimal type.
                case Types.NUMERIC, Types.DECIMAL:
                    type = new ArrowType.Utf8();
                    break;
                default:
                    type = JdbcToArrowUtils.getArrowTypeFromJdbcType(jfi, calendar);
                    break;
            }
            return type;
        };
    }

    public static ResultSet resultSetNullableColumns(ResultSet delegate) {
        return new ResultSetWrapper(delegate) {
            // cached result
            private ResultSetMetaData metaData;

            @Override
            public ResultSetMetaData getMetaData() throws SQLException {
                // The metadata is wrapped on the first call and the same wrapper is returned
                // afterwards. The delegate's metadata is fetched only on that first call.
                if (metaData == null) {
                    metaData = nullableColumns(delegate.getMetaData());
                }
                return metaData;
            }
        };
    }

    public static ResultSetMetaData nullableColumns(ResultSetMetaData delegate) {
        return new ResultSetMetaDataWrapper(delegate) {
            @Override
            public int isNullable(final int column) {
                // Every column index, valid or not, reports columnNullable; all other metadata
                // comes from the delegate unchanged.
                return ResultSetMetaData.columnNullable;
            }
        };
    }
}
