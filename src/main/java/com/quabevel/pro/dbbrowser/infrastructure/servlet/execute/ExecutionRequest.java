/*
 * Request body for the execute endpoint, which ExecuteServlet reads from JSON. It carries the
 * session and execution ids, the script, the run mode, the explain flag, a range and position, the
 * blocks to run and the query parameters. A builder sets the fields one at a time, and build
 * passes them to the canonical constructor. Fields that are never set stay null, except isExplain,
 * which stays false.
 */
package com.quabevel.pro.dbbrowser.infrastructure.servlet.execute;

import com.quabevel.pro.dbbrowser.api.enums.RunQueryMode;
import com.quabevel.pro.dbbrowser.api.representations.RangeRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.ScriptResourceRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.BlockRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryParameterRepresentation;

import java.util.List;

import lombok.AccessLevel;
import lombok.experimental.FieldDefaults;

/**
 * The servlet runs nothing unless blocks is non-empty. The block ids go to the executor in list
 * order, and isExplain selects the explain-plan call.
 */
public record ExecutionRequest(
    String sessionId,
    String executionId,
    ScriptResourceRepresentation script,
    RunQueryMode mode,
    boolean isExplain,
    RangeRepresentation range,
    Integer position,
    List<BlockRepresentation> blocks,
    List<QueryParameterRepresentation> parameters) {
  public static ExecutionRequestBuilder builder() {
    return new ExecutionRequestBuilder();
  }

  /**
   * Lombok's FieldDefaults makes these fields private, so they can only be set through the chained
   * methods below.
   */
  @FieldDefaults(level = AccessLevel.PRIVATE)
  public static class ExecutionRequestBuilder {
    String sessionId;
    String executionId;
    ScriptResourceRepresentation script;
    RunQueryMode mode;
    boolean isExplain;
    RangeRepresentation range;
    Integer position;
    List<BlockRepresentation> blocks;
    List<QueryParameterRepresentation> parameters;

    /**
     * The constructor is package-private, so code outside this package starts from
     * ExecutionRequest.builder().
     */
    ExecutionRequestBuilder() {}

    /**
     * Each setter stores its argument as given, with no null or range check, and returns this
     * builder; calling the same setter again overwrites the earlier value.
     */
    public ExecutionRequestBuilder sessionId(final String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    public ExecutionRequestBuilder executionId(final String executionId) {
      this.executionId = executionId;
      return this;
    }

    public ExecutionRequestBuilder script(final ScriptResourceRepresentation script) {
      this.script = script;
      return this;
    }

    public ExecutionRequestBuilder mode(final RunQueryMode mode) {
      this.mode = mode;
      return this;
    }

    public ExecutionRequestBuilder isExplain(final boolean isExplain) {
      this.isExplain = isExplain;
      return this;
    }

    public ExecutionRequestBuilder range(final RangeRepresentation range) {
      this.range = range;
      return this;
    }

    public ExecutionRequestBuilder position(final Integer position) {
      this.position = position;
      return this;
    }

    public ExecutionRequestBuilder blocks(final List<BlockRepresentation> blocks) {
      this.blocks = blocks;
      return this;
    }

    public ExecutionRequestBuilder parameters(final List<QueryParameterRepresentation> parameters) {
      this.parameters = parameters;
      return this;
    }

    /**
     * build can be called repeatedly. Each call creates a new record from the current fields, and
     * the same list references are handed over.
     */
    public ExecutionRequest build() {
      return new ExecutionRequest(
          sessionId, executionId, script, mode, isExplain, range, position, blocks, parameters);
    }

    /**
     * Prints every field, showing unset ones as null, including the full script and parameters.
     */
    @Override
    public String toString() {
      return "ExecutionRequest.ExecutionRequestBuilder(sessionId="
          + this.sessionId
          + ", executionId="
          + this.executionId
          + ", script="
          + this.script
          + ", mode="
          + this.mode
          + ", isExplain="
          + this.isExplain
          + ", range="
          + this.range
          + ", position="
          + this.position
          + ", blocks="
          + this.blocks
          + ", parameters="
          + this.parameters
          + ")";
    }
  }
}
