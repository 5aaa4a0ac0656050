/*
 * Builds a search result entry from a db object document by starting from the generic mapper's
 * entry and attaching each document field as a named property. The snake_case keys are what
 * consumers of the result see, and DiscoveryPlatformDbObjectResultEntryMapper extends this to
 * relabel the entry.
 */
package com.quabevel.pro.platformplugin.search.core;

import com.quabevel.pro.search.api.representation.SearchResultEntry;
import com.quabevel.pro.search.api.representation.SearchResultEntryMapper;

class PlatformDbObjectResultEntryMapper extends SearchResultEntryMapper<PlatformDbObjectIndexDocument> {

    @Override
    public SearchResultEntry toResultEntry(final PlatformDbObjectIndexDocument document, final Float score) {
        SearchResultEntry result = super.toResultEntry(document, score);

        // Getters are passed as suppliers, so each value is read inside addPropertyIfExists;
        // entity_path carries the JSON string, and entity_path_depth is the only non-string value.
        addPropertyIfExists(result, "connection_id", document::getConnectionId);
        addPropertyIfExists(result, "object_type", document::getObjectType);
        addPropertyIfExists(result, "object_ui_name", document::getObjectUiName);
        addPropertyIfExists(result, "parent_fqn", document::getParentFqn);
        addPropertyIfExists(result, "database_name", document::getDatabaseName);
        addPropertyIfExists(result, "schema_name", document::getSchemaName);
        addPropertyIfExists(result, "parent_object_name", document::getParentObjectName);
        addPropertyIfExists(result, "entity_path", document::getEntityPath);
        addPropertyIfExists(result, "extra_text", document::getExtraText);
        addPropertyIfExists(result, "unquoted_name", document::getUnquotedName);
        addPropertyIfExists(result, "position", document::getPosition);
        addPropertyIfExists(result, "node_path", document::getNodePath);
        addPropertyIfExists(result, "properties", document::getProperties);
        addPropertyIfExists(result, "entity_path_depth", document::getEntityPathDepth);

        return result;
    }
}
