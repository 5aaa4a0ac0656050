/*
 * Moves data_insert_template entities one step along their migration chain by dropping the
 * description field. It starts from the version DataInsertTemplateVersioningMigrator ends at. No
 * data_insert_template migrator starts from its target, so MigrationService treats that target as
 * the type's current version.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class DataInsertTemplateRemoveDescriptionMigrator implements Migrator {

    @Override
    public String getType() {
        return "data_insert_template";
    }

    @Override
    public String fromVersion() {
        return "0eG56WE4FHkwNNM7UhxhZ492EDIpz8IMxRNUhiDaJ7U=";
    }

    @Override
    public String toVersion() {
        return "bDMlwTjHZ9p98Ir38smAy/MPjdcseb79AIBS/guCJCc=";
    }

    @Override
    public ObjectNode migrate(final ObjectNode entityData) {
        // Removing a key that is absent does nothing, so entities without a description pass
        // through unchanged.
        entityData.remove("description");
        return entityData;
    }
}
