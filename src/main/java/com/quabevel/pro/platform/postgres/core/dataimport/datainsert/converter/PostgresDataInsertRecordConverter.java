/*
 * For each field of the record schema, this chooses a function that reads the field with the typed
 * getter matching its value type and passes the result through a Postgres-specific value
 * converter. Each converter is built once, when its function is created, and the lambda captures
 * it, so formatters are reused across every record. Value types without a case fall back to the
 * base class's identity converter for that field index.
 */
package com.quabevel.pro.platform.postgres.core.dataimport.datainsert.converter;

import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.pro.platform.api.dataimport.datainsert.AbstractDataInsertRecordConverter;

import java.util.function.Function;

public class PostgresDataInsertRecordConverter extends AbstractDataInsertRecordConverter {

    public PostgresDataInsertRecordConverter(final RecordSchema recordSchema) {
        super(recordSchema);
    }

    @Override
    protected Function<DataRecord, Object> createConverter(final RecordValueType recordValueType, final int fieldIndex) {
        switch (recordValueType.type()) {
            case FLOAT32:
            // Both float widths are read as strings, so the float converter can recognise infinity
            // and NaN text; finite numbers pass through unchanged.
            case FLOAT64: {
                final PostgresFloatValueConverter converter = new PostgresFloatValueConverter();
                return record -> converter.convert(record.getString(fieldIndex));
            }

            case TIME: {
                // The value type's scale caps the fractional-second digits; a null scale falls
                // back to the Postgres default inside the converter.
                final PostgresTimeValueConverter converter = new PostgresTimeValueConverter(recordValueType.scale());
                return record -> converter.convert(record.getTime(fieldIndex));
            }

            case DATE: {
                final PostgresDateValueConverter converter = new PostgresDateValueConverter();
                return record -> converter.convert(record.getDate(fieldIndex));
            }

            case TIMESTAMP: {
                // Same scale handling as the time case, so a timestamp and a time with equal scale
                // print their seconds fraction alike.
                final PostgresTimestampValueConverter converter = new PostgresTimestampValueConverter(recordValueType.scale());
                return record -> converter.convert(record.getDateTime(fieldIndex));
            }

            case BINARY: {
                final PostgresBinaryValueConverter converter = new PostgresBinaryValueConverter();
                // Binary fields are fetched with getString, so the converter receives text, not
                // bytes, before the prefix is added.
                return record -> converter.convert(record.getString(fieldIndex));
            }

            case INTERVAL_YEARS_MONTHS: {
                final PostgresYearMonthIntervalValueConverter converter = new PostgresYearMonthIntervalValueConverter();
                return record -> converter.convert(record.getPeriod(fieldIndex));
            }

            case INTERVAL_DAYS_NANOSECONDS: {
                final PostgresDaySecondIntervalValueConverter converter = new PostgresDaySecondIntervalValueConverter();
                return record -> converter.convert(record.getDuration(fieldIndex));
            }

            // A value type with no case here is not rejected; it goes through the identity
            // converter without any Postgres formatting.
            default: {
                return createIdentityConverter(fieldIndex);
            }
        }
    }

}
