/*
 * Base implementation of SqlProcessor that keeps the collaborators given to its constructor and
 * forwards work to them. Parsing goes to a parser built on each call, formatting goes to the
 * Formatter, and the getters return the stored lexer, transformer, analyzer, linter and definition
 * service. Logging first masks the SQL with the patterns from getSensitivePatterns and then caps
 * its length. Explain SQL is assembled from getExplainPlanTransformations, whose interface default
 * throws unless a subclass overrides it. Executing and transpiling return the input unchanged.
 */
package com.quabevel.pro.platform.commonapi.sql.parsing;

import com.quabevel.amp.platformplugin.parsing.TsCompletePrompter;
import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.api.sql.SqlParser;
import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.api.sql.SqlScript;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.common.utils.SqlValueUtils;
import com.quabevel.pro.platform.commonapi.query.error.SQLErrorAnalyzer;
import com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns;
import com.quabevel.pro.platform.commonapi.sql.parsing.format.FormatRange;
import com.quabevel.pro.platform.commonapi.sql.parsing.format.FormatSection;
import com.quabevel.pro.platform.commonapi.sql.parsing.format.Formatter;
import com.cynerix.treesitter.lab.linter.TsLinterService;
import com.cynerix.treesitter.lab.navigation.TsDefinitionService;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class AbstractSqlProcessor implements SqlProcessor {

    protected final SqlKeywordProvider keywordProvider;

    /**
     * The character limit applied by trimSqlForLogging: text of exactly this length is kept whole,
     * and only longer text is cut.
     */
    private static final int MAX_SQL_LENGH_IN_LOG = 1_000_000;

    private final Formatter formatter;

    private final TsCompletePrompter completePrompter;

    private final SqlParserProvider sqlParserProvider;

    private final CodeLexer codeLexer;
    private final SqlQueryTransformer sqlQueryTransformer;

    private final ApplicationInfo appInfo;

    private final SQLErrorAnalyzer errorAnalyzer;

    private final TsLinterService linter;

    private final TsDefinitionService definitionService;

    public AbstractSqlProcessor(final Formatter formatter,
                                final CodeLexer codeLexer,
                                final Function<CodeLexer, SqlQueryTransformer> sqlQueryTransformerSupplier,
                                final SqlParserProvider sqlParserProvider,
                                final ApplicationInfo appInfo,
                                final SQLErrorAnalyzer errorAnalyzer,
                                SqlKeywordProvider keywordProvider,
                                final TsCompletePrompter completePrompter,
                                TsLinterService linter,
                                TsDefinitionService definitionService) {
        this.formatter = formatter;
        this.codeLexer = codeLexer;
        // The transformer is created once, here, from the supplier, and it receives the same lexer
        // this processor holds, so both work with one lexer instance.
        this.sqlQueryTransformer = sqlQueryTransformerSupplier.apply(codeLexer);
        this.sqlParserProvider = sqlParserProvider;
        this.appInfo = appInfo;
        this.errorAnalyzer = errorAnalyzer;
        this.keywordProvider = keywordProvider;
        this.completePrompter = completePrompter;
        this.linter = linter;
        this.definitionService = definitionService;
    }

    @Override
    public SqlScript parseWithSplit(final String script, final boolean splitToQueries, final SqlParserOptions options) {
        // A fresh parser is built from the provider on every call, bound to the shared lexer and
        // given the script, the split flag and the options.
        SqlParser parser = sqlParserProvider.constructWithSplitAndOptions(codeLexer, script, splitToQueries, options);
        return parser.parse();
    }

    @Override
    public List<FormatSection> format(final CharSequence script) {
        return formatter.format(script);
    }

    @Override
    public List<FormatSection> formatRange(final CharSequence script, final FormatRange formatRange) {
        return formatter.formatRange(script, formatRange);
    }

    @Override
    public String getExplainPlanSql(final String originalQuery) {
        // One statement is built per transformation and the statements are joined with newlines.
        // For example, prefixes "EXPLAIN " and "EXPLAIN ANALYZE " applied to "select 1" give
        // "EXPLAIN select 1;" and "EXPLAIN ANALYZE select 1;" on separate lines.
        return getExplainPlanTransformations().stream()
                .map(tr -> {
                    // Trailing whitespace is ignored only for this check: "select 1;  " gets no
                    // extra semicolon and is inserted with its trailing spaces kept, while "select
                    // 1" gets one.
                    final String maybeSemicolonAfter = originalQuery.stripTrailing().endsWith(";") ? "" : ";";
                    // Parts are concatenated with no separators in the order: before, prefix,
                    // query, semicolon, after. Null parts are dropped, so a forPrefix
                    // transformation yields only the prefix, the query and the semicolon.
                    return Stream.of(tr.queryBefore(), tr.prefix(), originalQuery, maybeSemicolonAfter, tr.queryAfter())
                            .filter(Objects::nonNull)
                            .collect(Collectors.joining());
                })
                .collect(Collectors.joining("\n"));
    }

    /**
     * Escapes a string to fit the literal of a specific platform.
     * For example `string 'value'` may be escaped to `string ''value''`.
     *
     * @param value string value to escape
     * @return escaped string
     */
    @Override
    public String escapeValue(final String value) {
        // The escaping style is read from the lexer's tokenizer options on each call, so the
        // platform tokenizer decides between the backslash helper and the quote-doubling helper.
        return getCodeLexer().getPlatformTokenizerOptions().escapeLiteralWithBackslash() ?
                SqlValueUtils.escapeSingleQuotesWithBackslash(value) :
                SqlValueUtils.escapeSingleQuotesWithDuplicating(value);
    }

    @Override
    public String processQueryForExecuting(String sql) {
        return sql;
    }

    @Override
    public String processQueryForLogging(final String sql) {
        // The patterns come from the overridable getSensitivePatterns, which returns an empty list
        // here; subclasses add their own by overriding it.
        return CommonSqlPatterns.replaceCapturedGroups(sql, getSensitivePatterns());
    }

    @Override
    public String processQueryForLoggingAndLimitSize(final String sql) {
        // Masking runs before trimming, so the patterns see the full statement rather than text
        // cut at the limit.
        return trimSqlForLogging(processQueryForLogging(sql));
    }

    private static String trimSqlForLogging(String sql) {
        if (sql.length() > MAX_SQL_LENGH_IN_LOG) {
            // For a 1,000,005-character string, the first 1,000,000 characters are kept and the
            // note reports 1000005, so the returned text is longer than the limit because of the
            // note.
            return String.format("%s ... (SQL was trimmed in the log as it contains %s characters)",
                    sql.substring(0, MAX_SQL_LENGH_IN_LOG), sql.length());
        }

        return sql;
    }

    protected List<SqlProcessorPattern> getSensitivePatterns() {
        return List.of();
    }

    protected ApplicationInfo getApplicationInfo() {
        return appInfo;
    }

    @Override
    public SqlKeywordProvider getKeywordProvider() {
        return keywordProvider;
    }

    @Override
    public String getLikeSpecialCharacterEscape() {
        return "\\";
    }

    @Override
    public Optional<TsCompletePrompter> getCompletePrompter() {
        // A null prompter passed to the constructor becomes an empty Optional.
        return completePrompter == null ? Optional.empty() : Optional.of(completePrompter);
    }

    @Override
    public TsLinterService getLinter() {
        return linter;
    }

    @Override
    public TsDefinitionService getDefinitionService() {
        return definitionService;
    }

    @Override
    public String transpileScript(String script) {
        return script;
    }

    @Override
    public CodeLexer getCodeLexer() {
        return codeLexer;
    }

    @Override
    public SqlQueryTransformer getSqlQueryTransformer() {
        return sqlQueryTransformer;
    }

    @Override
    public SQLErrorAnalyzer getErrorAnalyzer() {
        return errorAnalyzer;
    }
}
