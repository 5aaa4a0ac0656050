/*
 * Each send first checks that a sink, context and entity exist, then calls the suppliers again, so
 * it uses the normalizer and extra text generator current at send time. An update walks the root's
 * children depth-first, maps each indexable entity to an index record and publishes a single
 * event.
 */
package com.quabevel.amp.platformplugin;

import com.quabevel.amp.platformplugin.mappers.DbObjectMapper;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.view.extratext.ExtraTextGenerator;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.indexing.DbObjectInfo;
import com.quabevel.pro.platform.commonapi.indexing.DbObjectsRefreshIndexEvent;
import com.quabevel.pro.platform.commonapi.indexing.DbObjectsUpdatedEvent;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

/**
 * Tells the search index about the model entities a legacy platform has read or lost: an update
 * carries every indexable entity below the root (only the given categories at the first level,
 * all when none are given); a deletion carries the root alone.
 */
public class DbObjectUpdateNotifier {
    private final PlatformEventSink events;
    private final ConnectionContext context;
    /**
     * Called once for each update event, not at construction.
     */
    private final Supplier<SqlIdentifierNormalizer> normalizerSupplier;
    private final Supplier<? extends ExtraTextGenerator> extraTextGeneratorSupplier;

    public DbObjectUpdateNotifier(final PlatformEventSink events, final ConnectionContext context,
                                  final Supplier<SqlIdentifierNormalizer> normalizerSupplier,
                                  final Supplier<? extends ExtraTextGenerator> extraTextGeneratorSupplier) {
        this.events = events;
        this.context = context;
        this.normalizerSupplier = normalizerSupplier;
        this.extraTextGeneratorSupplier = extraTextGeneratorSupplier;
    }

    public void sendDbObjectsUpdatedEventWithRefresh(final ModelEntity root, final Collection<EntityCategory> categories) {
        sendDbObjectsUpdatedEvent(root, categories, true);
    }

    public void sendDbObjectsUpdatedEventWithNoRefresh(final ModelEntity root, final Collection<EntityCategory> categories) {
        sendDbObjectsUpdatedEvent(root, categories, false);
    }

    public void sendDbObjectsUpdatedEvent(final ModelEntity root, final Collection<EntityCategory> categories,
                                          final boolean refresh) {
        // With no sink, context or root, nothing is published and no error is raised.
        if (events == null || context == null || root == null) {
            return;
        }
        final String connectionId = context.getConnectionId();
        final SqlIdentifierNormalizer normalizer = normalizerSupplier.get();
        final ExtraTextGenerator extraTextGenerator = extraTextGeneratorSupplier.get();
        final List<DbObjectInfo> objects = new ArrayList<>();
        // Missing children give an event with no objects. The category filter applies only to
        // these first-level children, never to deeper descendants, and the root itself is never
        // listed.
        for (final ModelEntity child : root.getChildren() == null ? List.<ModelEntity>of() : root.getChildren().getEntities()) {
            // A child passes if either its category or its index category is in the filter; a null
            // or empty filter lets every child through.
            if (categories == null || categories.isEmpty() || categories.contains(child.getCategory())
                    || categories.contains(child.getCategory().getIndexCategory())) {
                collect(connectionId, normalizer, extraTextGenerator, child, objects);
            }
        }
        // The index keeps objects under their index categories, so the filter is sent in those terms.
        final List<EntityCategory> indexCategories = categories == null ? List.of()
                : categories.stream().map(EntityCategory::getIndexCategory).distinct().toList();
        // Two given categories that share one index category give a single entry. The
        // second-to-last argument is false here and true in the deletion event.
        events.publish(new DbObjectsUpdatedEvent(context, DbObjectMapper.getObjectId(connectionId, root),
                indexCategories, objects, false, refresh));
    }

    public void sendDbObjectsDeletedEventWithRefresh(final ModelEntity entity) {
        sendDbObjectsDeletedEvent(entity, true);
    }

    public void sendDbObjectsDeletedEvent(final ModelEntity entity, final boolean refresh) {
        if (events == null || context == null || entity == null) {
            return;
        }
        // The deletion names the entity by its object id and its index category, with an empty
        // object list.
        events.publish(new DbObjectsUpdatedEvent(context, DbObjectMapper.getObjectId(context.getConnectionId(), entity),
                List.of(entity.getCategory().getIndexCategory()), List.of(), true, refresh));
    }

    public void triggerIndexRefresh() {
        if (events != null && context != null) {
            // Asks the index to refresh for this context without sending any objects.
            events.publish(new DbObjectsRefreshIndexEvent(context));
        }
    }

    private static void collect(final String connectionId, final SqlIdentifierNormalizer normalizer,
                                final ExtraTextGenerator extraTextGenerator, final ModelEntity entity,
                                final List<DbObjectInfo> result) {
        // A non-indexable entity is left out, but its children are still visited, so indexable
        // descendants under it are still found.
        if (entity.getCategory().isIndexable()) {
            result.add(DbObjectMapper.toDbObject(connectionId, normalizer, extraTextGenerator, entity));
        }
        if (entity.getChildren() != null) {
            // Each entity is added before its children, so the list is in depth-first pre-order.
            for (final ModelEntity child : entity.getChildren().getEntities()) {
                collect(connectionId, normalizer, extraTextGenerator, child, result);
            }
        }
    }
}
