/*
 * Configures the shared SQL processing base class for Snowflake. Formatting, completion prompts,
 * linting and definition lookup all use the Snowflake tree-sitter dialect. Statement splitting and
 * tokenizing come from a Snowflake splitter inside a CodeLexerImpl, and query transformation is
 * delegated to GSql for the Snowflake database. Guice supplies the application info and the parser
 * provider. The class also provides the sensitive-value patterns and the prefix used to turn a
 * query into an explain-plan request.
 */
package platforms.snowflake.sql;

import com.quabevel.amp.platformplugin.parsing.TsCompletePrompter;
import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.CodeLexerImpl;
import com.quabevel.lexer.core.PlatformTokenizerOptions;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.sql.parsing.AbstractSqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.Lexer;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;
import com.quabevel.pro.platform.commonapi.sql.parsing.format.TsFormatter;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.quabevel.pro.platform.gsqlwrapper.core.GSqlLexer;
import com.quabevel.pro.platform.gsqlwrapper.core.GSqlQueryTransformer;
import com.cynerix.treesitter.csl.SqlDialect;
import com.cynerix.treesitter.lab.linter.TsLinterService;
import com.cynerix.treesitter.lab.navigation.TsDefinitionService;
import com.google.inject.Inject;

import java.util.List;

import platforms.snowflake.SnowflakePlatformInfo;
import platforms.snowflake.SnowflakeSQLErrorAnalyzer;

public class SnowflakeSqlProcessor extends AbstractSqlProcessor {

    public static final PlatformDb PLATFORM_DB = PlatformDb.SNOWFLAKE;
    public static final SqlDialect SQL_DIALECT = SqlDialect.SNOWFLAKE;

    private static final String PLAN_SQL_PREFIX = "EXPLAIN USING TEXT";
    /**
     * The prefix ends in a newline, so the wrapped query starts on its own line after EXPLAIN
     * USING TEXT.
     */
    private static final List<SqlProcessor.ExplainTransformation> SNOWFLAKE_EXPLAIN_TRANSFORMATIONS = List.of(
            SqlProcessor.ExplainTransformation.forPrefix(PLAN_SQL_PREFIX + "\n")
    );

    @Inject
    public SnowflakeSqlProcessor(final ApplicationInfoService appInfoService, final SqlParserProvider sqlParserProvider) {
        super(
                new TsFormatter(SQL_DIALECT),
                new CodeLexerImpl(
                        new SnowflakeStatementSplitter(),
                        /*
                            https://docs.snowflake.com/en/sql-reference/identifiers-syntax#escape-sequences-in-single-quoted-string-literals (C, JavaScript strings)
                         */
                        PlatformTokenizerOptions.backlashEscaping(List.of("\""), List.of("'"))
                ),
                codeLexer -> new GSqlQueryTransformer(
                        PLATFORM_DB.getDb(),
                        codeLexer
                ),
                sqlParserProvider,
                appInfoService.getInfo(),
                new SnowflakeSQLErrorAnalyzer(),
                SnowflakePlatformInfo.SQL_KEYWORD_PROVIDER,
                new TsCompletePrompter(SQL_DIALECT),
                new TsLinterService(SQL_DIALECT),
                new TsDefinitionService(SQL_DIALECT)
        );
    }

    @Override
    protected List<SqlProcessorPattern> getSensitivePatterns() {
        // The shared static list is returned directly; it is unmodifiable, so no copy is made.
        return SnowflakeSqlPatterns.SNOWFLAKE_SENSITIVE_PATTERNS;
    }

    @Override
    public Lexer lexer(final CharSequence script) {
        // Each call builds a new GSql lexer over a string copy of the script; it is separate from
        // the CodeLexerImpl given to the base class.
        return new GSqlLexer(PLATFORM_DB.getDb(), script.toString());
    }

    @Override
    public List<SqlProcessor.ExplainTransformation> getExplainPlanTransformations() {
        return SNOWFLAKE_EXPLAIN_TRANSFORMATIONS;
    }
}
