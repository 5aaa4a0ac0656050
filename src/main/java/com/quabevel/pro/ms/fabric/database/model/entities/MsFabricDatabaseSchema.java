/*
 * Schema entity for Fabric database connections that keeps the generic SQL schema behaviour and
 * adds a clone that preserves the load state.
 */
package com.quabevel.pro.ms.fabric.database.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.sql.model.entities.AbstractMsSqlSchema;

public class MsFabricDatabaseSchema extends AbstractMsSqlSchema {
    public MsFabricDatabaseSchema(final EntityWithIdHeader header, final MsPlatformDatabase parent) {
        super(header, parent, AbstractMsSqlSchema.CHILD_CATEGORIES);
    }

    @Override
    public MsFabricDatabaseSchema shallowClone() {
        final MsFabricDatabaseSchema clone = new MsFabricDatabaseSchema(getHeaderWithId(), getDatabase().shallowClone());
        // Copying the loaded flag makes the clone report the same load state as the source schema.
        clone.setLoaded(isLoaded());
        return clone;
    }
}
