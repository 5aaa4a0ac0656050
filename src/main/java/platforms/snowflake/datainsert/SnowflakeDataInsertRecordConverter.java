package platforms.snowflake.datainsert;

import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.pro.platform.api.dataimport.datainsert.AbstractDataInsertRecordConverter;

import java.util.function.Function;

/**
 * A data insert record converter.
 */
public class SnowflakeDataInsertRecordConverter extends AbstractDataInsertRecordConverter {
    /**
     * Constructs a record converter.
     *
     * @param recordSchema The schema corresponding to the values in the target record.
     */
    public SnowflakeDataInsertRecordConverter(final RecordSchema recordSchema) {
        super(recordSchema);
    }

    /**
     * Creates a converter function for a data value.
     * <p>
     * Types without a Snowflake-specific converter use the identity converter.
     *
     * @param valueType   The type of the data value.
     * @param columnIndex The column index corresponding to the value.
     * @return The converter function.
     */
    @Override
    protected Function<DataRecord, Object> createConverter(
            final RecordValueType valueType,
            final int columnIndex) {

        final Function<DataRecord, Object> converter;

        // Each converter is built once per column and captured by the returned function, so it is
        // reused for every record instead of being rebuilt per value.
        switch (valueType.type()) {
            case FLOAT32: // fall-through
            case FLOAT64:
                final SnowflakeFloatValueConverter floatValueConverter = new SnowflakeFloatValueConverter();
                // Float values are read as strings so that infinity and NaN spellings can be
                // detected and quoted.
                converter = record -> floatValueConverter.convert(record.getString(columnIndex));
                break;
            case TIME:
                final SnowflakeTimeValueConverter timeValueConverter =
                        new SnowflakeTimeValueConverter(valueType.scale());
                converter = record -> timeValueConverter.convert(record.getTime(columnIndex));
                break;
            case DATE:
                final SnowflakeDateValueConverter dateValueConverter = new SnowflakeDateValueConverter();
                converter = record -> dateValueConverter.convert(record.getDate(columnIndex));
                break;
            case TIMESTAMP:
                final SnowflakeTimestampValueConverter timestampValueConverter =
                        new SnowflakeTimestampValueConverter(valueType.scale());
                converter = record -> timestampValueConverter.convert(record.getDateTime(columnIndex));
                break;
            case INTERVAL_YEARS_MONTHS:
                final SnowflakeYearMonthIntervalValueConverter yearMonthIntervalValueConverter =
                        new SnowflakeYearMonthIntervalValueConverter();
                converter = record -> yearMonthIntervalValueConverter.convert(record.getPeriod(columnIndex));
                break;
            case INTERVAL_DAYS_NANOSECONDS:
                final SnowflakeDaySecondIntervalValueConverter daySecondIntervalValueConverter =
                        new SnowflakeDaySecondIntervalValueConverter();
                converter = record -> daySecondIntervalValueConverter.convert(record.getDuration(columnIndex));
                break;
            default:
                // All other types pass the value through unchanged.
                converter = createIdentityConverter(columnIndex);
                break;
        }

        return converter;
    }
}
