/*
 * Represents a catalog in the Databricks model tree. It is created under a DatabricksServer, holds
 * only schema children, starts unloaded and reports that it can be refreshed.
 */
package platform.databricks.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EmptyOverrideSource;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

import platform.databricks.DatabricksEntityCategories;

public class DatabricksCatalog extends AbstractModelEntity implements EmptyOverrideSource {

  private static final List<EntityCategory> CHILD_CATEGORIES =
      List.of(EntityCategory.SCHEMAS);

  public DatabricksCatalog(final EntityHeader header, final DatabricksServer parent) {
    super(DatabricksEntityCategories.CATALOGS, header, parent, CHILD_CATEGORIES);
    this.loaded = false;
  }

  /**
   * Casts the parent back to the server type that the constructor requires, so the cast matches
   * what was passed in.
   */
  public DatabricksServer getServer() {
    return (DatabricksServer) getParent();
  }

  @Override
  public boolean canBeRefreshed() {
    return true;
  }
}
