/*
 * Gives entities whose parent is a database their database link, and through it the database
 * override, and a two-part name.
 */
package com.quabevel.pro.greenplum.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.greenplum.model.entities.GreenplumDatabase;
import com.quabevel.pro.greenplum.model.entities.GreenplumDatabaseOverrideSource;

public interface GreenplumEntityWithDatabase extends ModelEntity, GreenplumDatabaseOverrideSource {
    @Override
    default GreenplumDatabase getDatabase() {
        // The cast needs the parent to be a GreenplumDatabase, otherwise it throws
        // ClassCastException.
        return (GreenplumDatabase) getParent();
    }

    @Override
    default String getFqn() {
        // For example, database "sales" and name "public" give "sales.public".
        return String.format("%s.%s", getDatabase().getName(), getName());
    }
}
