/*
 * First upload_template step: links the oldest version to the one
 * UploadTemplateRemoveDescriptionMigrator starts from, without changing data.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class UploadTemplateVersioningMigrator implements Migrator {

    @Override
    public String getType() {
        return "upload_template";
    }

    @Override
    public String fromVersion() {
        return "Kj2zItRGH1iduND0l27L2rM325tzWPY5fw76hFwv/K8=";
    }

    @Override
    public String toVersion() {
        return "G8/74cztAI5i2hEPQDK8UvkHzrlsGeL2Rm9Cqfo5DCI=";
    }

    @Override
    public ObjectNode migrate(final ObjectNode entityData) {
        // Returns the node as given; only the version moves so that the remove-description step
        // can follow.
        return entityData;
    }
}
