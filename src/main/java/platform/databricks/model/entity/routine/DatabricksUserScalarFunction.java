/*
 * A user-defined scalar function in a schema that stores a characteristics map and a language, and
 * builds a scalar-specific DDL generator when asked. Data types are rendered with the shared
 * default formatter. The interface's default methods use these getters to produce drop and create
 * statements.
 */
package platform.databricks.model.entity.routine;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractScalarFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import java.util.Map;

import platform.databricks.enums.DatabricksFunctionLanguage;
import platform.databricks.model.entity.DatabricksSchema;
import platform.databricks.sql.generator.AbstractDatabricksUserFunctionDdlSqlGenerator;
import platform.databricks.sql.generator.DatabricksUserScalarFunctionDdlSqlGenerator;

public class DatabricksUserScalarFunction extends AbstractScalarFunction implements DatabricksUserFunction {
  /**
   * Holds the caller's own map rather than a copy, so later changes to that map show up here.
   */
  private final Map<String, String> characteristics;
  private final DatabricksFunctionLanguage language;

  public DatabricksUserScalarFunction(
      final EntityHeader header,
      final Map<String, String> characteristics,
      final DatabricksFunctionLanguage language,
      final DatabricksSchema parent) {
    // The base receives a new EntityWithIdHeader made from the header's name and the header
    // itself.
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
    // Each call creates a fresh generator bound to this function; none is cached.
    return new DatabricksUserScalarFunctionDdlSqlGenerator(this);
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
