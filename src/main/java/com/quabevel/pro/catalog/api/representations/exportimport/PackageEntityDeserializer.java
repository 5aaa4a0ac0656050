/*
 * Jackson deserializer that turns one JSON entity into a PackageCatalogEntityModel. It reads the
 * entity as a mutable ObjectNode tree. An entity with no entity_version is rewritten into the
 * current layout first: its type is normalised, a fixed version is assigned, and top-level fields
 * move into a nested data object. The migration service then upgrades data from the entity's
 * version. Finally the tree is bound to the model and stamped with the latest version for its
 * type.
 */
package com.quabevel.pro.catalog.api.representations.exportimport;

import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.core.migration.MigrationService;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

public final class PackageEntityDeserializer extends JsonDeserializer<PackageCatalogEntityModel> {
    private static final String SQL_ENTITY_TYPE_VALUE = "sql_entity";
    private static final String FOLDER_ENTITY_TYPE_VALUE = "folder";
    private static final String ENTITY_VERSION_FIELD = "entity_version";
    private static final String ENTITY_TYPE_FIELD = "entity_type";
    private static final String PLATFORM_ID_FIELD = "platform_id";
    private static final String CONNECTION_ID_FIELD = "connection_id";

    @Override
    public PackageCatalogEntityModel deserialize(JsonParser jsonParser, DeserializationContext ctxt)
            throws IOException {
        // The migration service must be registered with the mapper as an injectable value keyed by
        // its simple class name.
        MigrationService migrationService = (MigrationService) ctxt.findInjectableValue(MigrationService.class.getSimpleName(), null, null);

        ObjectCodec codec = jsonParser.getCodec();
        ObjectNode node = codec.readValue(jsonParser, ObjectNode.class);

        // The legacy rewrite must come before the entity_version read below, because legacy nodes
        // lack that field until an update method sets it.
        migrateLegacyCatalogEntity(node);

        String entityType = node.get(ENTITY_TYPE_FIELD).asText();
        String sourceVersion = node.get(ENTITY_VERSION_FIELD).asText();
        // getData creates an empty data object if none exists, so migrate always receives an
        // object node.
        migrationService.migrate(sourceVersion, entityType, getData(node));

        // The stored version is always the service's last version for the type, whatever version
        // the input had.
        return codec.treeToValue(node, PackageCatalogEntityModel.class).setEntityVersion(migrationService.getLastVersion(entityType));
    }

    /**
     * Order matters here. The update methods compare on entity_type, so it is normalised first.
     * updateLegacyFolder reads parent_folder_id and updateLegacyEntityType reads type, so both are
     * renamed only afterwards. Each node matches at most one update method.
     */
    private static void migrateLegacyCatalogEntity(ObjectNode node) {
        if (!isLegacyCatalogEntity(node)) {
            return;
        }

        updateLegacyEntityType(node);
        updateLegacyFolder(node);
        updateLegacySqlEntity(node);
        updateLegacyScheduledEvent(node);
        updateLegacyUploadTemplate(node);
        updateLegacyDataInsertTemplate(node);

        renameLegacyAssetType(node);
        renameLegacyParentFolderId(node);

        moveLegacyDescription(node);
    }

    private static void updateLegacyDataInsertTemplate(final ObjectNode node) {
        if (!"data_insert_template".equals(node.get(ENTITY_TYPE_FIELD).asText())) {
            return;
        }
        // Sets a fixed version string, which becomes the source version passed to migrate.
        node.put(ENTITY_VERSION_FIELD, "//ZCHezgvZKfB7z4qcmaFt15dn5qPW0q5K3pWAssZ1Q=");

        moveFieldToData(node, PLATFORM_ID_FIELD);
        moveFieldToData(node, CONNECTION_ID_FIELD);
        moveFieldToData(node, "template");
    }

    private static void updateLegacyUploadTemplate(final ObjectNode node) {
        if (!"upload_template".equals(node.get(ENTITY_TYPE_FIELD).asText())) {
            return;
        }
        node.put(ENTITY_VERSION_FIELD, "Kj2zItRGH1iduND0l27L2rM325tzWPY5fw76hFwv/K8=");

        moveFieldToData(node, PLATFORM_ID_FIELD);
        moveFieldToData(node, CONNECTION_ID_FIELD);
        moveFieldToData(node, "include_sensitive_data");
        moveFieldToData(node, "template");
    }

    private static void updateLegacyScheduledEvent(final ObjectNode node) {
        if (!"scheduled_event".equals(node.get(ENTITY_TYPE_FIELD).asText())) {
            return;
        }

        node.put(ENTITY_VERSION_FIELD, "pl/s2Ty3WhTKinaU/fc0rQT2lwa45OZjbUy9EzP0kHI=");

        moveFieldToData(node, PLATFORM_ID_FIELD);
        moveFieldToData(node, CONNECTION_ID_FIELD);
        moveFieldToData(node, "executable_entity_id");
        moveFieldToData(node, "cron_expression");
        moveFieldToData(node, "offset");
        moveFieldToData(node, "schedule_execution_properties");
        moveFieldToData(node, "enabled");
    }

