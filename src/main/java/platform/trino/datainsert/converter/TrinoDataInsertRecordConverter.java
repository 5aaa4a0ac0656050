/*
 * Builds per-column converters for inserting records into Trino. TIMESTAMP and TIME columns get a
 * converter sized to the column's scale, which formats the record's value at that column index.
 * Every other type falls back to the base class's identity converter.
 */
package platform.trino.datainsert.converter;

import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.pro.platform.api.dataimport.datainsert.AbstractDataInsertRecordConverter;

import java.util.function.Function;

/**
 * Trino Data Insert Record Converter.
 */
public class TrinoDataInsertRecordConverter extends AbstractDataInsertRecordConverter {

    public TrinoDataInsertRecordConverter(RecordSchema recordSchema) {
        super(recordSchema);
    }

    @Override
    protected Function<DataRecord, Object> createConverter(RecordValueType valueType, int columnIndex) {
        // Each value converter is created once per column here and captured by the returned
        // lambda, so it is reused for every record.
        return switch (valueType.type()) {
            case TIMESTAMP -> {
                var converter = new TrinoTimestampValueConverter(valueType.scale());
                yield record -> converter.convert(record.getDateTime(columnIndex));
            }
            case TIME -> {
                var converter = new TrinoTimeValueConverter(valueType.scale());
                yield record -> converter.convert(record.getTime(columnIndex));
            }
            default -> createIdentityConverter(columnIndex);
        };
    }
}
