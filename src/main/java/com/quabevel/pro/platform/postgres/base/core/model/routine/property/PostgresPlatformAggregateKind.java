package com.quabevel.pro.platform.postgres.base.core.model.routine.property;

/**
 * The kind of an aggregate (pg_aggregate.aggkind: n, o, h).
 */
public enum PostgresPlatformAggregateKind {
    NORMAL,
    ORDERED_SET,
    HYPOTHETICAL_SET
}
