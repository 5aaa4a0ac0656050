/*
 * Splits a SQL code block into statements with source coordinates and finalizes them by injecting
 * CTEs and query tags while recording eval shifts. It runs the statements through the context's
 * executor under monitoring and turns SqlExecutionError into QuabevelScriptException placed in the
 * script source. Error placement runs in steps: the analyzer finds the offset within the stripped
 * statement and the statement's base position is added. Then a relocation range from injected code
 * is tried, and otherwise the accumulated eval shifts of body and statement are subtracted.
 * Select-rule validation and capped recordset fetching reuse the same lexer and executor.
 */
package com.quabevel.script.core.lang.execute.sql;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.api.Token;
import com.quabevel.lexer.api.TokenizerOptions;
import com.quabevel.lexer.api.enums.ParameterParsing;
import com.quabevel.lexer.core.model.CommentBlockToken;
import com.quabevel.lexer.core.model.StatementToken;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.QuabevelScriptSerializationException;
import com.quabevel.script.api.BlockResultType;
import com.quabevel.script.api.ErrorPosition;
import com.quabevel.script.api.OffsetCoordinates;
import com.quabevel.script.api.Position;
import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.api.execution.Recordset;
import com.quabevel.script.api.execution.sql.ExecutionOptions;
import com.quabevel.script.api.execution.sql.ProcessingSettings;
import com.quabevel.script.api.execution.sql.QueryRangeShift;
import com.quabevel.script.api.execution.sql.SqlErrorAnalyzer;
import com.quabevel.script.api.execution.sql.SqlExecutionContext;
import com.quabevel.script.api.execution.sql.SqlExecutionError;
import com.quabevel.script.api.execution.sql.StatementQueryTagSqlGenerator;
import com.quabevel.script.api.monitoring.Operation;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.execute.BlockExecutionContext;
import com.quabevel.script.core.lang.execute.CodeBlockExecutor;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.LocationHinter;
import com.quabevel.script.core.lang.runtime.RuntimeRecordsetResult;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Multimap;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Stream;

import javax.annotation.Nullable;

@SuppressWarnings("PMD.TooManyMethods")
public final class SqlExecutionUtil { // NOPMD TooManyMethods

    /**
     * Row cap passed to ProcessingSettings when a recordset is fetched as data; hitting it is
     * reported as an error.
     */
    private static final int MAX_REFERENCED_DATA_ROWS = 1000;

    /**
     * Required non-null at construction, so every method can use the executor, analyzer and tag
     * service without checks.
     */
    public final SqlExecutionContext sqlExecutionContext;
    private final Interpreter interpreter;
    private final CodeBlockExecutor.CodeBlockExecutionOpts opts;
    private final BlockExecutionContext blockExecCtx;

    public SqlExecutionUtil(Interpreter interpreter,
                            CodeBlockExecutor.CodeBlockExecutionOpts opts,
                            BlockExecutionContext blockExecCtx) {
        this.interpreter = interpreter;
        this.sqlExecutionContext = Objects.requireNonNull(interpreter.sqlExecutionContext());
        this.opts = opts;
        this.blockExecCtx = blockExecCtx;
    }

    public QuabevelScriptExecutionResult execute(SqlBodyStatement statement,
                                                ExecutionOptions executionOptions,
                                                ProcessingSettings settings,
                                                Consumer<InputStream> resultConsumer) {
        return execute(statement, executionOptions, settings, resultConsumer, null);
    }

    public QuabevelScriptExecutionResult execute(SqlBodyStatement statement,
                                                ExecutionOptions executionOptions,
                                                ProcessingSettings settings,
                                                BlockResultType resultType) {
        return execute(statement, executionOptions, settings, null, resultType);
    }

    /**
     * The monitoring span is closed by try-with-resources even when execution fails, and failures
     * are rethrown as positioned script exceptions.
     */
    public QuabevelScriptExecutionResult execute(SqlBodyStatement statement,
                                                ExecutionOptions executionOptions,
                                                ProcessingSettings settings,
                                                Consumer<InputStream> resultConsumer,
                                                BlockResultType resultType) {
        try (var ignored =
                     interpreter.monitoringService().track(Operation.Type.SQL_EXECUTION, statement.statement())) {
            return wrapSqlError(() -> sqlExecutionContext.executor()
                    .execute(List.of(statement.statement()), executionOptions, settings, resultConsumer, resultType), statement);
        }
    }

    public void run(SqlBodyStatement statement) {
        run(statement, ExecutionOptions.defaultOpts());
    }

