/*
 * Immutable holder for an execution's start instant, duration and total row count;
 * @ConstructorProperties names the constructor arguments so bean-aware deserializers can build it
 * through the constructor.
 */
package com.quabevel.pro.execution.client.api;

import java.beans.ConstructorProperties;
import java.time.Instant;

public class ExecutionMetadataRepresentation {

    private final Instant executionStart;
    private final long duration;

    private final long totalRowCount;

    public Instant getExecutionStart() {
        return executionStart;
    }

    public long getDuration() {
        return duration;
    }

    public long getTotalRowCount() {
        return totalRowCount;
    }

    /**
     * These names must match the getter properties, in argument order.
     */
    @ConstructorProperties({"executionStart", "duration", "totalRowCount"})
    public ExecutionMetadataRepresentation(final Instant executionStart, final long duration, final long totalRowCount) {
        this.executionStart = executionStart;
        this.duration = duration;
        this.totalRowCount = totalRowCount;
    }
}
