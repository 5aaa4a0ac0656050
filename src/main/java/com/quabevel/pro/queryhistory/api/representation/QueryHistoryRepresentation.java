/*
 * API form of one recorded query execution, identified by execution id and index, with its target
 * database, outcome, timing, script, and an optional block, log and error.
 */
package com.quabevel.pro.queryhistory.api.representation;

import com.quabevel.script.api.BlockResultType;
import com.quabevel.script.api.DeclFqn;
import com.quabevel.script.api.ExecutionError;
import com.quabevel.script.api.execution.test.QuabevelScriptTestResult;

import java.time.Instant;
import java.util.List;

import javax.annotation.Nullable;

public record QueryHistoryRepresentation(
    String userId,
    String executionId,
    Integer executionIndex,
    String sessionId,
    String platform,
    String server,
    String database,
    String user,
    ExecutionStatus status,
    Instant startTimestamp,
    Long duration,
    Long rowsReturned,
    @Nullable String script,
    @Nullable BlockData block,
    @Nullable LogData executionLog,
    @Nullable ExecutionError executionError
) implements QueryDatabase {

    // The block's script takes precedence over the plain script
    public String script() {
        // When a block is present the script component is hidden from callers even if it is
        // non-null, but the record's equals and hashCode still use the stored field.
        return block != null ? block.script() : this.script;
    }

    public record LogData(List<String> statements, List<QuabevelScriptTestResult> testResults) {}
    public record BlockData(String blockId, DeclFqn fqn, String script, BlockResultType outputType) {}

    public QueryHistoryRepresentation withUserId(final String userId) {
        // The check compares references, so an equal but distinct string still produces a new
        // copy. Every other component is carried over unchanged.
        return this.userId == userId ? this : new QueryHistoryRepresentation(
            userId,
            executionId,
            executionIndex,
            sessionId,
            platform,
            server,
            database,
            user,
            status,
            startTimestamp,
            duration,
            rowsReturned,
            script,
            block,
            executionLog,
            executionError
        );
    }
}
