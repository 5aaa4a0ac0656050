/*
 * Second and last project_manifest step: drops the description field. Its target is not the start
 * of any project_manifest migrator, so that target is the type's current version.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class ProjectManifestRemoveDescriptionMigrator implements Migrator {

    @Override
    public String getType() {
        return "project_manifest";
    }

    @Override
    public String fromVersion() {
        return "ch6dey24xG56uNHUpHDUK+LfNnx1lBsa+xdazSfcr4E=";
    }

    @Override
    public String toVersion() {
        return "DT257D7ax2bSoa9k/FTiUUd7P8JsIvK8RCFsNV7UAAs=";
    }

    @Override
    public ObjectNode migrate(ObjectNode entityData) {
        // Removing an absent key does nothing, so manifests that never had a description are
        // returned unchanged.
        entityData.remove("description");
        return entityData;
    }
}