    public void run(SqlBodyStatement statement, ExecutionOptions executionOptions) {
        try (var ignored =
                     interpreter.monitoringService().track(Operation.Type.SQL_EXECUTION, statement.statement())) {
            wrapSqlError(() -> {
                sqlExecutionContext.executor().run(statement.statement(), executionOptions);
                return null;
            }, statement);
        }
    }

    /**
     * The error position is computed lazily, only when the action actually throws.
     */
    public <T> T wrapSqlError(SqlExecutionAction<T> action, SqlBodyStatement statement) {
        return wrapSqlError(action, e -> getErrorOffset(statement, sqlExecutionContext.sqlErrorAnalyzer, e));
    }

    private <T> T wrapSqlError(SqlExecutionAction<T> action, Function<SqlExecutionError, ErrorOffset> offsetGetter) {
        try {
            return action.get();
        } catch (SqlExecutionError e) {
            throw convertException(e, offsetGetter);
        }
    }

    @FunctionalInterface
    public interface SqlExecutionAction<R> {
        R get() throws SqlExecutionError;
    }

    /**
     * Writes an empty result with no message and a row count of zero.
     */
    public QuabevelScriptExecutionResult emptyResult(Duration duration) {
        return emptyResult(null, 0, duration);
    }

    public QuabevelScriptExecutionResult emptyResult(@Nullable String msg, long rowCount, Duration duration) {
        return sqlExecutionContext.executor().createAndWriteEmptyResult(msg, rowCount, duration);
    }

    /**
     * Token positions are relative to the body code, so the body's begin offset is added. For
     * example, body start 100 and token 5..20 give coordinates 105..120.
     */
    public List<SqlBodyStatement> parseStatements() {
        var result = new ArrayList<SqlBodyStatement>();
        int offset = blockExecCtx.bodyCoordinates().begin();
        List<Token> tokens = interpreter.environment().codeLexer.scan(blockExecCtx.body().code(),
                new TokenizerOptions(sqlExecutionContext.sqlExecutionOptions.splitStatements(),
                        ParameterParsing.SKIP_REGULAR));

        for (var token : tokens) {
            // Statements made only of comments, whitespace or a semicolon are skipped.
            if (token instanceof StatementToken statementToken && !isBlankStatement(statementToken)) {
                var sqlStmt = new SqlBodyStatement(statementToken.getBody(), new OffsetCoordinates(offset + statementToken.getStartPos(),
                        offset + statementToken.getEndPos()));
                // Leading whitespace is trimmed before trailing whitespace and semicolon, and each
                // step narrows the coordinates to match the text.
                sqlStmt = sanitizeLeading(sqlStmt);
                sqlStmt = sanitizeTrailing(sqlStmt);
                result.add(sqlStmt);
            }
        }
        return result;
    }

    private static boolean isBlankStatement(StatementToken statementToken) {
        // Comments are removed first so that a statement holding only a comment counts as blank.
        String withoutComments = statementToken.removeTokensFromBody(CommentBlockToken.class::isInstance);
        String cleanStatement = cleanStatement(withoutComments);
        return cleanStatement.isBlank();
    }

    /**
     * The begin coordinate moves by the removed whitespace. For example, "  SELECT 1" at 10..20
     * becomes SELECT 1 at 12..20.
     */
    private static SqlBodyStatement sanitizeLeading(SqlBodyStatement stmt) {
        String original = stmt.statement();
        String stripped = original.stripLeading();
        int diff = original.length() - stripped.length();
        if (diff > 0) {
            OffsetCoordinates coords = stmt.coordinates();
            return new SqlBodyStatement(stripped, new OffsetCoordinates(coords.begin() + diff, coords.end()));
        }

        return stmt;
    }

    private static SqlBodyStatement sanitizeTrailing(SqlBodyStatement stmt) {
        String original = stmt.statement();
        // Trailing whitespace is stripped before the semicolon is removed, so SELECT 1;\n at
        // 10..20 (10 chars) becomes SELECT 1 at 10..18.
        String stripped = CommonStringUtils.removeEnding(original.stripTrailing(), ";");
        int diff = original.length() - stripped.length();
        if (diff > 0) {
            OffsetCoordinates coords = stmt.coordinates();
            return new SqlBodyStatement(stripped, new OffsetCoordinates(coords.begin(), coords.end() - diff));
        }
        return stmt;
    }

