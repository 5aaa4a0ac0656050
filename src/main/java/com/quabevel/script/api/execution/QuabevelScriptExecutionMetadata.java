/*
 * Immutable summary of one execution: start instant, duration, total row count and an optional
 * connected product.
 */
package com.quabevel.script.api.execution;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;

import java.time.Instant;

import javax.annotation.Nullable;

public record QuabevelScriptExecutionMetadata(
        Instant executionStart,
        long duration,
        long totalRowCount,
        @Nullable ConnectedProduct product) {
}
