/*
 * Models a table constraint that can build its own drop statement; the target table's path
 * defaults to getEntity, and implementors may override getTableSqlPathSource.
 */
package platform.databricks.model.entity.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop.DropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

public interface DatabricksConstraint extends ModelEntity, DropSqlGenerator {
  default SqlPathSource getTableSqlPathSource() {
    return getEntity();
  }

  SqlPathSource getEntity();

  @Override
  default String generateDrop() {
    // For table path a.t and constraint name pk, this yields ALTER TABLE a.t DROP CONSTRAINT pk;
    // with the name inserted unquoted.
    return String.format(
        "ALTER TABLE %s DROP CONSTRAINT %s;", getTableSqlPathSource().getSqlPath(), getName());
  }
}
