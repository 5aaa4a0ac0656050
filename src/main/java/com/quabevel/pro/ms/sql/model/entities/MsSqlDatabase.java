/*
 * SQL Server database that adds TRIGGERS to the shared platform database's child categories. It
 * can also copy itself without its children.
 */
package com.quabevel.pro.ms.sql.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.base.model.entities.MsPlatformServer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public class MsSqlDatabase extends MsPlatformDatabase {

  /**
   * The platform database's categories plus TRIGGERS, passed to the parent constructor as the
   * supported children.
   */
  private static final List<EntityCategory> CHILD_CATEGORIES =
      ModelEntityUtils.combineSupportedCategories(
          MsPlatformDatabase.CHILD_CATEGORIES, EntityCategory.TRIGGERS);

  public MsSqlDatabase(EntityWithIdHeader header, MsPlatformServer parent) {
    super(header, parent, CHILD_CATEGORIES);
  }

  @Override
  public MsSqlDatabase shallowClone() {
    // The copy reuses the header from getHeaderWithId and hangs off a shallow clone of the server,
    // not the original server. Only the loaded flag is carried over; no children are copied.
    MsSqlDatabase db = new MsSqlDatabase(this.getHeaderWithId(), this.getServer().shallowClone());
    db.setLoaded(isLoaded());

    return db;
  }
}
