/*
 * Converts query history records in both directions between the stored History model and the
 * API-side representation types. toDto and fromDto copy the scalar fields unchanged. They pass
 * each nested part (block, execution log, execution error) to a protected helper, which passes its
 * own nested parts (qualified names, test results, error positions, line/column positions) to
 * smaller helpers; the helpers whose names end in "1" serve the fromDto direction.
 * toQueryExecutionLog builds a narrower view with only the log's statements and test results plus
 * the overall duration. Every mapper returns null for null input, so a missing part stays missing
 * instead of becoming an empty object.
 */
package com.quabevel.pro.queryhistory.core.service.mappers;

import com.quabevel.pro.queryhistory.api.representation.ExecutionStatus;
import com.quabevel.pro.queryhistory.api.representation.QueryExecutionLogRepresentation;
import com.quabevel.pro.queryhistory.api.representation.QueryHistoryRepresentation;
import com.quabevel.pro.queryhistory.core.model.History;
import com.quabevel.script.api.BlockResultType;
import com.quabevel.script.api.DeclFqn;
import com.quabevel.script.api.ErrorPosition;
import com.quabevel.script.api.ExecutionError;
import com.quabevel.script.api.Position;
import com.quabevel.script.api.execution.test.QuabevelScriptTestResult;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/**
 * The class has no fields, so the single injected instance holds no data that callers could share
 * or change.
 */
@Singleton
@Named
public class QueryHistoryMapperImpl implements QueryHistoryMapper {

    @Override
    public QueryHistoryRepresentation toDto(History history) {
        if (history == null) {
            return null;
        }

        String userId = null;
        String executionId = null;
        Integer executionIndex = null;
        String sessionId = null;
        String platform = null;
        String server = null;
        String database = null;
        String user = null;
        ExecutionStatus status = null;
        Instant startTimestamp = null;
        Long duration = null;
        Long rowsReturned = null;
        String script = null;
        QueryHistoryRepresentation.BlockData block = null;
        QueryHistoryRepresentation.LogData executionLog = null;
        ExecutionError executionError = null;

        userId = history.userId();
        executionId = history.executionId();
        executionIndex = history.executionIndex();
        sessionId = history.sessionId();
        platform = history.platform();
        server = history.server();
        database = history.database();
        user = history.user();
        status = history.status();
        startTimestamp = history.startTimestamp();
        duration = history.duration();
        rowsReturned = history.rowsReturned();
        script = history.script();
        // The block's output type is converted inside blockToBlockData through
        // fromBlockOutputType, not through a switch in this class.
        block = blockToBlockData(history.block());
        // The statement list is copied into a new ArrayList, so the returned representation does
        // not hold the same list object as the History entity.
        executionLog = logDataToLogData(history.executionLog());
        executionError = executionErrorToExecutionError(history.executionError());

        QueryHistoryRepresentation queryHistoryRepresentation = new QueryHistoryRepresentation(userId, executionId, executionIndex, sessionId, platform, server, database, user, status, startTimestamp, duration, rowsReturned, script, block, executionLog, executionError);

        return queryHistoryRepresentation;
    }

    @Override
    public QueryExecutionLogRepresentation toQueryExecutionLog(History history) {
        if (history == null) {
            return null;
        }

        Long duration = null;
        List<String> statements = null;
        List<QuabevelScriptTestResult> testResults = null;

        duration = history.duration();
        // The private helper returns null when the log is missing, so the chained read
        // history.executionLog().statements() cannot throw here.
        List<String> logStatements = historyExecutionLogStatements(history);
        List<String> statementList = logStatements;
        if (statementList != null) {
            statements = new ArrayList<String>(statementList);
        }
        // A null test-result list stays null, while an empty list becomes a new empty list;
        // callers can therefore tell "no log" from "log with no tests".
        List<History.LogData.TestResult> logTestResults = historyExecutionLogTestResults(history);
        testResults = testResultListToQuabevelScriptTestResultList(logTestResults);

        QueryExecutionLogRepresentation queryExecutionLogRepresentation = new QueryExecutionLogRepresentation(statements, testResults, duration);

        return queryExecutionLogRepresentation;
    }

