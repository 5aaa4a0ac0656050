/*
 * Models one column of a table function's result: the base keeps its position and type, and this
 * class adds an optional collation.
 */
package platform.databricks.model.entity.routine;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithReturnType;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseFunctionResultColumn;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public class DatabricksTableFunctionResultColumn extends BaseFunctionResultColumn {
  private final String collate;

  public DatabricksTableFunctionResultColumn(
      EntityHeader header,
      int position,
      BaseDataType dataType,
      String collate,
      EntityWithReturnType parent) {
    // Result columns always pass null as the default value to the base.
    super(header, position, dataType, true, null, parent);
    this.collate = collate;
  }

  public String getCollate() {
    return this.collate;
  }
}
