/*
 * A user table that exposes columns and keys and builds rename and drop SQL from its SQL path. Its
 * children are the base table categories plus primary, foreign and unique keys and referenced-by
 * entries. It starts unloaded and can be refreshed.
 */
package com.quabevel.pro.yellowbrick.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop.DropSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTableWithKeys;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;

import java.util.List;

public class YellowbrickTable extends AbstractTableWithKeys implements
    YellowbrickEntityWithColumns, RenameSqlGenerator, DropSqlGenerator {


  /**
   * The key and referenced-by categories are added to the base table list; children of a category
   * absent here are not supported under this table.
   */
  public static final List<EntityCategory> CHILD_CATEGORIES =
      ModelEntityUtils.combineSupportedCategories(
          AbstractTable.CHILD_CATEGORIES,
          EntityCategory.PRIMARY_KEYS,
          EntityCategory.FOREIGN_KEYS,
          EntityCategory.REFERENCED_BY,
          EntityCategory.UNIQUE_KEYS
      );

  public YellowbrickTable(EntityHeader header, YellowbrickSchema parent) {
    super(header, parent, CHILD_CATEGORIES);
    this.loaded = false;
  }

  @Override
  public boolean canBeRefreshed() {
    return true;
  }

  @Override
  public String generateRename() {
    // The table's SQL path is the only input, so the statement names the table through that path.
    return DefaultRenameSqlGenerator.generateRenameTableSql(getSqlPath());
  }

  @Override
  public String generateDrop() {
    // The object kind is passed as the literal TABLE, so the generated statement drops the table
    // at this entity's SQL path.
    return DefaultDropSqlGenerator.generateDrop("TABLE", getSqlPath());
  }
}
