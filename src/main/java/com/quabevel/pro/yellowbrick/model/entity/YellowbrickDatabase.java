/*
 * Represents a database under a server, holding an owner name and allowing only schemas as
 * children. The database's name serves as its SQL path, which generateRename uses. Its header and
 * owner can be updated in place through refresh. shallowClone copies the header and owner, clones
 * the server as well, and keeps the loaded flag.
 */
package com.quabevel.pro.yellowbrick.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.Database;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EmptyOverrideSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.NameAsSqlPathSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.api.OwnerInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.List;

public class YellowbrickDatabase extends AbstractModelEntity implements
    Database, OwnerInfo, NameAsSqlPathSource, EmptyOverrideSource, RenameSqlGenerator {

  private static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.SCHEMAS);

  private String owner;

  public YellowbrickDatabase(EntityHeader header, String owner, YellowbrickServer parent) {
    super(EntityCategory.DATABASES, header, parent, CHILD_CATEGORIES);
    this.owner = owner;
    // A new database starts unloaded; shallowClone later carries over whatever value this flag
    // holds at that moment.
    this.loaded = false;
  }

  public void refresh(EntityHeader newHeader, String newOwner) {
    // The existing header object is refreshed rather than replaced, so code already holding this
    // header sees the new values.
    getHeader().refresh(newHeader);
    this.owner = newOwner;
  }

  @Override
  public boolean canBeRefreshed() {
    return true;
  }

  public YellowbrickServer getServer() {
    return (YellowbrickServer) getParent();
  }

  public YellowbrickDatabase shallowClone() {
    // The header goes through its copy constructor and the server is shallow cloned too, so the
    // clone has its own parent rather than sharing this one.
    var clone = new YellowbrickDatabase(new EntityHeader(getHeader()), getOwner(), getServer().shallowClone());
    clone.setLoaded(loaded);
    return clone;
  }

  @Override
  public String generateRename() {
    return DefaultRenameSqlGenerator.generateRenameDatabaseSql(getSqlPath());
  }

  @Override
  public String getOwner() {
    return owner;
  }
}
