/*
 * Schema entity for the database platform, with a shallow copy that keeps the header and loaded
 * flag and pairs them with a shallow copy of the parent database.
 */
package com.quabevel.pro.ms.database.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.sql.model.entities.AbstractMsSqlSchema;

public class MsDatabaseSchema extends AbstractMsSqlSchema {
    public MsDatabaseSchema(final EntityWithIdHeader header, final MsPlatformDatabase parent) {
        super(header, parent, CHILD_CATEGORIES);
    }

    @Override
    public MsDatabaseSchema shallowClone() {
        // The parent database is shallow-cloned as well, not shared with the original schema.
        final MsDatabaseSchema clone = new MsDatabaseSchema(getHeaderWithId(), getDatabase().shallowClone());
        // The constructor does not take the loaded state, so it has to be copied separately.
        clone.setLoaded(isLoaded());

        return clone;
    }
}
