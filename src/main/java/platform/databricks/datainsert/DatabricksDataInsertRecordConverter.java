/*
 * Picks a per-column converter from the column's value type. TIME values become formatted strings
 * at the column's scale, TIMESTAMP values go through the timestamp converter at that scale, and
 * every other type is passed on unchanged by the identity converter.
 */
package platform.databricks.datainsert;

import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.pro.platform.api.dataimport.datainsert.AbstractDataInsertRecordConverter;

import java.util.function.Function;

public class DatabricksDataInsertRecordConverter extends AbstractDataInsertRecordConverter {
    public DatabricksDataInsertRecordConverter(final RecordSchema recordSchema) {
        super(recordSchema);
    }

    @Override
    protected Function<DataRecord, Object> createConverter(final RecordValueType valueType,
            final int columnIndex) {
        // Each converter is built once per column and captured by the returned lambda, so the
        // formatter setup is not repeated for every record; columnIndex picks which field is read.
        switch (valueType.type()) {
            case TIME:
                DatabricksTimeValueConverter timeVc = new DatabricksTimeValueConverter(valueType.scale());
                return (DataRecord record) -> timeVc.convert(record.getTime(columnIndex));
            case TIMESTAMP:
                DatabricksRecordTimestampValueConverter timestampValueConvert = new DatabricksRecordTimestampValueConverter(valueType.scale());
                return (DataRecord record) -> timestampValueConvert.convert(record.getDateTime(columnIndex));
            default:
                return createIdentityConverter(columnIndex);
        }
    }
}