    @Override
    public History fromDto(QueryHistoryRepresentation history) {
        if (history == null) {
            return null;
        }

        String userId = null;
        String executionId = null;
        Integer executionIndex = null;
        String sessionId = null;
        String platform = null;
        String server = null;
        String database = null;
        String user = null;
        ExecutionStatus status = null;
        Instant startTimestamp = null;
        Long duration = null;
        Long rowsReturned = null;
        String script = null;
        History.Block block = null;
        History.LogData executionLog = null;
        History.ExecutionError executionError = null;

        userId = history.userId();
        executionId = history.executionId();
        executionIndex = history.executionIndex();
        sessionId = history.sessionId();
        platform = history.platform();
        server = history.server();
        database = history.database();
        user = history.user();
        status = history.status();
        startTimestamp = history.startTimestamp();
        duration = history.duration();
        rowsReturned = history.rowsReturned();
        script = history.script();
        // The output type goes through blockResultTypeToBlockOutputType, which throws
        // IllegalArgumentException for any constant it does not list. One such DTO makes the whole
        // fromDto call fail instead of producing a partial entity.
        block = blockDataToBlock(history.block());
        executionLog = logDataToLogData1(history.executionLog());
        executionError = executionErrorToExecutionError1(history.executionError());

        History historyEntity = new History(userId, executionId, executionIndex, sessionId, platform, server, database, user, status, startTimestamp, duration, rowsReturned, script, block, executionLog, executionError);

        return historyEntity;
    }

    /**
     * Copies the four name parts (full, pkg, file, name) by position into the API-side DeclFqn,
     * with no parsing or checking between them.
     */
    protected DeclFqn fqnToDeclFqn(History.Fqn fqn) {
        if (fqn == null) {
            return null;
        }

        String full = null;
        String pkg = null;
        String file = null;
        String name = null;

        full = fqn.full();
        pkg = fqn.pkg();
        file = fqn.file();
        name = fqn.name();

        DeclFqn declFqn = new DeclFqn(full, pkg, file, name);

        return declFqn;
    }

    protected QueryHistoryRepresentation.BlockData blockToBlockData(History.Block block) {
        if (block == null) {
            return null;
        }

        String blockId = null;
        DeclFqn fqn = null;
        String script = null;
        BlockResultType outputType = null;

        blockId = block.blockId();
        fqn = fqnToDeclFqn(block.fqn());
        script = block.script();
        // The reverse direction uses the explicit switch in blockResultTypeToBlockOutputType.
        outputType = fromBlockOutputType(block.outputType());

        QueryHistoryRepresentation.BlockData blockData = new QueryHistoryRepresentation.BlockData(blockId, fqn, script, outputType);

        return blockData;
    }

    /**
     * Only SUCCESS and ERROR have a mapping. Any other constant in the source enum reaches the
     * default branch and throws, so the enum and this switch must be extended together.
     */
    protected QuabevelScriptTestResult.TestStatus testStatusToTestStatus(History.LogData.TestResult.TestStatus testStatus) {
        if (testStatus == null) {
            return null;
        }

        QuabevelScriptTestResult.TestStatus mappedStatus;
        switch (testStatus) {
            case SUCCESS:
                mappedStatus = QuabevelScriptTestResult.TestStatus.SUCCESS;
                break;
            case ERROR:
                mappedStatus = QuabevelScriptTestResult.TestStatus.ERROR;
                break;
            default:
                throw new IllegalArgumentException("Unexpected enum constant: " + testStatus);
        }

        return mappedStatus;
    }

    /**
     * Line and column are held as int. The zero starting values are always replaced by the
     * source's values, so a result with 0 means the source itself held 0.
     */
    protected Position positionToPosition(History.ErrorPosition.Position position) {
        if (position == null) {
            return null;
        }

        int line = 0;
        int column = 0;

        line = position.line();
        column = position.column();

        Position mappedPosition = new Position(line, column);

        return mappedPosition;
    }