    private QuabevelScriptException convertException(SqlExecutionError e, Function<SqlExecutionError, ErrorOffset> offsetGetter) {
        String msg = e.getMessage();
        ErrorOffset offset = offsetGetter.apply(e);
        // The offset is resolved against the chosen source's preprocessed code, which may be a
        // relocation's source rather than this block's.
        var pos = Position.fromOffset(offset.sourceCode().preprocessedCode(), offset.offset(), true);
        return new QuabevelScriptException(msg, e, e.getErrorDetails(),
                interpreter.errorPositionFactory().forSourceCode(offset.sourceCode(), pos),
                e.getProduct());
    }

    private record ErrorOffset(SourceCode sourceCode, int offset) {
    }

    /**
     * Maps an error reported against the executed statement text to a source and an offset in that
     * source's preprocessed code.
     */
    private ErrorOffset getErrorOffset(SqlBodyStatement statement, SqlErrorAnalyzer analyzer, SqlExecutionError error) {
        var stmtOffsetCoors = statement.coordinates();
        var strippedStatement = statement.statement().strip();
        // stripOffset is the length of any leading whitespace, because the analyzer works on the
        // stripped text.
        var stripOffset = statement.statement().indexOf(strippedStatement);
        var basePosition = stripOffset + stmtOffsetCoors.begin();
        int analyzedErrorOffset = 0;
        QueryRangeShift shift = error.getGeneratedQueryBeginShift();
        // generated queries are analyzed only when their begin shift is known
        if (!error.isGeneratedQuery() || shift != null) {
            // For a generated query with no known begin shift, the offset stays 0, so the error
            // points at the statement start.
            analyzedErrorOffset = analyzer.analyze(error.getMessage(), strippedStatement, shift).offset();
        }
        int pos = basePosition + analyzedErrorOffset;

        // Relocations are ranges of the executed text that came from elsewhere, such as injected
        // CTEs; the first range containing the position is used.
        Optional<Map.Entry<OffsetCoordinates, SqlBodyStatement.Relocation>> maybeRelocation = statement.evalRelocations().entrySet().stream()
                .filter(e -> e.getKey().contains(pos))
                .findFirst();

        if (maybeRelocation.isPresent()) {
            var relocation = maybeRelocation.get();
            // The offset inside the relocated range is carried over to the relocation's own
            // statement coordinates. For example, pos 50 in range 40..80 with stmtCoords beginning
            // at 200 gives 210, less that source's eval shifts.
            int errorOffsetInsideStmt = pos - relocation.getKey().begin();
            SqlBodyStatement.Relocation rel = relocation.getValue();
            int offset = rel.stmtCoords().begin() + errorOffsetInsideStmt;
            return new ErrorOffset(relocation.getValue().sourceCode(),
                    offset - computeEvalShift(offset, rel.bodyEvalShifts(), rel.stmtEvalShifts()));
        }

        int evalShift = computeEvalShift(pos, statement.evalShifts());
        // Eval shifts are removed from the analyzer offset, and the result is clamped at 0 so a
        // shift larger than the offset cannot point before the statement.
        int correlatedErrorOffset = correlateErrorPosition(statement.statement(), stmtOffsetCoors,
                Math.max(analyzedErrorOffset - evalShift, 0), stripOffset);
        return new ErrorOffset(blockExecCtx.sourceCode(),
                basePosition + correlatedErrorOffset);
    }

    /**
     * Combines this block's body shifts with the given statement shifts.
     */
    private int computeEvalShift(int errorOffset, Multimap<OffsetCoordinates, Integer> stmtEvalShifts) {
        return computeEvalShift(errorOffset, blockExecCtx.body().evalShifts(), stmtEvalShifts);
    }

    /**
     * Entries are sorted by original coordinates and a running sum moves each range into
     * generated-text positions. The begin includes earlier shifts and the end also includes its
     * own. Ranges ending before the error add their full shift, a range containing it adds the
     * distance from its shifted start, and later ranges add nothing. For example, 10..14 with
     * shift +4 becomes 10..18: an error at 20 subtracts 4 and maps to 16, and an error at 15
     * subtracts 5 and maps to 10.
     */
    private static int computeEvalShift(int errorOffset,
                                        Multimap<OffsetCoordinates, Integer> bodyEvalShifts,
                                        Multimap<OffsetCoordinates, Integer> stmtEvalShifts) {
        // AtomicInteger serves as a mutable accumulator inside the lambda; this relies on the
        // sorted stream being processed sequentially.
        var acc = new AtomicInteger();
        return Stream.concat(bodyEvalShifts.entries().stream(), stmtEvalShifts.entries().stream())
                .sorted(Map.Entry.comparingByKey())
                .mapToInt(shift -> {
                    var originalOffsetCoords = shift.getKey();
                    int prevAcc = acc.intValue();
                    acc.addAndGet(shift.getValue());
                    int shiftedBegin = originalOffsetCoords.begin() + prevAcc;
                    int shiftedEnd = originalOffsetCoords.end() + acc.intValue();
                    // A negative shift larger than the range (for example, text replaced by
                    // nothing) would invert it, so the end is clamped to the begin.
                    var shiftCoordinates = new OffsetCoordinates(shiftedBegin, Math.max(shiftedEnd, shiftedBegin));
                    if (shiftCoordinates.end() < errorOffset) {
                        return shift.getValue();
                    } else if (shiftCoordinates.contains(errorOffset)) {
                        return errorOffset - shiftCoordinates.begin();
                    } else {
                        return 0;
                    }
                })
                .sum();
    }

