/*
 * Builds, for each column, a function that reads that column from a record and turns it into the
 * value to insert. Date, timestamp and time columns each go through their own value converter, and
 * every other type uses the base class's identity converter. Each converter is created once per
 * column and captured by the returned lambda, so one instance serves every record.
 */
package platforms.hive.datainsert.converter;

import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.pro.platform.api.dataimport.datainsert.AbstractDataInsertRecordConverter;

import java.util.function.Function;

public class HiveDataInsertRecordConverter extends AbstractDataInsertRecordConverter {
  public HiveDataInsertRecordConverter(RecordSchema recordSchema) {
    super(recordSchema);
  }

  @Override
  protected Function<DataRecord, Object> createConverter(RecordValueType valueType, int columnIndex) {
    Function<DataRecord, Object> converterFunction;
    // The timestamp and time converters take the column's scale, which sets their
    // fractional-second precision; the date converter takes no settings.
    switch (valueType.type()) {
      case DATE: {
        HiveDateValueConverter valueConverter = new HiveDateValueConverter();
        converterFunction = record -> valueConverter.convert(record.getDate(columnIndex));
        break;
      }
      case TIMESTAMP: {
        HiveTimestampValueConverter valueConverter = new HiveTimestampValueConverter(valueType.scale());
        converterFunction = record -> valueConverter.convert(record.getDateTime(columnIndex));
        break;
      }
      case TIME: {
        HiveTimeValueConverter valueConverter = new HiveTimeValueConverter(valueType.scale());
        converterFunction = record -> valueConverter.convert(record.getTime(columnIndex));
        break;
      }
      default:
        // Any value type not matched above goes to the base class's converter for this column.
        converterFunction = createIdentityConverter(columnIndex);
    }

    return converterFunction;
  }
}
