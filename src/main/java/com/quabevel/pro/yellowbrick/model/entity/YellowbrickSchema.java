/*
 * Represents a schema inside a database, holding tables, views and stored procedures as children.
 * Its own name is its SQL path for rename statements. The database name and schema name form the
 * prefix and name of its fully qualified name. The protected constructor lets subclasses pass a
 * different child category list. getEntitiesWithColumns narrows the children down to the
 * categories that carry columns.
 */
package com.quabevel.pro.yellowbrick.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.NameAsSqlPathSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithDatabase;

import java.util.Collection;
import java.util.List;

public class YellowbrickSchema extends AbstractModelEntity implements
    YellowbrickEntityWithDatabase, NameAsSqlPathSource, RenameSqlGenerator, SqlFqnSource {

  public static final List<EntityCategory> ENTITY_CATEGORIES = List.of(
      EntityCategory.TABLES,
      EntityCategory.VIEWS,
      EntityCategory.STORED_PROCEDURES);

  /**
   * Only these categories are cast to YellowbrickEntityWithColumns; stored procedures are left
   * out.
   */
  private static final EntityCategory[] ENTITY_WITH_COLUMNS = {EntityCategory.TABLES, EntityCategory.VIEWS};

  public YellowbrickSchema(EntityHeader header, YellowbrickDatabase parent) {
    this(header, parent, ENTITY_CATEGORIES);
  }

  protected YellowbrickSchema(EntityHeader header, YellowbrickDatabase parent, List<EntityCategory> supportedChildCategories) {
    super(EntityCategory.SCHEMAS, header, parent, supportedChildCategories);
    this.loaded = false;
  }

  public YellowbrickSchema shallowClone() {
    // The database is shallow cloned, and it clones its server in turn, so the copy gets its own
    // parent chain; the loaded flag is copied afterwards.
    var clone = new YellowbrickSchema(new EntityHeader(getHeader()), getDatabase().shallowClone());
    clone.setLoaded(loaded);
    return clone;
  }

  @Override
  public boolean canBeRefreshed() {
    return true;
  }

  public Collection<YellowbrickEntityWithColumns> getEntitiesWithColumns() {
    // Each returned child is cast, so a table or view child that does not implement
    // YellowbrickEntityWithColumns throws ClassCastException; toList returns an unmodifiable list.
    return getChildren().getEntities(ENTITY_WITH_COLUMNS)
        .stream()
        .map(YellowbrickEntityWithColumns.class::cast)
        .toList();
  }

  @Override
  public String generateRename() {
    return DefaultRenameSqlGenerator.generateRenameSchemaSql(getSqlPath());
  }

  @Override
  public boolean canGenerateRename() {
    // Rename is offered only when isSystemSchema is false; the system schema subclass returns true
    // and so never offers it.
    return !isSystemSchema();
  }

  public boolean isSystemSchema() {
    return false;
  }

  @Override
  public String getSqlFqnPrefix() {
    return getDatabase().getName();
  }

  @Override
  public String getSqlFqnName() {
    return getName();
  }
}
