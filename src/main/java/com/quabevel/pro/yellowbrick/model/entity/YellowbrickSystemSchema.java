/*
 * A schema variant whose children are system tables, views, procedures and scalar, table and
 * aggregate functions. It reports itself as a system schema, which turns off rename in the parent
 * class. It limits the column-bearing categories to system tables and system views.
 */
package com.quabevel.pro.yellowbrick.model.entity;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;

import java.util.Collection;
import java.util.List;

public class YellowbrickSystemSchema extends YellowbrickSchema {
  public static final List<EntityCategory> ENTITY_CATEGORIES = List.of(
      EntityCategory.SYSTEM_TABLES,
      EntityCategory.SYSTEM_VIEWS,
      EntityCategory.SYSTEM_STORED_PROCEDURES,
      EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
      EntityCategory.SYSTEM_TABLE_FUNCTIONS,
      EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS
  );

  private static final EntityCategory[] ENTITY_WITH_COLUMNS = {EntityCategory.SYSTEM_TABLES, EntityCategory.SYSTEM_VIEWS};

  public YellowbrickSystemSchema(EntityHeader header, YellowbrickDatabase parent) {
    super(header, parent, ENTITY_CATEGORIES);
    this.loaded = false;
  }

  @Override
  public Collection<YellowbrickEntityWithColumns> getEntitiesWithColumns() {
    // Same filtering as the parent method, but using this class's own array, because the parent's
    // private array lists user tables and views.
    return getChildren().getEntities(ENTITY_WITH_COLUMNS)
        .stream()
        .map(YellowbrickEntityWithColumns.class::cast)
        .toList();
  }

  @Override
  public YellowbrickSystemSchema shallowClone() {
    // Overridden so that the copy keeps this subclass type and its system child categories rather
    // than becoming a plain schema.
    var clone = new YellowbrickSystemSchema(new EntityHeader(getHeader()), getDatabase().shallowClone());
    clone.setLoaded(loaded);
    return clone;
  }

  @Override
  public boolean isSystemSchema() {
    return true;
  }
}
