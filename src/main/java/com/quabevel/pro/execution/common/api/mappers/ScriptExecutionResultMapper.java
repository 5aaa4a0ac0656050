/*
 * Declares one contract for building execution metadata from text, a start instant, an elapsed
 * time and the connected product.
 */
package com.quabevel.pro.execution.common.api.mappers;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.execution.common.api.representations.ExecutionMetadata;

import java.time.Instant;

public interface ScriptExecutionResultMapper {
    ExecutionMetadata getMetadata(String toText, Instant startedAt, long time, ConnectedProduct product);
}
