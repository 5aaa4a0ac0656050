/*
 * Gives warehouse entities nested inside another entity, such as constraints, a default SQL prefix
 * and a default rename statement.
 */
package com.quabevel.pro.ms.warehouse.model.entities.sqlgeneration;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

public interface MsWarehouseEntityContentSqlGenerator
    extends ModelEntity, SqlPathSource, RenameSqlGenerator {

  /**
   * Takes the prefix from the parent's full SQL path, so whatever getParent returns must implement
   * SqlPathSource or the cast throws ClassCastException.
   */
  @Override
  default String getSqlPrefix() {
    return ((SqlPathSource) getParent()).getSqlPath();
  }

  /**
   * Renames use this entity's own full SQL path rather than the prefix.
   */
  @Override
  default String generateRename() {
    return MsWarehouseSqlGenerator.generateRename(getSqlPath());
  }

}
