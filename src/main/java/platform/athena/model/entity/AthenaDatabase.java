/*
 * Models a database node under an AthenaCatalog with tables and views as its children; it starts
 * unloaded, always allows refresh, and takes its qualifying prefixes and its overrides from that
 * catalog.
 */
package platform.athena.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.Database;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Collection;
import java.util.List;

import platform.athena.AthenaEntityCategories;
import platform.athena.model.entity.api.AthenaEntityWithColumns;
import platform.athena.model.entity.api.AthenaOverrideSource;

public class AthenaDatabase extends AbstractModelEntity
    implements Database, SqlFqnSource, AthenaOverrideSource {

  public static final List<EntityCategory> CHILD_CATEGORIES =
      List.of(EntityCategory.TABLES, EntityCategory.VIEWS);
  /**
   * Holds the same two categories as CHILD_CATEGORIES, so getEntitiesWithColumns covers every
   * table and view child.
   */
  private static final EntityCategory[] ENTITY_WITH_COLUMNS =
      new EntityCategory[] {EntityCategory.TABLES, EntityCategory.VIEWS};

  public AthenaDatabase(EntityHeader header, AthenaCatalog parent) {
    super(AthenaEntityCategories.ATHENA_DATABASES, header, parent, CHILD_CATEGORIES);
    super.loaded = false;
  }

  @Override
  public boolean canBeRefreshed() {
    return true;
  }

  @Override
  public AthenaCatalog getCatalog() {
    return (AthenaCatalog) getParent();
  }

  @Override
  public String getFqnPrefix() {
    return getCatalog().getFqn();
  }

  /**
   * For a catalog named c1 and a database named sales, this gives c1 and getSqlFqnName gives
   * sales; it uses the catalog's plain name, where getFqnPrefix uses the catalog's fqn.
   */
  @Override
  public String getSqlFqnPrefix() {
    return getCatalog().getName();
  }

  @Override
  public String getSqlFqnName() {
    return getName();
  }

  public Collection<AthenaEntityWithColumns> getEntitiesWithColumns() {
    // Every child in these categories must implement AthenaEntityWithColumns or the cast throws;
    // Stream.toList returns an unmodifiable list.
    return getChildren().getEntities(ENTITY_WITH_COLUMNS).stream()
        .map(AthenaEntityWithColumns.class::cast)
        .toList();
  }
}
