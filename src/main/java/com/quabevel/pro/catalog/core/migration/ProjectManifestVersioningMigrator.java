/*
 * First project_manifest step: links the oldest version to the one
 * ProjectManifestRemoveDescriptionMigrator starts from, without touching the data.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class ProjectManifestVersioningMigrator implements Migrator {

    @Override
    public String getType() {
        return "project_manifest";
    }

    @Override
    public String fromVersion() {
        return "mzYF89LsoDROl+bq3jPldi2c4cMZtKdM2s6+F0Pq/0s=";
    }

    @Override
    public String toVersion() {
        return "ch6dey24xG56uNHUpHDUK+LfNnx1lBsa+xdazSfcr4E=";
    }

    @Override
    public ObjectNode migrate(ObjectNode entityData) {
        // Returns the node as given; only the version moves so that the remove-description step
        // can follow.
        return entityData;
    }
}
