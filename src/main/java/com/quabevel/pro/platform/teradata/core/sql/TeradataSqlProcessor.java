/*
 * Teradata's SQL processor wires the generic parser-backed processor to Teradata parts. Those
 * parts are a lexer built on the Teradata statement splitter, with double-quote and single-quote
 * lists and doubled-quote escaping, plus a fixed transformer, the Teradata keyword provider and
 * the Teradata error analyzer. For execution, routine-header comments are removed and a semicolon
 * is added when the split utility asks for one. Logging runs that same execution normalisation
 * first and then masks secrets with the Teradata patterns, so the logged text reflects the
 * executed form rather than the raw input.
 */
package com.quabevel.pro.platform.teradata.core.sql;

import com.quabevel.amp.platformplugin.parsing.NoopSqlQueryTransformer;
import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.CodeLexerImpl;
import com.quabevel.lexer.core.PlatformTokenizerOptions;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns;
import com.quabevel.pro.platform.commonapi.query.execution.logging.SqlCommentMasker;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlPlatformSqlProcessor;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.quabevel.pro.platform.teradata.core.identifier.TeradataSqlQuoter;
import com.quabevel.pro.platform.teradata.core.query.error.TeradataSQLErrorAnalyzer;
import com.quabevel.pro.platform.teradata.core.sql.split.TeradataSqlProcessorUtil;
import com.quabevel.pro.platform.teradata.core.sql.split.TeradataStatementSplitter;
import com.google.inject.Inject;

import java.util.List;

public class TeradataSqlProcessor extends GSqlPlatformSqlProcessor {
    @Inject
    public TeradataSqlProcessor(ApplicationInfoService appInfoService, SqlParserProvider sqlParserProvider) {
        super(PlatformDb.TERADATA,
            new CodeLexerImpl(
                new TeradataStatementSplitter(),
                PlatformTokenizerOptions.doubleLiteralQuoteEscaping(List.of("\""), List.of("'"))),
            codeLexer -> NoopSqlQueryTransformer.NO_OPERATION_SQL_QUERY_TRANSFORMER,
            TeradataSqlQuoter.SQL_KEYWORD_PROVIDER,
            appInfoService.getInfo(),
            new TeradataSQLErrorAnalyzer(),
            sqlParserProvider);
    }

    @Override
    public List<SqlProcessorPattern> getSensitivePatterns() {
        // Returns the shared list built once in TeradataSqlPatterns rather than a new one per
        // call.
        return TeradataSqlPatterns.TERADATA_SENSITIVE_PATTERNS;
    }

    @Override
    public String processQueryForExecuting(String query) {
        // Header comments are stripped before the semicolon check, so the check sees the text that
        // will actually be sent.
        final String executableQuery = TeradataSqlProcessorUtil.removeRoutineHeaderComments(query);
        return TeradataSqlProcessorUtil.isSemicolonToBeAppended(executableQuery) ? executableQuery + ";" : executableQuery;
    }

    @Override
    public String processQueryForLogging(String query) {
        final String normalized = processQueryForExecuting(query);
        // The comment-blanked copy is computed from the already-normalized string, so masking and
        // the returned text both work on the executed form; any added semicolon is included.
        return CommonSqlPatterns.replaceCapturedGroups(normalized, SqlCommentMasker.blankComments(getCodeLexer(), normalized), getSensitivePatterns());
    }

    @Override
    public List<SqlProcessor.ExplainTransformation> getExplainPlanTransformations() {
        // An empty list means no explain-plan rewriting is applied for Teradata.
        return List.of();
    }
}
