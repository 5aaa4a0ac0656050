/*
 * Moves folder entities from one version key to another without changing their data. It is the
 * only folder migrator, so MigrationService treats its target as the current folder version.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class FolderVersioningMigrator implements Migrator {

    @Override
    public String getType() {
        return "folder";
    }

    @Override
    public String fromVersion() {
        return "zbOpqQ2t3ZMKezLa5LsqayMNcx8XG4X5BOD8mY3uYO8=";
    }

    @Override
    public String toVersion() {
        return "yuejdx2WRvwKW+oWUZvn3t+tBPch+AlttiMAQqrWNc0=";
    }

    @Override
    public ObjectNode migrate(final ObjectNode entityData) {
        // Pass-through: the node is returned as given, and only the recorded version moves
        // forward.
        return entityData;
    }
}