    private int correlateErrorPosition(String statementCode, OffsetCoordinates coordinates, int errorOffset, int stripOffset) {
        // An offset of 0 means the statement start or no analyzer result, so it is moved past
        // leading comments to the first code.
        if (errorOffset == 0) {
            return leadCommentOffset(interpreter.environment().codeLexer, statementCode, coordinates.begin(),
                    stripOffset + coordinates.begin());
        } else {
            return errorOffset;
        }
    }

    public static int leadCommentOffset(CodeLexer codeLexer, String statement, int stmtOffset, int startOffset) {
        return codeLexer.scan(statement).stream()
                .findFirst()
                .map(t -> {
                    var comments = t.getChildrenRecursively(CommentBlockToken.class).stream()
                            .map(c -> c.copyWithPositions(c.getStartPos() + stmtOffset, c.getEndPos() + stmtOffset))
                            .toList();
                    int previousEnd = startOffset;
                    int length = 0;
                    for (var comment : comments) {
                        if (comment.getStartPos() != previousEnd) {
                            break;
                        }

                        String trailingBody = statement.substring(comment.getEndPos() - stmtOffset);
                        // indexOf of the stripped rest gives the whitespace count after the
                        // comment; an all-whitespace rest strips to empty and gives 0.
                        int trailingStripOffset = trailingBody.indexOf(trailingBody.strip());
                        previousEnd = comment.getEndPos() + trailingStripOffset;
                        length = length + comment.getBody().length() + trailingStripOffset;
                    }
                    return length;
                })
                .orElse(0);
    }

    public boolean isSelectLike(String statement) {
        return interpreter.environment().codeLexer.scan(statement)
                .stream()
                .findFirst()
                .map(t -> isSelectLike(new SqlCteUtil(interpreter), t))
                .orElse(false);
    }

    /**
     * Comments and leading whitespace are removed and the text is uppercased with an English
     * locale so case mapping does not depend on the default locale. A statement counts as
     * select-like if it starts with SELECT or SqlCteUtil recognises a WITH.
     */
    public static boolean isSelectLike(SqlCteUtil sqlCteUtil, Token t) {
        var sanitized = t.removeTokensFromBody(CommentBlockToken.class::isInstance)
                .stripLeading()
                .toUpperCase(Locale.ENGLISH);
        return sanitized.startsWith("SELECT") || sqlCteUtil.isWith(sanitized);
    }

    /**
     * At most one statement may be select-like and the last must be one. [INSERT, SELECT] passes,
     * [SELECT, INSERT] fails the second check, and an empty list passes.
     */
    public void validateSelectRules(List<SqlBodyStatement> statements) {
        if (statements.stream().filter(s -> isSelectLike(s.statement())).count() > 1) {
            throw QuabevelScriptException.multipleSelectStatementsIsNotSupported();
        }

        if (!statements.isEmpty()) {
            SqlBodyStatement last = statements.getLast();
            if (!isSelectLike(last.statement())) {
                throw QuabevelScriptException.statementIsNotSelectable(startPositionForStatement(last));
            }
        }
    }

    /**
     * Points at the first non-whitespace character of the statement in the preprocessed code, with
     * its first line as the location hint.
     */
    public ErrorPosition startPositionForStatement(SqlBodyStatement statement) {
        String code = blockExecCtx.sourceCode().preprocessedCode();
        OffsetCoordinates offsetCoordinates = statement.coordinates();
        String codePart = offsetCoordinates.substringOf(code);
        String stripped = codePart.stripLeading();
        int diff = codePart.length() - stripped.length();
        // An empty stripped text has no lines, so orElse falls back to the empty string itself.
        String firstLine = stripped.lines().findFirst().orElse(stripped);
        return interpreter.errorPositionFactory()
                .forSourceCodeAndHint(blockExecCtx.sourceCode(),
                        Position.fromOffset(code, offsetCoordinates.shiftBegin(diff).begin()),
                        LocationHinter.locationHint(firstLine, 1));
    }

