/*
 * Models one Greenplum database as a node in the entity tree, between its server parent and its
 * schema children. It keeps the owner name next to the shared header. It can be refreshed in
 * place, copied together with its parents, and asked for rename SQL. The constructor marks the
 * node as not loaded, so the copy has to carry that flag over itself.
 */
package com.quabevel.pro.greenplum.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.Database;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EmptyOverrideSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.NameAsSqlPathSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntityWithId;
import com.quabevel.amp.platformplugin.model.info.api.OwnerInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.greenplum.model.entities.server.GreenplumServer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.List;

public class GreenplumDatabase extends AbstractModelEntityWithId implements Database, OwnerInfo, NameAsSqlPathSource, EmptyOverrideSource, RenameSqlGenerator {
    /**
     * Schemas are the only child category a database accepts.
     */
    private static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.SCHEMAS);

    private String owner;

    /**
     * A new database always starts as not loaded, whatever state its source had.
     */
    public GreenplumDatabase(EntityWithIdHeader header, String owner, GreenplumServer parent) {
        super(EntityCategory.DATABASES, header, parent, CHILD_CATEGORIES);
        this.owner = owner;
        this.loaded = false;
    }

    /**
     * Updates this instance's header and owner in place rather than building a new node, so
     * existing references to it stay current.
     */
    public void refresh(EntityHeader header, String owner) {
        getHeader().refresh(header);
        this.owner = owner;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    public GreenplumServer getServer() {
        // The cast holds because the constructor only accepts a GreenplumServer as the parent.
        return (GreenplumServer) super.getParent();
    }

    /**
     * Copies the header through the EntityWithIdHeader copy constructor, keeps the owner and
     * builds the parent chain through the server's own shallowClone. No children are passed to the
     * copy.
     */
    public GreenplumDatabase shallowClone() {
        final GreenplumDatabase clone = new GreenplumDatabase(new EntityWithIdHeader(getHeaderWithId()), getOwner(), getServer().shallowClone());
        // Needed because the constructor resets loaded to false.
        clone.setLoaded(isLoaded());
        return clone;
    }

    @Override
    public String generateRename() {
        // The path comes from NameAsSqlPathSource, so it is based on this database's name.
        return DefaultRenameSqlGenerator.generateRenameDatabaseSql(getSqlPath());
    }

    @Override
    public String getOwner() {
        return owner;
    }
}
