/*
 * Database node under an MsPlatformServer whose only child category is schemas. It starts unloaded
 * and can always be refreshed. It can produce a shallow clone with a cloned server, and a rename
 * statement.
 */
package com.quabevel.pro.ms.base.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.Database;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EmptyOverrideSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntityWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntity;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public class MsPlatformDatabase extends AbstractModelEntityWithId implements Database, MsPlatformEntity, EmptyOverrideSource, RenameSqlGenerator {
    /**
     * The categories a database may hold. Subclasses may pass a subset, which the protected
     * constructor verifies against this list.
     */
    protected static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.SCHEMAS);

    public MsPlatformDatabase(EntityWithIdHeader header, MsPlatformServer parent) {
        // The public constructor always uses the full category list. Only subclasses can narrow
        // it.
        this(header, parent, CHILD_CATEGORIES);
    }

    protected MsPlatformDatabase(EntityWithIdHeader header, MsPlatformServer parent, List<EntityCategory> supportedCategories) {
        super(EntityCategory.DATABASES, header, parent, verifySupportedCategories(supportedCategories, CHILD_CATEGORIES, header.getName(), EntityCategory.DATABASES));

        // AbstractModelEntityWithId constructor is not updating the loaded flag to false if list of categories has been changed
        // but the database has child elements hence we have to set the flag manually
        this.loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    public MsPlatformServer getServer() {
        return (MsPlatformServer) this.getParent();
    }

    public MsPlatformDatabase shallowClone() {
        // The clone keeps the same header but gets a new server from
        // MsPlatformServer.shallowClone. Only the header, the server's version and the loaded flag
        // are carried over, and the clone always uses the default child categories.
        MsPlatformDatabase database = new MsPlatformDatabase(this.getHeaderWithId(), this.getServer().shallowClone());
        // Copied explicitly because the constructor forces loaded to false. Without this line a
        // loaded database would clone as unloaded.
        database.setLoaded(isLoaded());
        return database;
    }

    @Override
    public String generateRename() {
        // Puts the current name after ALTER DATABASE, and %n inserts the platform line separator
        // before the MODIFY NAME clause.
        return String.format("ALTER DATABASE %s%nMODIFY NAME = ;", this.getName());
    }
}
