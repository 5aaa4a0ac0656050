/*
 * Moves project_action entities to a new version key with their data unchanged. It is the only
 * project_action migrator, so its target is the version MigrationService treats as current.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class ProjectActionVersioningMigrator implements Migrator {

    @Override
    public String getType() {
        return "project_action";
    }

    @Override
    public String fromVersion() {
        return "jGkgA1rkL7/uPwy7vzD8Eey8Wr4sLNGFO1Fpt6b49sw=";
    }

    @Override
    public String toVersion() {
        return "cepXb+WJs7iTh1SvXWjbBrONx7GpzRgsC+7LeNmHgFE=";
    }

    @Override
    public ObjectNode migrate(ObjectNode entityData) {
        // Pass-through: the same node is returned, and only the version recorded for the entity
        // changes.
        return entityData;
    }
}
