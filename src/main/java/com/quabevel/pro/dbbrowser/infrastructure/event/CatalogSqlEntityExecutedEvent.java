/*
 * Immutable event registered under catalog_sql_entity_executed_event, carrying the entity's id,
 * the user who triggered the execution, the asset type and when it ran.
 */
package com.quabevel.pro.dbbrowser.infrastructure.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.event.api.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import lombok.Getter;
import lombok.ToString;

import java.time.Instant;

/**
 * Published when a catalog SQL entity is substituted into an executed script.
 */
@Getter
@ToString
@SubtypeIdentifier(baseType = Event.class, identifier = "catalog_sql_entity_executed_event")
public class CatalogSqlEntityExecutedEvent implements Event {
    private final String id;
    private final String triggeredByUserId;
    private final AssetType assetType;
    /**
     * An Instant, so the time is a point on the UTC timeline with no time zone attached.
     */
    private final Instant executedAt;

    /**
     * Deserialization goes through this constructor; the arguments are stored unchanged, with no
     * null checks.
     */
    @JsonCreator
    public CatalogSqlEntityExecutedEvent(String id, String triggeredByUserId, AssetType assetType, Instant executedAt) {
        this.id = id;
        this.triggeredByUserId = triggeredByUserId;
        this.assetType = assetType;
        this.executedAt = executedAt;
    }
}