    protected ErrorPosition errorPositionToErrorPosition(History.ErrorPosition errorPosition) {
        if (errorPosition == null) {
            return null;
        }

        String resourceScheme = null;
        String resourceId = null;
        String resourcePath = null;
        Position position = null;
        String locationHint = null;

        resourceScheme = errorPosition.resourceScheme();
        resourceId = errorPosition.resourceId();
        resourcePath = errorPosition.resourcePath();
        position = positionToPosition(errorPosition.position());
        locationHint = errorPosition.locationHint();

        ErrorPosition mappedErrorPosition = new ErrorPosition(resourceScheme, resourceId, resourcePath, position, locationHint);

        return mappedErrorPosition;
    }

    /**
     * Keeps size and order. A null element maps to a null entry instead of being dropped, so index
     * i of the result matches index i of the input. The list is pre-sized to the input length.
     */
    protected List<ErrorPosition> errorPositionListToErrorPositionList(List<History.ErrorPosition> list) {
        if (list == null) {
            return null;
        }

        List<ErrorPosition> mappedList = new ArrayList<ErrorPosition>(list.size());
        for (History.ErrorPosition errorPosition : list) {
            mappedList.add(errorPositionToErrorPosition(errorPosition));
        }

        return mappedList;
    }

    /**
     * Every nested part is converted separately: the name through fqnToDeclFqn, the status through
     * testStatusToTestStatus, and the error positions through the list helper. The output log, the
     * timestamp and the duration are copied as they are.
     */
    protected QuabevelScriptTestResult testResultToQuabevelScriptTestResult(History.LogData.TestResult testResult) {
        if (testResult == null) {
            return null;
        }

        DeclFqn fqn = null;
        QuabevelScriptTestResult.TestStatus status = null;
        String outputLog = null;
        List<ErrorPosition> errorPositions = null;
        Instant executedAt = null;
        long duration = 0L;

        fqn = fqnToDeclFqn(testResult.fqn());
        status = testStatusToTestStatus(testResult.status());
        outputLog = testResult.outputLog();
        errorPositions = errorPositionListToErrorPositionList(testResult.errorPositions());
        executedAt = testResult.executedAt();
        duration = testResult.duration();

        QuabevelScriptTestResult quabevelScriptTestResult = new QuabevelScriptTestResult(fqn, status, outputLog, errorPositions, executedAt, duration);

        return quabevelScriptTestResult;
    }

    /**
     * Builds a fresh list for each call, so the returned list is never the caller's own list
     * object. A list of three results, one of them null, gives three entries with a null in the
     * same position.
     */
    protected List<QuabevelScriptTestResult> testResultListToQuabevelScriptTestResultList(List<History.LogData.TestResult> list) {
        if (list == null) {
            return null;
        }

        List<QuabevelScriptTestResult> mappedList = new ArrayList<QuabevelScriptTestResult>(list.size());
        for (History.LogData.TestResult testResult : list) {
            mappedList.add(testResultToQuabevelScriptTestResult(testResult));
        }

        return mappedList;
    }

    /**
     * The statements are copied shallowly: the list is new but the String elements are shared. A
     * null statement list stays null instead of becoming empty.
     */
    protected QueryHistoryRepresentation.LogData logDataToLogData(History.LogData logData) {
        if (logData == null) {
            return null;
        }

        List<String> statements = null;
        List<QuabevelScriptTestResult> testResults = null;

        List<String> list = logData.statements();
        if (list != null) {
            statements = new ArrayList<String>(list);
        }
        testResults = testResultListToQuabevelScriptTestResultList(logData.testResults());

        QueryHistoryRepresentation.LogData mappedLogData = new QueryHistoryRepresentation.LogData(statements, testResults);

        return mappedLogData;
    }

    /**
     * The message text is copied as it is. Each error position is rebuilt through
     * errorPositionToErrorPosition, so a null position list stays null and null entries stay null.
     */
    protected ExecutionError executionErrorToExecutionError(History.ExecutionError executionError) {
        if (executionError == null) {
            return null;
        }

        String error = null;
        List<ErrorPosition> errorPositions = null;

        error = executionError.error();
        errorPositions = errorPositionListToErrorPositionList(executionError.errorPositions());

        ExecutionError mappedExecutionError = new ExecutionError(error, errorPositions);

        return mappedExecutionError;
    }

