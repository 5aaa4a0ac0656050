/*
 * Builds a per-column function that takes a value from a DataRecord and turns it into the form
 * used for an Oracle insert. Date, timestamp and time columns go through Oracle value converters,
 * and every other type uses the base class's identity converter.
 */
package com.quabevel.pro.platform.oracle.core.dataimport.datainsert.converter;

import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.pro.platform.api.dataimport.datainsert.AbstractDataInsertRecordConverter;

import java.util.function.Function;

public class OracleDataInsertRecordConverter extends AbstractDataInsertRecordConverter {

  public OracleDataInsertRecordConverter(final RecordSchema recordSchema) {
    super(recordSchema);
  }

  /**
   * Each converter object is created once here and captured by the lambda, so it is reused for
   * every record of that column. The timestamp and time converters take the column's scale to size
   * their fractional seconds.
   */
  @Override
  protected Function<DataRecord, Object> createConverter(final RecordValueType valueType, final int columnIndex) {
    final Function<DataRecord, Object> function;
    switch (valueType.type()) {
      case DATE:
        final OracleDateValueConverter dateValueConverter = new OracleDateValueConverter();
        function = rec -> dateValueConverter.convert(rec.getDate(columnIndex));
        break;
      case TIMESTAMP:
        final OracleTimestampValueConverter timestampConverter =
            new OracleTimestampValueConverter(valueType.scale());
        function = rec -> timestampConverter.convert(rec.getDateTime(columnIndex));
        break;
      case TIME:
        final OracleTimeValueConverter timeValueConverter = new OracleTimeValueConverter(valueType.scale());
        function = rec -> timeValueConverter.convert(rec.getTime(columnIndex));
        break;
      default:
        function = createIdentityConverter(columnIndex);
        break;
    }

    return function;
  }

}
