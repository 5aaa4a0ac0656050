/*
 * Builds a column's data type from a catalog row's type name, max length, precision and scale,
 * using the shared converter.
 */
package com.quabevel.pro.ms.base.model.info.readers;

import com.quabevel.pro.ms.base.model.info.datatype.MsPlatformDataTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

public final class MsPlatformDataTypeReader {
  private static final String COLUMN_TYPE_NAME = "type_name";
  private static final String COLUMN_MAX_LENGTH = "max_length";
  private static final String COLUMN_PRECISION = "precision";
  private static final String COLUMN_SCALE = "scale";

  private MsPlatformDataTypeReader() { }

  public static BaseDataType readDataType(ProviderResultRow row) {

    String name = (String) row.getByName(COLUMN_TYPE_NAME);
    // Each value is cast to Short and unboxed, so these columns must arrive as short values.
    int maxLength = (short) row.getByName(COLUMN_MAX_LENGTH);
    int precision = (short) row.getByName(COLUMN_PRECISION);
    int scale = (short) row.getByName(COLUMN_SCALE);

    // For types with a precision, the precision replaces the max length and the scale takes the
    // precision slot, e.g. max_length 9, precision 10, scale 2 gives length 10 and precision 2.
    if (precision != 0) {
      maxLength = precision;
      precision = scale;
    }
    return MsPlatformDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(name, null, (long) maxLength, precision,
        true);
  }
}