    /**
     * Used only by toQueryExecutionLog. Together with historyExecutionLogTestResults it replaces a
     * chained getter call with a null check on the log.
     */
    private List<String> historyExecutionLogStatements(History history) {
        History.LogData executionLog = history.executionLog();
        if (executionLog == null) {
            return null;
        }
        return executionLog.statements();
    }

    private List<History.LogData.TestResult> historyExecutionLogTestResults(History history) {
        History.LogData executionLog = history.executionLog();
        if (executionLog == null) {
            return null;
        }
        return executionLog.testResults();
    }

    /**
     * The reverse of fqnToDeclFqn, with the same four components in the same order, so a round
     * trip keeps every part.
     */
    protected History.Fqn declFqnToFqn(DeclFqn declFqn) {
        if (declFqn == null) {
            return null;
        }

        String full = null;
        String pkg = null;
        String file = null;
        String name = null;

        full = declFqn.full();
        pkg = declFqn.pkg();
        file = declFqn.file();
        name = declFqn.name();

        History.Fqn fqn = new History.Fqn(full, pkg, file, name);

        return fqn;
    }

    /**
     * Lists DEFAULT, FILE and TEST. A BlockResultType constant outside these three throws
     * IllegalArgumentException instead of mapping to null, so an unsupported type cannot be stored
     * silently.
     */
    protected History.Block.BlockOutputType blockResultTypeToBlockOutputType(BlockResultType blockResultType) {
        if (blockResultType == null) {
            return null;
        }

        History.Block.BlockOutputType blockOutputType;
        switch (blockResultType) {
            case DEFAULT:
                blockOutputType = History.Block.BlockOutputType.DEFAULT;
                break;
            case FILE:
                blockOutputType = History.Block.BlockOutputType.FILE;
                break;
            case TEST:
                blockOutputType = History.Block.BlockOutputType.TEST;
                break;
            default:
                throw new IllegalArgumentException("Unexpected enum constant: " + blockResultType);
        }

        return blockOutputType;
    }

    /**
     * Reached only from fromDto. The name and output type each go through their reverse helpers,
     * and blockId and script are copied unchanged.
     */
    protected History.Block blockDataToBlock(QueryHistoryRepresentation.BlockData blockData) {
        if (blockData == null) {
            return null;
        }

        String blockId = null;
        History.Fqn fqn = null;
        String script = null;
        History.Block.BlockOutputType outputType = null;

        blockId = blockData.blockId();
        fqn = declFqnToFqn(blockData.fqn());
        script = blockData.script();
        outputType = blockResultTypeToBlockOutputType(blockData.outputType());

        History.Block block = new History.Block(blockId, fqn, script, outputType);

        return block;
    }

    /**
     * The reverse of testStatusToTestStatus, with the same two constants. Adding a status to
     * either enum needs a matching case in both switches, or the round trip fails at the default
     * branch.
     */
    protected History.LogData.TestResult.TestStatus testStatusToTestStatus1(QuabevelScriptTestResult.TestStatus testStatus) {
        if (testStatus == null) {
            return null;
        }

        History.LogData.TestResult.TestStatus mappedStatus;
        switch (testStatus) {
            case SUCCESS:
                mappedStatus = History.LogData.TestResult.TestStatus.SUCCESS;
                break;
            case ERROR:
                mappedStatus = History.LogData.TestResult.TestStatus.ERROR;
                break;
            default:
                throw new IllegalArgumentException("Unexpected enum constant: " + testStatus);
        }

        return mappedStatus;
    }

    /**
     * Builds the History-side nested Position from the API Position. Line and column are copied as
     * ints without a range check, so negative or zero values pass through.
     */
    protected History.ErrorPosition.Position positionToPosition1(Position position) {
        if (position == null) {
            return null;
        }

        int line = 0;
        int column = 0;

        line = position.line();
        column = position.column();

        History.ErrorPosition.Position mappedPosition = new History.ErrorPosition.Position(line, column);

        return mappedPosition;
    }

