/*
 * Keeps the "catalog" search index in step with catalog change events. The four handlers for added
 * or updated SQL entities and scheduled events turn the event's ids into index documents and index
 * them. The deletion handler removes documents from the "catalog" index by id without loading
 * anything. idToDocument removes duplicate ids, loads the assets and their latest revision
 * timestamps in two batch calls, and maps each asset together with its timestamp through the
 * document mapper.
 */
package com.quabevel.pro.catalog.search.infrastructure;

import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.event.CatalogEntityDeletedEvent;
import com.quabevel.pro.catalog.api.event.CatalogScheduledEventAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogScheduledEventUpdatedEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityUpdatedEvent;
import com.quabevel.pro.catalog.api.representations.AssetRepresentation;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.search.core.CatalogDocumentMapper;
import com.quabevel.pro.catalog.search.core.CatalogIndexDocument;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.search.api.IndexService;

import jakarta.inject.Inject;

import java.time.Instant;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CatalogSearchEventsHandler {
    private final CatalogApplicationService catalogApplicationService;
    private final CatalogDocumentMapper catalogSearchMapper;
    private final IndexService indexService;

    @Inject
    public CatalogSearchEventsHandler(
        final CatalogApplicationService catalogApplicationService,
        final CatalogDocumentMapper catalogSearchMapper,
        final IndexService indexService) {
        this.catalogApplicationService = catalogApplicationService;
        this.catalogSearchMapper = catalogSearchMapper;
        this.indexService = indexService;
    }

    @Subscriber(type = SubscriptionType.UNICAST, name = "CatalogSearchUpdater#SqlEntityAdded")
    private void onCatalogSqlEntityAdded(CatalogSqlEntityAddedEvent event) {
        // The same id-to-document path serves both added and updated entities, so indexing a
        // document that already exists is expected to replace it.
        indexService.index(idToDocument(event.getIds()));
    }

    @Subscriber(type = SubscriptionType.UNICAST, name = "CatalogSearchUpdater#SqlEntityUpdated")
    private void onCatalogSqlEntityUpdated(CatalogSqlEntityUpdatedEvent event) {
        indexService.index(idToDocument(event.getIds()));
    }

    @Subscriber(type = SubscriptionType.UNICAST, name = "CatalogSearchUpdater#EntityDeleted")
    private void onCatalogEntityDeleted(CatalogEntityDeletedEvent event) {
        // Deletion needs no catalog lookup: the event's ids are passed straight to the index as
        // document ids in the "catalog" index.
        indexService.removeDocuments("catalog", event.getIds());
    }

    @Subscriber(type = SubscriptionType.UNICAST, name = "CatalogSearchUpdater#ScheduledEventAdded")
    private void onAddScheduledEventSearch(CatalogScheduledEventAddedEvent event) {
        indexService.index(idToDocument(event.getIds()));
    }

    @Subscriber(type = SubscriptionType.UNICAST, name = "CatalogSearchUpdater#ScheduledEventUpdated")
    private void onUpdateScheduledEventSearch(CatalogScheduledEventUpdatedEvent event) {
        indexService.index(idToDocument(event.getIds()));
    }

    /**
     * Builds one document per asset returned for the given ids, so an id with no matching asset
     * yields no document and the list can be shorter than the input.
     */
    private List<CatalogIndexDocument> idToDocument(Collection<String> ids) {

        // Duplicate ids in an event collapse here, so each entity is requested and documented at
        // most once.
        var uniqueIds = new HashSet<>(ids);

        Set<AssetRepresentation> assets = catalogApplicationService.getAssetsByIds(uniqueIds, false);
        // This map is keyed by EntityId, so each asset's string id is converted back with
        // EntityId.fromString before the lookup; an asset with no entry gives the mapper a null
        // timestamp.
        Map<EntityId, Instant> latestRevisions = catalogApplicationService.entityIdToLatestRevisionTimestamp(uniqueIds);

        return assets.stream()
            .map(asset -> catalogSearchMapper.toDocument(asset, latestRevisions.get(EntityId.fromString(asset.getId()))))
            .toList();
    }
}
