/*
 * Second and last upload_template step: drops the description field, so its target is the type's
 * current version in MigrationService.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class UploadTemplateRemoveDescriptionMigrator implements Migrator {

    @Override
    public String getType() {
        return "upload_template";
    }

    @Override
    public String fromVersion() {
        return "G8/74cztAI5i2hEPQDK8UvkHzrlsGeL2Rm9Cqfo5DCI=";
    }

    @Override
    public String toVersion() {
        return "Hex6HJ9HuFGJs4wVppjx9mlxPThNqfWq+d8LglU64eQ=";
    }

    @Override
    public ObjectNode migrate(ObjectNode entityData) {
        // Removing an absent key does nothing, so templates without a description are returned
        // unchanged.
        entityData.remove("description");
        return entityData;
    }
}