    private static void updateLegacySqlEntity(final ObjectNode node) {
        if (!SQL_ENTITY_TYPE_VALUE.equals(node.get(ENTITY_TYPE_FIELD).asText())) {
            return;
        }

        node.put(ENTITY_VERSION_FIELD, "C0Pb2P2SwuZdVGfqi1RvzRKXdcJT2MI1d1RMT2+bkgY=");

        moveFieldToData(node, "content");
        moveFieldToData(node, "platform");
        moveFieldToData(node, "executed_at");
        moveFieldToData(node, "executed_count");
    }

    private static void updateLegacyFolder(final ObjectNode node) {
        if (!FOLDER_ENTITY_TYPE_VALUE.equals(node.get(ENTITY_TYPE_FIELD).asText())) {
            return;
        }

        String folderTypeKey = "folder_type";
        node.put(ENTITY_VERSION_FIELD, "zbOpqQ2t3ZMKezLa5LsqayMNcx8XG4X5BOD8mY3uYO8=");

        if (node.has(folderTypeKey)) {
            moveFieldToData(node, folderTypeKey);
        } else {
            // When no folder_type is given, the parent id decides the default: one fixed id yields
            // USER_HOME, and anything else yields REGULAR unless data already holds a folder type.
            final String parentFolderId = node.get("parent_folder_id").textValue();
            if ("2891556d-9045-42f4-aa6c-fa846e72e4f5".equals(parentFolderId)) {
                getData(node).put(folderTypeKey, FolderType.USER_HOME.name());
            }

            if (getData(node).get(folderTypeKey) == null) {
                getData(node).put(folderTypeKey, FolderType.REGULAR.name());
            }
            node.remove(folderTypeKey);
        }
    }

    private static void moveLegacyDescription(final ObjectNode node) {
        if (node.has("description")) {
            moveFieldToData(node, "description");
        }
    }

    private static void renameLegacyParentFolderId(final ObjectNode node) {
        // Assumes every legacy entity has parent_folder_id. The removed node's text becomes
        // folder_id.
        node.put("folder_id", node.remove("parent_folder_id").textValue());
    }

    /**
     * An entity is legacy exactly when the entity_version field is absent.
     */
    private static boolean isLegacyCatalogEntity(ObjectNode node) {
        return !node.has(ENTITY_VERSION_FIELD);
    }

    /**
     * sql_entity and folder are matched case-insensitively and stored in lowercase. For example,
     * SQL_ENTITY becomes sql_entity. Any other value is replaced using the legacy type field:
     * UPLOAD_TEMPLATE becomes upload_template, and an unrecognised type falls back to sql_entity.
     */
    private static void updateLegacyEntityType(ObjectNode node) {
        String entityType = node.get(ENTITY_TYPE_FIELD).textValue();
        node.remove(ENTITY_TYPE_FIELD);
        if (SQL_ENTITY_TYPE_VALUE.equalsIgnoreCase(entityType)) {
            node.put(ENTITY_TYPE_FIELD, SQL_ENTITY_TYPE_VALUE);
        } else if (FOLDER_ENTITY_TYPE_VALUE.equalsIgnoreCase(entityType)) {
            node.put(ENTITY_TYPE_FIELD, FOLDER_ENTITY_TYPE_VALUE);
        } else {
            final String legacyAssetType = node.get("type").textValue();
            final String assetType;
            assetType = switch (legacyAssetType) {
                case "UPLOAD_TEMPLATE" -> "upload_template";
                case "DATA_INSERT_TEMPLATE" -> "data_insert_template";
                case "SCHEDULED_EVENT" -> "scheduled_event";
                default -> SQL_ENTITY_TYPE_VALUE;
            };
            node.put(ENTITY_TYPE_FIELD, assetType);
        }
    }

    private static void renameLegacyAssetType(ObjectNode node) {
        if (node.has("type")) {
            // Moves type into data under the new name asset_type.
            moveFieldToData(node, "type", "asset_type");
        }
    }

    private static void moveFieldToData(ObjectNode entityData, String from) {
        moveFieldToData(entityData, from, from);
    }

    /**
     * If from is absent, Jackson's set stores a JSON null under renamed rather than skipping it.
     * An existing key in data is overwritten.
     */
    private static void moveFieldToData(ObjectNode entityData, String from, String renamed) {
        JsonNode node = entityData.get(from);
        entityData.remove(from);
        // Reuses an existing data object or creates one. The cast assumes any existing data value
        // is a JSON object.
        ObjectNode data = (entityData.get("data") != null) ? (ObjectNode) entityData.get("data") : entityData.putObject("data");
        data.set(renamed, node);
    }

    private static ObjectNode getData(ObjectNode entityData) {
        return (entityData.get("data") != null) ? (ObjectNode) entityData.get("data") : entityData.putObject("data");
    }
}
