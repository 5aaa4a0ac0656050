/*
 * Links the oldest data_insert_template version to the version
 * DataInsertTemplateRemoveDescriptionMigrator starts from, without touching the data.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class DataInsertTemplateVersioningMigrator implements Migrator {

    @Override
    public String getType() {
        return "data_insert_template";
    }

    @Override
    public String fromVersion() {
        return "//ZCHezgvZKfB7z4qcmaFt15dn5qPW0q5K3pWAssZ1Q=";
    }

    @Override
    public String toVersion() {
        return "0eG56WE4FHkwNNM7UhxhZ492EDIpz8IMxRNUhiDaJ7U=";
    }

    @Override
    public ObjectNode migrate(final ObjectNode entityData) {
        // Returns the same node unchanged; only the version advances, which lets MigrationService
        // continue the chain to the later step.
        return entityData;
    }
}
