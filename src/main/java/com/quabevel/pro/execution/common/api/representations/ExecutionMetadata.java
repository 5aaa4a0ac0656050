package com.quabevel.pro.execution.common.api.representations;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;

import java.beans.ConstructorProperties;
import java.time.Instant;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok adds getters, setters, equals and hashCode, and the no-arg constructor allows
 * field-by-field population.
 */
@Data
@NoArgsConstructor
public final class ExecutionMetadata {

    /**
     * Time when script execution started.
     */
    private Instant executionStart;

    /**
     * The duration of the execution.
     */
    private long duration;

    /**
     * Total row count from all the results.
     */
    private long totalRowCount;

    /**
     * The Connected Product - for example Teradata.
     */
    private ConnectedProduct product;

    /**
     * This explicit constructor binds deserialized properties by name, alongside the no-arg form.
     */
    @ConstructorProperties({"executionStart", "duration", "totalRowCount", "product"})
    public ExecutionMetadata(final Instant executionStart,
                             final long duration,
                             final long totalRowCount,
                             final ConnectedProduct product) {
        this.executionStart = executionStart;
        this.duration = duration;
        this.totalRowCount = totalRowCount;
        this.product = product;
    }
}
