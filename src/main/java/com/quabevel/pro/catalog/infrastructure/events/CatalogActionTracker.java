/*
 * Turns catalog domain events into analytics events sent through TrackingService, with one
 * subscriber method per event type. The scheduled-event and project handlers forward the
 * triggering user id with a fixed or empty property map. The SQL entity handlers loop over the
 * event's ids and hand each one to publishSqlEntityContentDetails. That method reads the entity's
 * audit record and the entity itself from the repositories, runs SqlEntityAnalyzer over its
 * content and sends an event with many properties. No state is kept between calls beyond the four
 * injected collaborators.
 */
package com.quabevel.pro.catalog.infrastructure.events;

import com.quabevel.pro.catalog.api.event.CatalogProjectCreatedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectDeletedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectUpdateEvent;
import com.quabevel.pro.catalog.api.event.CatalogScheduledEventAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogScheduledEventUpdatedEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityUpdatedEvent;
import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.core.SqlEntityAnalyzer;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.catalog.core.model.CatalogAuditRepository;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.tx.Transactional;

import jakarta.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import static java.util.Map.entry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CatalogActionTracker {
    private static final Logger log = LoggerFactory.getLogger(CatalogActionTracker.class);
    /**
     * These names are sent as the first argument of TrackingService.sendEvent. The SQL handlers
     * pass the two SQL names on as the event type, so the added and updated paths share one
     * property layout and differ only by this name.
     */
    private static final String SCHEDULED_EVENT_UPDATED_EVENT = "SCHEDULED_EVENT_UPDATED_EVENT";
    private static final String SCHEDULED_EVENT_ADDED_EVENT = "SCHEDULED_EVENT_ADDED_EVENT";
    private static final String CATALOG_PROJECT_CREATED_EVENT = "CATALOG_PROJECT_CREATED_EVENT";
    private static final String CATALOG_PROJECT_UPDATE_EVENT = "CATALOG_PROJECT_UPDATE_EVENT";
    private static final String CATALOG_PROJECT_DELETE_EVENT = "CATALOG_PROJECT_DELETE_EVENT";
    private static final String SQL_ENTITY_ADDED_EVENT = "SQL_ENTITY_ADDED_EVENT";
    private static final String SQL_ENTITY_UPDATED_EVENT = "SQL_ENTITY_UPDATED_EVENT";

    private final TrackingService trackingService;
    private final CatalogAuditRepository auditRepository;
    private final CatalogRepository catalogRepository;
    private final SqlEntityAnalyzer analyzer;

    @Inject
    public CatalogActionTracker(TrackingService trackingService,
                         final CatalogAuditRepository auditRepository,
                         final CatalogRepository catalogRepository,
                         final SqlEntityAnalyzer analyzer) {
        this.trackingService = trackingService;
        this.auditRepository = auditRepository;
        this.catalogRepository = catalogRepository;
        this.analyzer = analyzer;
    }

    /**
     * Added and updated scheduled events carry the same single property, keyed scheduled_event,
     * which holds the SCHEDULED_EVENT asset type title; only the event name tells them apart.
     */
    @Subscriber(name = "CatalogActionTracker#ScheduledEventUpdated", type = SubscriptionType.UNICAST)
    private void onScheduledEventUpdated(final CatalogScheduledEventUpdatedEvent event) {
        final var eventProperties = Map.<String, Object>of(
                "scheduled_event", AssetType.SCHEDULED_EVENT.getTitle());
        trackingService.sendEvent(SCHEDULED_EVENT_UPDATED_EVENT, event.getTriggeredByUserId(), eventProperties);
    }

    @Subscriber(name = "CatalogActionTracker#ScheduledEventAdded", type = SubscriptionType.UNICAST)
    private void onScheduledEventAdded(final CatalogScheduledEventAddedEvent event) {
        final var eventProperties = Map.<String, Object>of("scheduled_event", AssetType.SCHEDULED_EVENT.getTitle());
        trackingService.sendEvent(SCHEDULED_EVENT_ADDED_EVENT, event.getTriggeredByUserId(), eventProperties);
    }

    /**
     * The three project handlers send no properties: each passes a new empty HashMap, so only the
     * event name and the triggering user id reach the tracking service.
     */
    @Subscriber(name = "CatalogActionTracker#onCatalogProjectCreate", type = SubscriptionType.UNICAST)
    private void onCatalogProjectCreate(final CatalogProjectCreatedEvent event) {
        trackingService.sendEvent(CATALOG_PROJECT_CREATED_EVENT, event.getTriggeredByUserId(), new HashMap<>());
    }

    @Subscriber(name = "CatalogActionTracker#onCatalogProjectUpdate", type = SubscriptionType.UNICAST)
    private void onCatalogProjectUpdate(final CatalogProjectUpdateEvent event) {
        trackingService.sendEvent(CATALOG_PROJECT_UPDATE_EVENT, event.getTriggeredByUserId(), new HashMap<>());
    }

    @Subscriber(name = "CatalogActionTracker#onCatalogProjectDelete", type = SubscriptionType.UNICAST)
    private void onCatalogProjectDelete(final CatalogProjectDeletedEvent event) {
        trackingService.sendEvent(CATALOG_PROJECT_DELETE_EVENT, event.getTriggeredByUserId(), new HashMap<>());
    }

    /**
     * One tracking event is attempted per id in the event, so an event listing three ids yields up
     * to three sendEvent calls. Ids whose audit info or entity is absent are skipped without
     * stopping the loop.
     */
    @Subscriber(name = "CatalogActionTracker#SqlEntityAdded", type = SubscriptionType.UNICAST)
    @Transactional
    void onSqlEntityAdded(final CatalogSqlEntityAddedEvent event) {
        for (String id : event.getIds()) {
            publishSqlEntityContentDetails(id, SQL_ENTITY_ADDED_EVENT,
                    event.getTriggeredByUserId());
        }
    }

    /**
     * Same flow as onSqlEntityAdded, differing only in the event name sent.
     */
    @Subscriber(name = "CatalogActionTracker#SqlEntityUpdated", type = SubscriptionType.UNICAST)
    @Transactional
    void onSqlEntityUpdated(final CatalogSqlEntityUpdatedEvent event) {
        for (String entityId : event.getIds()) {
            publishSqlEntityContentDetails(entityId, SQL_ENTITY_UPDATED_EVENT,
                    event.getTriggeredByUserId());
        }
    }


    /**
     * Builds and sends the detailed event for one SQL entity, and sends nothing unless both the
     * audit record and the entity are found. An empty audit lookup logs a warning, but an empty
     * entity lookup ends silently.
     */
    private void publishSqlEntityContentDetails(final String id, final String sqlEntityEventType,
                                                final String userId) {
        final var entityId = EntityId.fromString(id);
        auditRepository.actualEntityAuditInfo(entityId)
                .ifPresentOrElse(
                        audit -> catalogRepository.<SqlEntity>getEntityById(entityId)
                                .ifPresent(sqlEntity -> {
                                    // The analyzer report supplies the size and the per-statement
                                    // counts, taken from the entity's raw content.
                                    final var report = analyzer.analyze(sqlEntity.getContent());
                                    // Map.ofEntries builds an immutable map and throws
                                    // NullPointerException if any value is null, so every getter
                                    // used below must return a value for the send to happen.
                                    final Map<String, Object> eventProperties = Map.ofEntries(
                                            entry("sql_entity_type", sqlEntity.getAssetType().getTitle()),
                                            entry("item_id", sqlEntity.getId()),
                                            entry("item_version", audit.version()),
                                            entry("is_owner", sqlEntity.getOwner().equals(userId)),
                                            entry("updated_at", audit.updatedAt().getEpochSecond()),
                                            entry("created_at", audit.createdAt().getEpochSecond()),
                                            entry("size", "%sB".formatted(report.size())),
                                            entry("number_of_inserts", report.numberOfInserts()),
                                            entry("number_of_selects", report.numberOfSelects()),
                                            entry("number_of_updates", report.numberOfUpdates()),
                                            entry("number_of_deletes", report.numberOfDeletes()),
                                            entry("number_of_creates", report.numberOfCreates()),
                                            entry("number_of_catalog_entities", "%s".formatted(report.numberOfCatalogEntities()))
                                    );
                                    trackingService.sendEvent(sqlEntityEventType, userId, eventProperties);
                                }),
                        () -> log.warn("Cannot find audit info for '{}' sql entity", id));
    }
}