    public static String cleanStatement(SqlBodyStatement stmt) {
        return cleanStatement(stmt.statement());
    }

    public static String cleanStatement(String stmt) {
        return CommonStringUtils.removeEnding(stmt.strip(), ";");
    }

    /**
     * Unlike isBlankStatement, this removes every semicolon rather than one trailing one, and no
     * tokens at all also counts as empty.
     */
    public boolean isEmpty(SqlBodyStatement statement) {
        return interpreter.environment().codeLexer.scan(statement.statement())
                .stream()
                .findFirst()
                .map(t -> t
                        .removeTokensFromBody(CommentBlockToken.class::isInstance)
                        .strip()
                        .replace(";", "")
                        .isBlank())
                .orElse(true);
    }

    /**
     * Finalizes statement by adding CTEs and query tags.
     */
    public SqlBodyStatement finalizeStatement(SqlBodyStatement stmt) {
        // CTEs are injected first, so the query tag applies to the statement that already includes
        // them.
        return maybeAddQueryTag(maybeAddCtes(stmt));
    }

    /**
     * Finalizes statement without adding query tags
     */
    public SqlBodyStatement finalizeStatementWithoutQueryTag(SqlBodyStatement stmt) {
        return maybeAddCtes(stmt);
    }

    private SqlBodyStatement maybeAddCtes(SqlBodyStatement stmt) {
        // Only the shifts and relocations returned by the injection are kept; the statement's
        // earlier eval shifts are not carried over.
        if (!sqlExecutionContext.stagedModelStore().ctesEmpty()) {
            var injected = new SqlCteUtil(interpreter)
                    .injectCtes(stmt.statement(), stmt.coordinates());
            stmt = new SqlBodyStatement(injected.code(), stmt.coordinates(), injected.evalShifts(), injected.relocations());
        }
        return stmt;
    }

    public SqlBodyStatement maybeAddQueryTag(SqlBodyStatement stmt) {
        if (sqlExecutionContext.queryTagsService.statementQueryTagsEnabled()) {
            // set StatementQueryTag and append tag to stmt body
            StatementQueryTagSqlGenerator.StatementWithQueryTag generated = sqlExecutionContext.queryTagsService
                    .setStatementQueryTags(stmt.statement());

            // The tag's length change is recorded at the statement's end coordinates, so it only
            // affects error offsets past the original text.
            ImmutableListMultimap.Builder<OffsetCoordinates, Integer> evalShifts = ImmutableListMultimap.<OffsetCoordinates, Integer>builder()
                    .putAll(stmt.evalShifts())
                    .put(stmt.coordinates().endAsBegin(), generated.queryRange().offsetShift());

            stmt = new SqlBodyStatement(generated.script(), stmt.coordinates(), evalShifts.build(), stmt.evalRelocations());
        }
        return stmt;
    }

    /**
     * The consumer completes the future, and join blocks until then, rethrowing a serialization
     * failure wrapped in a CompletionException.
     */
    public RuntimeRecordsetResult executeRecordsetReferenceAsData(SqlBodyStatement stmt) {
        CompletableFuture<Recordset> result = new CompletableFuture<>();
        execute(stmt, ExecutionOptions.defaultOpts(), new ProcessingSettings(MAX_REFERENCED_DATA_ROWS), processInputStream(result));
        return new RuntimeRecordsetResult(result.join());
    }

    private Consumer<InputStream> processInputStream(CompletableFuture<Recordset> result) {
        return inputStream -> {
            try {
                Recordset recordset = interpreter.recordsetReader().read(inputStream);
                Recordset.RecordsetMeta metadata = recordset.metadata();
                // Missing metadata is treated the same as a reached limit. This exception is
                // thrown from the consumer itself, not through the future.
                if (metadata == null || metadata.limitReached()) {
                    throw new QuabevelScriptException("Data fetch limit reached, maximum is %s rows"
                            .formatted(MAX_REFERENCED_DATA_ROWS));
                }
                result.complete(recordset);
            } catch (QuabevelScriptSerializationException e) {
                result.completeExceptionally(e);
            }
        };
    }

    public CodeBlockExecutor.CodeBlockExecutionOpts getOpts() {
        return opts;
    }
}
