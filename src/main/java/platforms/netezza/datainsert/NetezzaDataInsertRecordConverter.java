/*
 * Chooses, for each column of a record schema, the function that reads and converts that column's
 * value from a record. TIME and TIMESTAMP values are read with getTime or getDateTime and
 * formatted by Netezza converters built with the column's scale. Every other type uses the base
 * class's identity converter.
 */
package platforms.netezza.datainsert;

import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.pro.platform.api.dataimport.datainsert.AbstractDataInsertRecordConverter;

import java.util.function.Function;

public class NetezzaDataInsertRecordConverter extends AbstractDataInsertRecordConverter {
    public NetezzaDataInsertRecordConverter(RecordSchema schema) {
        super(schema);
    }

    @Override
    protected Function<DataRecord, Object> createConverter(RecordValueType recordValueType, int index) {
        Function<DataRecord, Object> converter;
        switch (recordValueType.type()) {
            case TIME: {
                // The value converter is created once per call and captured by the returned
                // function, so its formatter is reused for every record rather than rebuilt per
                // value.
                var valueConverter = new NetezzaTimeValueConverter(recordValueType.scale());
                converter = record -> valueConverter.convert(record.getTime(index));
                break;
            }
            case TIMESTAMP: {
                var valueConverter = new NetezzaTimestampValueConverter(recordValueType.scale());
                converter = record -> valueConverter.convert(record.getDateTime(index));
                break;
            }
            default:
                converter = createIdentityConverter(index);
        }
        return converter;
    }
}
