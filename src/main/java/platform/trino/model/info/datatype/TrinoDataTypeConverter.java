/*
 * Maps Trino type names to platform data types over TrinoDataTypes.PRIMITIVE_DATA_TYPES, first
 * stripping any parameter list from the name and then delegating to the base converter.
 */
package platform.trino.model.info.datatype;

import com.quabevel.pro.platform.commonapi.datatype.AbstractDataTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public class TrinoDataTypeConverter extends AbstractDataTypeConverter {
  public static final TrinoDataTypeConverter DATA_TYPE_CONVERTER = new TrinoDataTypeConverter();

  public TrinoDataTypeConverter() {
    super(TrinoDataTypes.PRIMITIVE_DATA_TYPES);
  }

  @Override
  public BaseDataType getDataType(
      String name,
      Integer sqlType,
      Long precision,
      Integer scale,
      boolean divideSizeBy2IfUnicode) {
    return super.getDataType(fixParameterizedName(name), sqlType, precision, scale,
        divideSizeBy2IfUnicode);
  }

  private static String fixParameterizedName(String name) {
    // Cuts at the first parenthesis: decimal(10,2) becomes decimal, while varchar stays varchar; a
    // null name throws NullPointerException here.
    int parameterPos = name.indexOf("(");

    return parameterPos == -1 ? name : name.substring(0, parameterPos);
  }
}
