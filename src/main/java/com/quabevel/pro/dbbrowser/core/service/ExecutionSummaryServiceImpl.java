/*
 * Builds execution summaries from query history. Each history record becomes an Execution holding
 * its index, the block it ran (or null), a list of results and its execution log (or null).
 * executionSummary fetches all records for one execution id and maps them, while toExecution
 * converts a single record the same way. The private helpers copy the history types into the
 * browser API types and translate enums between the two packages. No helper keeps state, and a
 * null block, log or error is passed on as null or is left out.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.pro.dbbrowser.api.ExecutionSummaryService;
import com.quabevel.pro.dbbrowser.api.ExecutionSummaryService.ExecutionSummary.Execution;
import com.quabevel.pro.dbbrowser.api.ExecutionSummaryService.ExecutionSummary.Execution.ExecutionMessage;
import com.quabevel.pro.dbbrowser.api.ExecutionSummaryService.ExecutionSummary.Execution.ExecutionResult;
import com.quabevel.pro.dbbrowser.api.ExecutionSummaryService.ExecutionSummary.Execution.TestResult;
import com.quabevel.pro.dbbrowser.api.representations.Fqn;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.BlockOutputRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.BlockRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryOutputType;
import com.quabevel.pro.queryhistory.api.QueryHistoryService;
import com.quabevel.pro.queryhistory.api.representation.QueryHistoryRepresentation;
import com.quabevel.pro.queryhistory.api.representation.QueryHistoryRepresentation.BlockData;
import com.quabevel.script.api.BlockResultType;

import jakarta.inject.Inject;

import java.util.List;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ExecutionSummaryServiceImpl implements ExecutionSummaryService {

    private final QueryHistoryService queryHistoryService;

    @Inject
    public ExecutionSummaryServiceImpl(final QueryHistoryService queryHistoryService) {
        this.queryHistoryService = queryHistoryService;
    }

    @Override
    public ExecutionSummary executionSummary(final String executionId) {
        // One Execution is produced for each record returned by the history service, in the order
        // of items().
        final List<QueryHistoryRepresentation> items = queryHistoryService.all(executionId).items();
        return new ExecutionSummary(executionId,
                items.stream()
                        .map(h -> new Execution(
                                h.executionIndex(),
                                getBlock(h),
                                getExecResults(h),
                                getExecutionLog(h))
                        )
                        .toList()
        );
    }

    @Override
    public Execution toExecution(final QueryHistoryRepresentation h) {
        return new Execution(
                h.executionIndex(),
                getBlock(h),
                getExecResults(h),
                getExecutionLog(h));
    }

    @Nullable
    private static QueryHistoryRepresentation.LogData getExecutionLog(QueryHistoryRepresentation h) {
        // The log is rebuilt into a new LogData from its statements and test results, not passed
        // through. A missing log stays null.
        if (h.executionLog() != null) {
            return new QueryHistoryRepresentation.LogData(h.executionLog().statements(), h.executionLog().testResults());
        }
        return null;
    }

    @Nullable
    private static BlockRepresentation getBlock(QueryHistoryRepresentation h) {
        if (h.block() != null) {
            final String blockId = h.block().blockId();
            Fqn fqn = new Fqn(h.block().fqn().full(), h.block().fqn().pkg(), h.block().fqn().file(),
                    h.block().fqn().name());
            String script = h.block().script();
            // This switch expression must cover every history output type, so a new constant there
            // needs its own case here.
            final QueryOutputType type = switch (h.block().outputType()) {
                case DEFAULT -> QueryOutputType.DEFAULT;
                case FILE -> QueryOutputType.FILE;
                case TEST -> QueryOutputType.TEST;
            };
            return new BlockRepresentation(blockId, fqn, script, new BlockOutputRepresentation(type));
        }
        return null;
    }

    @Nonnull
    private static List<Execution.Result> getExecResults(QueryHistoryRepresentation h) {
        // The common result is built first, even though TEST blocks drop it later.
        final ExecutionResult commonExecResult = getCommonExecResult(h);

        final BlockData block = h.block();
        // A record without a block has no output type to check, so the list holds only the common
        // result.
        if (block == null) {
            return List.of(commonExecResult);
        }

        final Stream<Execution.Result> testResultStream;
        if (h.executionLog() != null) {
            testResultStream =
                    h.executionLog().testResults().stream()
                            .map(TestResult::new);
        } else {
            testResultStream = Stream.empty();
        }

        // TEST blocks return only their test results. For example, a log with two test results
        // gives a two-element list, and a null log gives an empty list.
        if (block.outputType() == BlockResultType.TEST) {
            return testResultStream.toList();
        }
        // Other blocks list the test results first and the common result last. For example, a
        // DEFAULT block with one test result yields [TestResult, ExecutionResult].
        return Stream.concat(testResultStream, Stream.of(commonExecResult)).toList();
    }

    @Nonnull
    private static ExecutionResult getCommonExecResult(QueryHistoryRepresentation h) {
        // Any history status other than SUCCESS maps to ERROR. Messages are null when the record
        // has no execution error.
        return new ExecutionResult(
                h.script(),
                h.startTimestamp(),
                h.duration(),
                h.status() == com.quabevel.pro.queryhistory.api.representation.ExecutionStatus.SUCCESS
                        ? ExecutionResult.ExecutionStatus.SUCCESS
                        : ExecutionResult.ExecutionStatus.ERROR,
                getMessagesForError(h));
    }

    @Nullable
    private static List<ExecutionMessage> getMessagesForError(QueryHistoryRepresentation h) {
        // There is at most one message: the error text with its error positions, marked as kind
        // ERROR.
        if (h.executionError() != null) {
            return List.of(new ExecutionMessage(
                    h.executionError().error(),
                    ExecutionMessage.Kind.ERROR,
                    h.executionError().errorPositions()));
        }
        return null;
    }
}
