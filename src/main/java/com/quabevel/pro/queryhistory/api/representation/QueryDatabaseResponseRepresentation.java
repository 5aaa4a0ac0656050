/*
 * Wraps the databases returned to callers. Each entry has a last mention instant and, through
 * QueryDatabase, a derived platform/server/database key.
 */
package com.quabevel.pro.queryhistory.api.representation;

import java.time.Instant;
import java.util.Collection;

public record QueryDatabaseResponseRepresentation(Collection<QueryDatabaseRepresentation> items) {
    public record QueryDatabaseRepresentation(
        String platform,
        String server,
        String database,
        Instant lastMention
    ) implements QueryDatabase {
    }
}
