/*
 * Describes the return value of a scalar function: the base keeps its type, name and parent, and
 * this class adds an optional collation string.
 */
package platform.databricks.model.entity.routine;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.function.BaseScalarFunctionResult;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public class DatabricksScalarFunctionResult extends BaseScalarFunctionResult {
  private final String collate;

  public DatabricksScalarFunctionResult(
      BaseDataType type, String collate, String name, ModelEntity parent) {
    super(type, name, parent);
    // Not validated; may be null.
    this.collate = collate;
  }

  public String getCollate() {
    return this.collate;
  }
}
