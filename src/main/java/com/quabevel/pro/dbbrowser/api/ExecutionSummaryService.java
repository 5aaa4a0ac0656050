/*
 * Gathers the results of a script execution into a summary keyed by execution id, and turns one
 * query-history entry into a single execution of that summary. Each execution pairs a block with
 * its results and log. Results come in two kinds, and a type property in JSON tells them apart.
 */
package com.quabevel.pro.dbbrowser.api;

import com.quabevel.pro.dbbrowser.api.representations.result.scripts.BlockRepresentation;
import com.quabevel.pro.queryhistory.api.representation.QueryHistoryRepresentation;
import com.quabevel.script.api.ErrorPosition;
import com.quabevel.script.api.execution.test.QuabevelScriptTestResult;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

import java.time.Instant;
import java.util.List;

import javax.annotation.Nullable;

public interface ExecutionSummaryService {

    ExecutionSummary executionSummary(String executionId);

    ExecutionSummary.Execution toExecution(QueryHistoryRepresentation query);

    record ExecutionSummary(String executionId, List<Execution> executions) {

        public record Execution(
                int executionIndex,
                BlockRepresentation block,
                List<Result> results,
                QueryHistoryRepresentation.LogData executionLog
        ) {

            /**
             * Jackson writes a type property of executionResult or testResult and reads it back to
             * pick the record. A new Result kind needs both a permits entry and a subtype entry
             * here.
             */
            @JsonTypeInfo(
                    use = JsonTypeInfo.Id.NAME,
                    property = "type")
            @JsonSubTypes({
                    @JsonSubTypes.Type(value = ExecutionResult.class, name = "executionResult"),
                    @JsonSubTypes.Type(value = TestResult.class, name = "testResult"),
            })
            public sealed interface Result permits ExecutionResult, TestResult {
            }

            /**
             * messages may be null, so readers must check it before iterating.
             */
            public record ExecutionResult(
                    String query,
                    Instant executedAt,
                    long duration,
                    ExecutionStatus status,

                    @Nullable
                    List<ExecutionMessage> messages
            ) implements Result {

                public enum ExecutionStatus {
                    SUCCESS, ERROR
                }
            }

            public record TestResult(
                    @JsonUnwrapped
                    QuabevelScriptTestResult result
            ) implements Result {

            }

            public record ExecutionMessage(
                    String message,
                    Kind kind,

                    @Nullable
                    List<ErrorPosition> positions
            ) {
                public enum Kind {
                    SUCCESS, ERROR
                }
            }
        }
    }
}
