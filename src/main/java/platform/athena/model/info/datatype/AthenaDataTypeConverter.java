package platform.athena.model.info.datatype;

import com.quabevel.pro.platform.commonapi.datatype.AbstractDataTypeConverter;

/**
 * Data type converter based on the Athena primitive data type descriptions.
 */
public class AthenaDataTypeConverter extends AbstractDataTypeConverter {
  /**
   * Creates the converter for the Athena primitive data types.
   */
  public AthenaDataTypeConverter() {
    // Only the primitive types are known; array, map and struct are not converted.
    super(AthenaDataTypes.PRIMITIVE_DATA_TYPE_DESCRIPTIONS);
  }
}
