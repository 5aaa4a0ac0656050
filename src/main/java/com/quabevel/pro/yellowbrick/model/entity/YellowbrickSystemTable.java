/*
 * A refreshable system table that exposes columns and generates connected DDL through
 * YellowbrickDdlSqlConnectedGenerator. It adds the referenced-by category to the children
 * supported by the base system table.
 */
package com.quabevel.pro.yellowbrick.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractSystemTable;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;
import com.quabevel.pro.yellowbrick.sqlscript.YellowbrickDdlSqlConnectedGenerator;

import java.util.List;

public class YellowbrickSystemTable extends AbstractSystemTable
    implements YellowbrickEntityWithColumns, YellowbrickDdlSqlConnectedGenerator {

  /**
   * The base list is combined with REFERENCED_BY so that this table can also hold the entities
   * that refer to it.
   */
  public static final List<EntityCategory> CHILD_CATEGORIES =
      ModelEntityUtils.combineSupportedCategories(
          AbstractSystemTable.CHILD_CATEGORIES,
          EntityCategory.REFERENCED_BY);

  public YellowbrickSystemTable(EntityHeader header, YellowbrickSchema parent) {
    super(header, parent, CHILD_CATEGORIES);
    this.loaded = false;
  }

  @Override
  public boolean canBeRefreshed() {
    return true;
  }
}
