/*
 * A user-defined table function in a schema that keeps a characteristics map and a language and
 * produces a table-specific DDL generator on demand. Types are formatted with the default
 * formatter. The drop and create statements come from the interface's default methods, which read
 * these getters.
 */
package platform.databricks.model.entity.routine;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractTableFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import java.util.Map;

import platform.databricks.enums.DatabricksFunctionLanguage;
import platform.databricks.model.entity.DatabricksSchema;
import platform.databricks.sql.generator.AbstractDatabricksUserFunctionDdlSqlGenerator;
import platform.databricks.sql.generator.DatabricksUserTableFunctionDdlSqlGenerator;

public class DatabricksUserTableFunction extends AbstractTableFunction implements DatabricksUserFunction {
  /**
   * Holds the map passed in rather than a copy, so the caller's later edits are visible.
   */
  private final Map<String, String> characteristics;
  private final DatabricksFunctionLanguage language;

  public DatabricksUserTableFunction(final EntityHeader header,
      final Map<String, String> characteristics,
      final DatabricksFunctionLanguage language,
      final DatabricksSchema parent) {
    // Wraps the incoming header in an EntityWithIdHeader built from its name before handing it to
    // the base.
    super(new EntityWithIdHeader(header.getName(), header), null, parent);
    this.characteristics = characteristics;
    this.language = language;
  }

  @Override
  public String formatDataType(BaseDataType dataType) {
    return DataTypeUtils.defaultFormatDataType(dataType);
  }

  @Override
  public AbstractDatabricksUserFunctionDdlSqlGenerator getDdlGenerator() {
    // Builds a new generator tied to this function on every call.
    return new DatabricksUserTableFunctionDdlSqlGenerator(this);
  }

  @Override
  public Map<String, String> getCharacteristics() {
    return characteristics;
  }

  @Override
  public DatabricksFunctionLanguage getLanguage() {
    return language;
  }
}
