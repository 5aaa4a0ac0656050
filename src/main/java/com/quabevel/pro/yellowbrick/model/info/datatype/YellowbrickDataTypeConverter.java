/*
 * Supplies the one shared Yellowbrick converter by handing the full eighteen-entry
 * PRIMITIVE_DATA_TYPES list to AbstractDataTypeConverter.
 */
package com.quabevel.pro.yellowbrick.model.info.datatype;

import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypes.PRIMITIVE_DATA_TYPES;

import com.quabevel.pro.platform.commonapi.datatype.AbstractDataTypeConverter;

public final class YellowbrickDataTypeConverter extends AbstractDataTypeConverter {
  public static final YellowbrickDataTypeConverter DATA_TYPE_CONVERTER = new YellowbrickDataTypeConverter();

  private YellowbrickDataTypeConverter() {
    super(PRIMITIVE_DATA_TYPES);
  }
}
