/*
 * Databricks type converter, configured only by handing the primitive descriptions to its base
 * class.
 */
package platform.databricks.model.info.datatype;

import com.quabevel.pro.platform.commonapi.datatype.AbstractDataTypeConverter;

public class DatabricksDataTypeConverter extends AbstractDataTypeConverter {
    public DatabricksDataTypeConverter() {
        super(DatabricksDataTypes.PRIMITIVE_DATA_TYPES);
    }
}
