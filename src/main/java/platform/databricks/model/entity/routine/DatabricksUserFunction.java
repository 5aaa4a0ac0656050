/*
 * Shared contract for user-defined functions in a schema. Implementors supply characteristics,
 * language and a DDL generator, and the interface derives drop and create statements from these.
 * generateDdl asks getDdlGenerator for a generator on each call and passes it this function.
 */
package platform.databricks.model.entity.routine;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithArguments;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithReturnType;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop.DropSqlGenerator;

import java.util.Map;

import platform.databricks.enums.DatabricksFunctionLanguage;
import platform.databricks.model.entity.api.DatabricksEntityWithSchema;
import platform.databricks.sql.generator.AbstractDatabricksUserFunctionDdlSqlGenerator;

public interface DatabricksUserFunction
    extends DatabricksEntityWithSchema,
        EntityWithArguments,
        EntityWithReturnType,
        DropSqlGenerator,
        DdlSqlGenerator {
  Map<String, String> getCharacteristics();

  DatabricksFunctionLanguage getLanguage();

  AbstractDatabricksUserFunctionDdlSqlGenerator getDdlGenerator();

  @Override
  default String generateDrop() {
    // With a SQL path of c.s.f this yields DROP FUNCTION c.s.f; and inserts the path exactly as
    // getSqlPath returns it.
    return "DROP FUNCTION %s;".formatted(getSqlPath());
  }

  @Override
  default String generateDdl() {
    return getDdlGenerator().generateCreateFunctionQuery(this);
  }
}