    /**
     * resourceScheme, resourceId, resourcePath and locationHint are copied as they are, and only
     * the nested position is rebuilt. A position-less error maps to a History error position with
     * a null position.
     */
    protected History.ErrorPosition errorPositionToErrorPosition1(ErrorPosition errorPosition) {
        if (errorPosition == null) {
            return null;
        }

        String resourceScheme = null;
        String resourceId = null;
        String resourcePath = null;
        History.ErrorPosition.Position position = null;
        String locationHint = null;

        resourceScheme = errorPosition.resourceScheme();
        resourceId = errorPosition.resourceId();
        resourcePath = errorPosition.resourcePath();
        position = positionToPosition1(errorPosition.position());
        locationHint = errorPosition.locationHint();

        History.ErrorPosition mappedErrorPosition = new History.ErrorPosition(resourceScheme, resourceId, resourcePath, position, locationHint);

        return mappedErrorPosition;
    }

    /**
     * Uses the same rules as errorPositionListToErrorPositionList in reverse: size and order are
     * kept, and null entries stay null at their index.
     */
    protected List<History.ErrorPosition> errorPositionListToErrorPositionList1(List<ErrorPosition> list) {
        if (list == null) {
            return null;
        }

        List<History.ErrorPosition> mappedList = new ArrayList<History.ErrorPosition>(list.size());
        for (ErrorPosition errorPosition : list) {
            mappedList.add(errorPositionToErrorPosition1(errorPosition));
        }

        return mappedList;
    }

    /**
     * Reverse of testResultToQuabevelScriptTestResult; each nested part maps through its own
     * reverse helper.
     */
    protected History.LogData.TestResult quabevelScriptTestResultToTestResult(QuabevelScriptTestResult quabevelScriptTestResult) {
        if (quabevelScriptTestResult == null) {
            return null;
        }

        History.Fqn fqn = null;
        History.LogData.TestResult.TestStatus status = null;
        String outputLog = null;
        List<History.ErrorPosition> errorPositions = null;
        Instant executedAt = null;
        long duration = 0L;

        fqn = declFqnToFqn(quabevelScriptTestResult.fqn());
        status = testStatusToTestStatus1(quabevelScriptTestResult.status());
        outputLog = quabevelScriptTestResult.outputLog();
        errorPositions = errorPositionListToErrorPositionList1(quabevelScriptTestResult.errorPositions());
        executedAt = quabevelScriptTestResult.executedAt();
        duration = quabevelScriptTestResult.duration();

        History.LogData.TestResult testResult = new History.LogData.TestResult(fqn, status, outputLog, errorPositions, executedAt, duration);

        return testResult;
    }

    /**
     * Each element goes through quabevelScriptTestResultToTestResult, so a failing status
     * conversion in any one element aborts the whole list and the enclosing fromDto call.
     */
    protected List<History.LogData.TestResult> quabevelScriptTestResultListToTestResultList(List<QuabevelScriptTestResult> list) {
        if (list == null) {
            return null;
        }

        List<History.LogData.TestResult> mappedList = new ArrayList<History.LogData.TestResult>(list.size());
        for (QuabevelScriptTestResult quabevelScriptTestResult : list) {
            mappedList.add(quabevelScriptTestResultToTestResult(quabevelScriptTestResult));
        }

        return mappedList;
    }

    /**
     * The reverse of logDataToLogData. The statement list is copied into a new ArrayList, and the
     * test results are rebuilt as History records.
     */
    protected History.LogData logDataToLogData1(QueryHistoryRepresentation.LogData logData) {
        if (logData == null) {
            return null;
        }

        List<String> statements = null;
        List<History.LogData.TestResult> testResults = null;

        List<String> list = logData.statements();
        if (list != null) {
            statements = new ArrayList<String>(list);
        }
        testResults = quabevelScriptTestResultListToTestResultList(logData.testResults());

        History.LogData mappedLogData = new History.LogData(statements, testResults);

        return mappedLogData;
    }

    /**
     * Used by fromDto for the top-level error. The error text is kept unchanged, and each position
     * is converted through errorPositionListToErrorPositionList1.
     */
    protected History.ExecutionError executionErrorToExecutionError1(ExecutionError executionError) {
        if (executionError == null) {
            return null;
        }

        String error = null;
        List<History.ErrorPosition> errorPositions = null;

        error = executionError.error();
        errorPositions = errorPositionListToErrorPositionList1(executionError.errorPositions());

        History.ExecutionError mappedExecutionError = new History.ExecutionError(error, errorPositions);

        return mappedExecutionError;
    }
}
