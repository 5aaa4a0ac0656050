/*
 * Publishes index change events for one connection on the platform event sink. Updated objects are
 * converted into ObjectToIndex values, optionally starting from DbObject instances, then mapped by
 * DbObjectMapper into DbObjectInfo records. They are sent in one DbObjectsUpdatedEvent keyed by
 * the root object's id. Deletions and full refreshes are sent as their own events. Foreign keys
 * additionally carry their columns and referenced table as a JSON properties string.
 */
package com.quabevel.pro.platform.infrastructure.indexing;

import com.quabevel.core.json.api.ObjectMapperConfig;
import com.quabevel.pro.platform.api.dbtree.treeview.ExtraTextGenerator;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.HasPosition;
import com.quabevel.pro.platform.api.model.constraint.foreignkey.ForeignKey;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.notify.DbObjectChangesNotifier;
import com.quabevel.pro.platform.commonapi.MetadataReaderMode;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.indexing.DbObjectsRefreshIndexEvent;
import com.quabevel.pro.platform.commonapi.indexing.DbObjectsUpdatedEvent;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import lombok.AllArgsConstructor;
import lombok.Getter;

import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The generated constructor takes context and then events, in field order.
 */
@AllArgsConstructor
public class IndexingDbObjectChangesNotifier implements DbObjectChangesNotifier {
    /**
     * These are the JSON keys of the foreign-key properties written by mapProperties.
     */
    private static final String PROPERTY_FK_COLUMNS = "fk_columns";
    private static final String PROPERTY_FK_JOINED_FQN = "fk_joined_fqn";
    private static final String PROPERTY_FK_JOINED_COLUMNS = "fk_joined_columns";
    /**
     * One shared mapper serializes all foreign-key property maps.
     */
    private static final ObjectMapper jsonMapper = ObjectMapperConfig.buildSnakeCaseMapper();
    @Getter
    private ConnectionContext context;
    private PlatformEventSink events;

    @Override
    public void notifyObjectsUpdated(DbObjectFqn rootFqn, List<? extends DbObject> dbObjects, ExtraTextGenerator extraTextGenerator, SqlIdentifierNormalizer normalizer, MetadataReaderMode metadataReaderMode) {
        // Each DbObject is converted eagerly into a list before the batch overload applies its
        // checks and publishes.
        notifyObjectsUpdated(rootFqn, dbObjects.stream().map(dbObject -> toObjectToIndex(dbObject, extraTextGenerator)).toList(), normalizer, metadataReaderMode);
    }

    @Override
    public void notifyObjectsUpdated(DbObjectFqn rootFqn, List<ObjectToIndex> objectsToIndex, SqlIdentifierNormalizer normalizer, MetadataReaderMode metadataReaderMode) {
        // An empty batch publishes nothing, and without this check get(0) below would throw.
        if (objectsToIndex.isEmpty()) {
            return;
        }
        // The first object's index category sets the expected category, and every object in the
        // batch must share it.
        EntityCategory expectedCategory = objectsToIndex.get(0).fqn().getCategoryOrThrow().getIndexCategory();
        var objectInfos = objectsToIndex.stream()
                .map(objToIndex -> {
                    // One mismatched object throws while the list is being built, so nothing in
                    // the batch is published.
                    if (objToIndex.fqn().getCategoryOrThrow().getIndexCategory() != expectedCategory) {
                        throw new IllegalArgumentException(String.format("All objects in notify changes batch should have the same index category: %s -> %s",
                                expectedCategory.getName(), objToIndex.fqn().getCategoryOrThrow().getIndexCategory().getName()));
                    }
                    return DbObjectMapper.toObjectInfo(context.getConnectionId(), objToIndex, normalizer);
                })
                .toList();
        // The first boolean is false here, while notifyObjectDeleted passes true with an empty
        // object list. The second is true only when the reader mode is DIRECT.
        events.publish(new DbObjectsUpdatedEvent(
                context,
                DbObjectMapper.getObjectId(context.getConnectionId(), rootFqn),
                List.of(expectedCategory),
                objectInfos,
                false,
                metadataReaderMode == MetadataReaderMode.DIRECT
        ));
    }

    @Override
    public void notifyObjectDeleted(DbObjectFqn rootFqn, MetadataReaderMode metadataReaderMode) {
        // The category list holds the root fqn's own category, not its index category as in the
        // update path.
        events.publish(new DbObjectsUpdatedEvent(
                context,
                DbObjectMapper.getObjectId(context.getConnectionId(), rootFqn),
                List.of(rootFqn.getCategoryOrThrow()),
                List.of(),
                true,
                metadataReaderMode == MetadataReaderMode.DIRECT
        ));
    }

    @Override
    public void triggerIndexRefresh() {
        // A refresh event carries only the connection context and no object data.
        events.publish(new DbObjectsRefreshIndexEvent(context));
    }

    /**
     * Objects without a position get null, objects without a description get an empty string, and
     * properties are null for anything but a foreign key.
     */
    public static ObjectToIndex toObjectToIndex(DbObject dbObject, ExtraTextGenerator extraTextGenerator) {
        return ObjectToIndex.builder()
                .position(dbObject instanceof HasPosition hasPosition ? hasPosition.getPosition() : null)
                .fqn(dbObject.getFqn())
                .extraText(extraTextGenerator.getExtraText(dbObject))
                .properties(mapProperties(dbObject))
                .description(dbObject instanceof HasDescription hasDescription ? hasDescription.getDescription() : "")
                .build();
    }

    /**
     * For a foreign key the result is a JSON object holding three string lists in insertion order:
     * the referenced table's component names, the key's column names and the referenced column
     * names.
     */
    private static String mapProperties(DbObject entity) {
        try {
            if (!(entity instanceof ForeignKey foreignKey)) {
                return null;
            }

            LinkedHashMap<String, Object> props = new LinkedHashMap<>();
            props.put(PROPERTY_FK_JOINED_FQN, foreignKey.getReferencedTableFqn().getComponents().stream().map(FqnComponent::getName).toList());
            props.put(PROPERTY_FK_COLUMNS, foreignKey.getColumns().stream().map(DbObjectName::getName).toList());
            props.put(PROPERTY_FK_JOINED_COLUMNS, foreignKey.getReferencedColumns().stream().map(DbObjectName::getName).toList());
            return jsonMapper.writeValueAsString(props);
        } catch (JsonProcessingException e) {
            // The checked Jackson exception is rethrown as an unchecked one, so callers in streams
            // need no try block.
            throw new UncheckedIOException(e);
        }
    }
}
