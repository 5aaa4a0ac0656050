/*
 * Builds one converter per column from its record value type. Timestamps go through a Db2
 * timestamp converter sized by the type's scale, times are formatted as text, and every other type
 * passes the record's value through unchanged.
 */
package com.quabevel.pro.db2.datainsert.converter;

import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.pro.platform.api.dataimport.datainsert.AbstractDataInsertRecordConverter;

import java.util.function.Function;

public class Db2DataInsertRecordConverter extends AbstractDataInsertRecordConverter {

    public Db2DataInsertRecordConverter(RecordSchema recordSchema) {
        super(recordSchema);
    }

    @Override
    protected Function<DataRecord, Object> createConverter(RecordValueType valueType, int columnIndex) {

        Function<DataRecord, Object> converter;

        switch (valueType.type()) {
            case TIMESTAMP: {
                // The value converter is created once per column and captured by the lambda
                // together with columnIndex, so each row reuses it.
                final Db2TimestampValueConverter valueConverter = new Db2TimestampValueConverter(valueType.scale());
                converter = record -> valueConverter.convert(record.getDateTime(columnIndex));
                break;
            }

            case TIME: {
                final Db2TimeValueConverter valueConverter = new Db2TimeValueConverter();
                converter = record -> valueConverter.convert(record.getTime(columnIndex));
                break;
            }

            default: {
                converter = createIdentityConverter(columnIndex);
            }
        }

        return converter;
    }
}
