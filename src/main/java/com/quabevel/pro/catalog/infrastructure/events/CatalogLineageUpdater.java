/*
 * Keeps the lineage service in step with SQL entity changes in the catalog. Added and updated
 * events are resolved id by id into SqlEntityRepresentation objects through
 * CatalogApplicationService and passed to LineageService. Deletions pass only the parsed EntityId.
 */
package com.quabevel.pro.catalog.infrastructure.events;

import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.event.CatalogEntityDeletedEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityUpdatedEvent;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.service.lineage.LineageService;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;

import jakarta.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CatalogLineageUpdater {
    private static final Logger log = LoggerFactory.getLogger(CatalogLineageUpdater.class);

    private final LineageService lineageService;
    private final CatalogApplicationService service;

    @Inject
    public CatalogLineageUpdater(LineageService lineageService,
                                 final CatalogApplicationService service) {
        this.lineageService = lineageService;
        this.service = service;
    }

    @Subscriber(name = "CatalogLineageUpdater#SqlEntityAdded",
            type = SubscriptionType.UNICAST)
    void onSqlEntityAdded(final CatalogSqlEntityAddedEvent event) {
        // Each id is fetched as an asset and cast. An asset that isn't a SqlEntityRepresentation
        // raises ClassCastException, which ends the stream, so later ids in the same event are not
        // added.
        event.getIds().stream()
                .map(v -> (SqlEntityRepresentation) service.getAssetById(v, false))
                .forEach(lineageService::addEntity);
    }

    @Subscriber(name = "CatalogLineageUpdater#SqlEntityUpdated",
            type = SubscriptionType.UNICAST)
    void onSqlEntityUpdated(final CatalogSqlEntityUpdatedEvent event) {
        // Updates follow the same lookup and cast as additions, ending at updateEntity.
        event.getIds().stream()
                .map(v -> (SqlEntityRepresentation) service.getAssetById(v, false))
                .forEach(lineageService::updateEntity);
    }

    @Subscriber(name = "CatalogLineageUpdater#EntityDeleted",
            type = SubscriptionType.UNICAST)
    private void onSqlEntityDeleted(final CatalogEntityDeletedEvent event) {
        // No asset lookup happens here; each string id is parsed into an EntityId and handed to
        // deleteEntity.
        event.getIds().stream()
                .map(EntityId::fromString)
                .forEach(lineageService::deleteEntity);
    }
}
