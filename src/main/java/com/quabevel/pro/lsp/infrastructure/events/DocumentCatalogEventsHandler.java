/*
 * Keeps the asset name on open documents in step with catalog entities. When entities are added or
 * updated, each document whose URI maps to one of the event's ids gets its name read again from
 * the catalog service. When entities are deleted, the matching documents have their name cleared.
 * Both paths map a document to an entity through DocumentService.extractEntityIdFromUri.
 */
package com.quabevel.pro.lsp.infrastructure.events;

import com.quabevel.pro.catalog.api.event.CatalogEntityDeletedEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityUpdatedEvent;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.lsp.core.CatalogService;
import com.quabevel.pro.lsp.core.documentservice.DocumentService;
import com.google.inject.Inject;

import java.util.Collection;

public class DocumentCatalogEventsHandler {

    private final DocumentService documentService;
    private final CatalogService catalogService;

    @Inject
    public DocumentCatalogEventsHandler(DocumentService documentService, CatalogService catalogService) {
        this.documentService = documentService;
        this.catalogService = catalogService;
    }

    @Subscriber(type = SubscriptionType.BROADCAST, name = "DocumentCatalogEventsHandler#EntityAdded")
    public void onCatalogEntityCreated(CatalogSqlEntityAddedEvent event) {
        updateAssetNameForEntities(event.getIds());
    }

    @Subscriber(type = SubscriptionType.BROADCAST, name = "DocumentCatalogEventsHandler#EntityUpdated")
    public void onCatalogEntityUpdated(CatalogSqlEntityUpdatedEvent event) {
        updateAssetNameForEntities(event.getIds());
    }

    @Subscriber(type = SubscriptionType.BROADCAST, name = "DocumentCatalogEventsHandler#EntityDeleted")
    public void onCatalogEntityDeleted(CatalogEntityDeletedEvent event) {
        // The documents are collected into a list before filtering, so the filter runs over the
        // documents present at that moment. There is no early return on an empty id collection, so
        // an empty delete still walks every document but changes none.
        documentService.allDocumentsStream()
                .toList()
                .stream()
                .filter(doc -> event.getIds().contains(DocumentService.extractEntityIdFromUri(doc.getUri())))
                .forEach(doc -> doc.setAssetName(null));
    }


    /**
     * An empty id collection returns before any document is scanned. Documents whose URI yields no
     * entity id are skipped. The name is looked up with a null revision. When the catalog returns
     * no name, the asset name becomes null, the same result a deletion gives.
     */
    private void updateAssetNameForEntities(Collection<String> entityIds) {
        if (entityIds.isEmpty()) {
            return;
        }
        documentService.allDocumentsStream()
                .forEach(doc -> {
                    String entityId = DocumentService.extractEntityIdFromUri(doc.getUri());
                    if (entityId != null && entityIds.contains(entityId)) {
                        String newAssetName = catalogService.getEntityName(entityId, null)
                                .orElse(null);
                        doc.setAssetName(newAssetName);
                    }
                });
    }
}
