/*
 * Immutable record of an executed query's text, start instant and duration, set once through the
 * constructor and read through getters; each script or plan result carries one.
 */
package com.quabevel.pro.execution.common.api.representations;

import java.beans.ConstructorProperties;
import java.time.Instant;

public final class ExecutionStatsRepresentation {

    private final String query;

    private final Instant executedAt;

    private final long duration;

    /**
     * Property names in parameter order, letting a deserializer call this constructor.
     */
    @ConstructorProperties({"query", "executedAt", "duration"})
    public ExecutionStatsRepresentation(
            final String query,
            final Instant executedAt,
            final long duration) {
        this.query = query;
        this.executedAt = executedAt;
        this.duration = duration;
    }

    public String getQuery() {
        return query;
    }

    public Instant getExecutedAt() {
        return executedAt;
    }

    public long getDuration() {
        return duration;
    }
}
