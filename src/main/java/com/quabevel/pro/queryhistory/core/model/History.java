/*
 * Persistence model for a query history row mapped by Jdbi. The user component reads from the
 * column user_name. The block, execution log and execution error are stored as JSON, so the nested
 * records below define the shape of that stored JSON.
 */
package com.quabevel.pro.queryhistory.core.model;

import com.quabevel.pro.queryhistory.api.representation.ExecutionStatus;

import java.time.Instant;
import java.util.List;

import javax.annotation.Nullable;

import org.jdbi.v3.core.mapper.reflect.ColumnName;
import org.jdbi.v3.json.Json;

public record History(
    String userId,
    String executionId,
    Integer executionIndex,
    String sessionId,
    String platform,
    String server,
    String database,
    @ColumnName("user_name") String user,
    ExecutionStatus status,
    Instant startTimestamp,
    Long duration,
    Long rowsReturned,
    @Nullable String script,
    @Nullable @Json Block block,
    @Nullable @Json LogData executionLog,
    @Nullable @Json ExecutionError executionError
) {
    @ColumnName("user_name")
    public String user() {
        return user;
    }

    public record LogData(List<String> statements, List<TestResult> testResults) {
        /**
         * The duration is a primitive long, so it can never be null, unlike the nullable output
         * log and error positions.
         */
        public record TestResult(Fqn fqn, TestStatus status, @Nullable String outputLog, @Nullable List<ErrorPosition> errorPositions, Instant executedAt, long duration) {
            public enum TestStatus {SUCCESS, ERROR}
        }
    }

    public record Fqn(String full, @Nullable String pkg, @Nullable String file, String name) {}

    /**
     * Block nests Fqn, so a block's fully qualified name is stored inside the block's JSON.
     */
    public record Block(String blockId, Fqn fqn, String script, BlockOutputType outputType) {
        public enum BlockOutputType {DEFAULT, FILE, @Deprecated FILE_LEGACY, TEST}
    }

    public record ErrorPosition(
        String resourceScheme,
        String resourceId,
        String resourcePath,
        Position position,
        String locationHint
    ) {
        public record Position(int line, int column) {}
    }

    /**
     * ExecutionError reuses ErrorPosition, so test results and execution errors store positions in
     * one shared shape.
     */
    public record ExecutionError(
        String error,
        List<ErrorPosition> errorPositions
    ) {}
}
