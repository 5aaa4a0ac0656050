/*
 * Handles an executed catalog SQL entity in two steps: it increments the entity's execution
 * statistics, then reads the entity's current audit info and sends a reuse tracking event for the
 * user who triggered the execution. A failure in the statistics step is logged and swallowed, so
 * tracking still proceeds. A missing audit record instead throws, and no tracking event is sent.
 */
package com.quabevel.pro.dbbrowser.infrastructure.event;

import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.CatalogAuditApplicationService;
import com.quabevel.pro.catalog.api.representations.EntityAuditInfoRepresentation;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.tracking.api.TrackingService;

import jakarta.inject.Inject;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Event handles for catalog related events.
 */
public class CatalogSqlEntityExecutionHandler {

    private static final Logger log = LoggerFactory.getLogger(CatalogSqlEntityExecutionHandler.class);

    private static final String REUSE_CATALOG_ITEM_EVENT = "REUSE_CATALOG_ITEM_EVENT";
    private final CatalogApplicationService catalogService;
    private final CatalogAuditApplicationService auditApplicationService;
    private final TrackingService trackingService;

    @Inject
    public CatalogSqlEntityExecutionHandler(CatalogApplicationService catalogService,
                                            final CatalogAuditApplicationService auditApplicationService,
                                            TrackingService trackingService) {
        this.catalogService = catalogService;
        this.auditApplicationService = auditApplicationService;
        this.trackingService = trackingService;
    }

    /**
     * Event handle that triggered after catalog sql entity execution.
     *
     * <p>Update of execution statistics of catalog sql entity.
     * Sending reuse catalog item tracking event.</p>
     *
     * @param event event with information about catalog sql entity execution
     */
    @Subscriber(type = SubscriptionType.UNICAST, name = "CatalogSqlEntityExecution#SqlEntityExecuted")
    private void onSqlEntityExecution(CatalogSqlEntityExecutedEvent event) {
        // The statistics update has its own try block so that any exception from it cannot prevent
        // the tracking event below.
        try {
            catalogService.incrementExecutionStatsForSqlEntity(event.getId(), event.getExecutedAt());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        // Nothing catches this IllegalStateException, so it propagates out of the handler when no
        // audit info exists for the entity id.
        EntityAuditInfoRepresentation audit = auditApplicationService.actualEntityAuditInfo(event.getId())
                .orElseThrow(() -> new IllegalStateException(
                        "Cannot find audit info for '%s' sql entity".formatted(event.getId())));
        // Map.of throws NullPointerException on any null value, so every value here must be
        // non-null, including the audit owner used in the comparison. is_owner is a
        // case-insensitive match of the owner against the triggering user id. Both timestamps are
        // whole epoch seconds, so an Instant 1.9 seconds after the epoch becomes 1.
        Map<String, Object> eventProperties = Map.of(
                "sql_entity_type", event.getAssetType().getTitle(),
                "item_id", event.getId(),
                "item_version", audit.getVersion(),
                "is_owner", audit.getOwner().equalsIgnoreCase(event.getTriggeredByUserId()),
                "updated_at", audit.getUpdatedAt().getEpochSecond(),
                "created_at", audit.getCreatedAt().getEpochSecond()
        );
        // The tracking event is attributed to the triggering user, not to the entity owner.
        trackingService.sendEvent(REUSE_CATALOG_ITEM_EVENT, event.getTriggeredByUserId(), eventProperties);
    }
}
