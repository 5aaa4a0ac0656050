/*
 * Builds, for each column of the incoming record schema, a function that turns a record's value
 * into the form Redshift insert SQL expects. A converter object is created once per column when
 * createConverter runs and is captured by the returned lambda, so it is reused for every record.
 * Types without special handling pass through unchanged.
 */
package com.quabevel.pro.platform.redshift.core.dataimport.datainsert.converter;

import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.pro.platform.api.dataimport.datainsert.AbstractDataInsertRecordConverter;

import java.util.function.Function;

public class RedshiftDataInsertRecordConverter extends AbstractDataInsertRecordConverter {
  public RedshiftDataInsertRecordConverter(RecordSchema recordSchema) {
    super(recordSchema);
  }

  @Override
  protected Function<DataRecord, Object> createConverter(RecordValueType valueType, int columnIndex) {
    Function<DataRecord, Object> converter;
    switch (valueType.type()) {
      case FLOAT32:
      case FLOAT64:
        final RedshiftFloatValueConverter floatValueConverter = new RedshiftFloatValueConverter();
        // Floats are read as strings rather than numbers so that infinity and NaN spellings reach
        // the converter, which quotes them.
        converter = record -> floatValueConverter.convert(record.getString(columnIndex));
        break;

      case TIME:
        // The column's scale sets how many fractional-second digits are printed; a null scale
        // falls back to the Redshift default.
        final RedshiftTimeValueConverter timeValueConverter = new RedshiftTimeValueConverter(valueType.scale());
        converter = record -> timeValueConverter.convert(record.getTime(columnIndex));
        break;

      case DATE:
        final RedshiftDateValueConverter dateValueConverter = new RedshiftDateValueConverter();
        converter = record -> dateValueConverter.convert(record.getDate(columnIndex));
        break;

      case TIMESTAMP:
        final RedshiftTimestampValueConverter timestampValueConverter = new RedshiftTimestampValueConverter(valueType.scale());
        converter = record -> timestampValueConverter.convert(record.getDateTime(columnIndex));
        break;

      case INTERVAL_YEARS_MONTHS:
        final RedshiftYearMonthIntervalValueConverter yearMonthIntervalValueConverter = new RedshiftYearMonthIntervalValueConverter();
        converter = record -> yearMonthIntervalValueConverter.convert(record.getPeriod(columnIndex));
        break;

      case INTERVAL_DAYS_NANOSECONDS:
        final RedshiftDaySecondIntervalValueConverter daySecondIntervalValueConverter = new RedshiftDaySecondIntervalValueConverter();
        converter = record -> daySecondIntervalValueConverter.convert(record.getDuration(columnIndex));
        break;

      default:
        // Any type not listed above is handed to the base class's identity converter.
        converter = createIdentityConverter(columnIndex);
    }

    return converter;
  }
}
