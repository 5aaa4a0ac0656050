/*
 * Second sql_entity step: derives asset_type from the entity's content text through
 * SqlAssetTypeDetector and stores the name of the constant it returns. It runs after the
 * versioning step and before the remove-description step.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.quabevel.pro.catalog.core.service.SqlAssetTypeDetector;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import jakarta.inject.Inject;

public class SqlEntityAssetTypeMigrator implements Migrator {

    /**
     * Supplied by injection in the constructor; it is the only source of the asset_type value this
     * step writes.
     */
    private final SqlAssetTypeDetector typeDetector;

    @Inject
    public SqlEntityAssetTypeMigrator(final SqlAssetTypeDetector typeDetector) {
        this.typeDetector = typeDetector;
    }

    @Override
    public String getType() {
        return "sql_entity";
    }

    @Override
    public String fromVersion() {
        return "C0Pb2P2SwuZdVGfqi1RvzRKXdcJT2MI1d1RMT2+bkgY=";
    }

    @Override
    public String toVersion() {
        return "h5edXc484LXc9ldVCAVDL0X9cJIk7+j68p2ltnsARRs=";
    }

    @Override
    public ObjectNode migrate(final ObjectNode entityData) {
        JsonNode contentNode = entityData.get("content");
        // textValue returns null for non-text nodes, so missing or non-string content reaches the
        // detector as null.
        String content = contentNode == null ? null : contentNode.textValue();
        String newVal = typeDetector.detect(content).name();
        // The name is stored as a JSON string, overwriting any asset_type already present.
        entityData.set("asset_type", new TextNode(newVal));
        return entityData;
    }
}
