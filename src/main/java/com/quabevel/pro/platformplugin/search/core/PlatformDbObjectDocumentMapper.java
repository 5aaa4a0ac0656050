/*
 * Turns a DbObjectInfo plus the requesting user's connection context into a
 * PlatformDbObjectIndexDocument ready for indexing. The document id is the object id joined with
 * the user id, and the indexer builds delete ids with the same format, so the two must stay in
 * step.
 */
package com.quabevel.pro.platformplugin.search.core;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.indexing.DbObjectInfo;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class PlatformDbObjectDocumentMapper {

    private final ObjectMapper objectMapper;

    @Inject
    public PlatformDbObjectDocumentMapper(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public PlatformDbObjectIndexDocument toDocument(final DbObjectInfo dbObjectInfo, final ConnectionContext context) {
        // The id passed here must match what publishDelete later builds from the bare object id,
        // or stale documents could not be removed.
        PlatformDbObjectIndexDocument document = new PlatformDbObjectIndexDocument(
                buildObjectIdForUser(dbObjectInfo.getId(), context.getUserId()));

        // Title and user id are set through setters inherited from AbstractIndexDocument, not
        // declared on the document class itself.
        document.setTitle(dbObjectInfo.getObjectName());
        document.setUserId(context.getUserId());
        document.setConnectionId(context.getConnectionId());
        // Without a category the objectType field stays null.
        if (dbObjectInfo.getEntityCategory() != null) {
            document.setObjectType(dbObjectInfo.getEntityCategory().getId());
        }
        document.setObjectUiName(dbObjectInfo.getObjectUiName());
        document.setParentFqn(dbObjectInfo.getParentObjectFqn());
        document.setDatabaseName(dbObjectInfo.getDatabaseName());
        document.setSchemaName(dbObjectInfo.getSchemaName());
        document.setParentObjectName(dbObjectInfo.getParentObjectName());

        // The entity path is stored as a JSON string; if serialization fails the error is logged
        // and entityPath stays null while the rest of the document is still returned.
        try {
            document.setEntityPath(objectMapper.writeValueAsString(dbObjectInfo.getEntityPath()));
        } catch (JsonProcessingException e) {
            log.error("Could not serialize dbObject entity path {}", dbObjectInfo.getEntityPath(), e);
        }

        document.setExtraText(dbObjectInfo.getExtraText());
        document.setUnquotedName(dbObjectInfo.getUnquotedName());
        document.setNodePath(dbObjectInfo.getNodePath());

        // Position is kept as its toString form because the document field is a string.
        if (dbObjectInfo.getPosition() != null) {
            document.setPosition(dbObjectInfo.getPosition().toString());
        }

        // Blank properties and descriptions are skipped, leaving those fields null rather than
        // empty.
        if (!CommonStringUtils.isBlank(dbObjectInfo.getProperties())) {
            document.setProperties(dbObjectInfo.getProperties());
        }

        if (!CommonStringUtils.isBlank(dbObjectInfo.getDescription())) {
            document.setDescription(dbObjectInfo.getDescription());
        }

        // Depth is the number of entity path elements, e.g. a three-element path gives 3; with no
        // path the depth stays null.
        if (Objects.nonNull(dbObjectInfo.getEntityPath())) {
            document.setEntityPathDepth(dbObjectInfo.getEntityPath().size());
        }

        return document;
    }

    /**
     * Combines the object id with the user id, so the same object indexed for different users
     * gets distinct document ids.
     * @return objectId/userId
     */
    public String buildObjectIdForUser(String objectId, String userId) {
        // For example object id "t1" and user id "u7" give "t1/u7".
        return String.format("%s/%s", objectId, userId);
    }
}
