/*
 * Chooses, per column, how a record value becomes an insert value. TIME and TIMESTAMP values are
 * reformatted at the column's scale, and every other type passes through unchanged.
 */
package com.quabevel.pro.platform.bigquery.core.dataimport.datainsert.converter;

import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.pro.platform.api.dataimport.datainsert.AbstractDataInsertRecordConverter;

import java.util.function.Function;

public class BigQueryDataInsertRecordConverter extends AbstractDataInsertRecordConverter {
    public BigQueryDataInsertRecordConverter(RecordSchema recordSchema) {
        super(recordSchema);
    }

    @Override
    protected Function<DataRecord, Object> createConverter(RecordValueType valueType, int columnIndex) {
        Function<DataRecord, Object> function;
        switch (valueType.type()) {
            case TIME:
                // The converter and its formatter are built once per column here, and the returned
                // lambda reuses them for every record.
                BigQueryTimeValueConverter timeValueConverter = new BigQueryTimeValueConverter(valueType.scale());
                function = record -> timeValueConverter.convert(record.getTime(columnIndex));
                break;
            case TIMESTAMP:
                BigQueryTimestampValueConverter timestampValueConverter =
                        new BigQueryTimestampValueConverter(valueType.scale());
                function = record -> timestampValueConverter.convert(record.getDateTime(columnIndex));
                break;
            default:
                // Any other value type uses the base class's identity converter for this column
                // index.
                function = createIdentityConverter(columnIndex);
        }
        return function;
    }
}
