/*
 * Builds metadata for a finished script run, measuring elapsed time from the given start up to the
 * moment getMetadata is called; the script text is not used.
 */
package com.quabevel.pro.execution.common.core;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.execution.common.api.mappers.ScriptExecutionResultMapper;
import com.quabevel.pro.execution.common.api.representations.ExecutionMetadata;

import java.time.Duration;
import java.time.Instant;

public class ScriptExecutionResultMapperImpl implements ScriptExecutionResultMapper {
  @Override
  public ExecutionMetadata getMetadata(
      String script, Instant start, long rowCount, ConnectedProduct product) {
    return new ExecutionMetadata(start, calculateDuration(start), rowCount, product);
  }

  /**
   * Wall-clock milliseconds from start to now: a start 1500 ms ago gives 1500, and a start in the
   * future gives a negative value.
   */
  private static long calculateDuration(Instant startExecution) {
    return Duration.between(startExecution, Instant.now()).toMillis();
  }
}
