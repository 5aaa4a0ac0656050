/*
 * Configures the generic SQL processor for Netezza. The constructor hands the base class the
 * Netezza keyword provider, statement splitter, error analyzer, application info and parser
 * provider. The two getters expose fixed lists of sensitive-value patterns and explain-plan
 * prefixes. Guice creates the processor through the injected constructor.
 */
package platforms.netezza.sql;

import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.PlatformTokenizerOptions;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlPlatformSqlProcessor;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.google.inject.Inject;

import java.util.List;

import platforms.netezza.NetezzaPlatformInfo;
import platforms.netezza.NetezzaSQLErrorAnalyzer;

public class NetezzaSqlProcessor extends GSqlPlatformSqlProcessor {
    private static final String PLAN_SQL_PREFIX = "EXPLAIN";
    private static final String PLAN_SQL_PREFIX_DISTRIBUTION = "EXPLAIN DISTRIBUTION";
    private static final String PLAN_SQL_PREFIX_VERBOSE = "EXPLAIN VERBOSE";
    /**
     * Each prefix carries a trailing newline after its keywords; List.of makes the list immutable,
     * and every instance shares it.
     */
    private static final List<SqlProcessor.ExplainTransformation> NETEZZA_EXPLAIN_TRANSFORMATIONS = List.of(
            SqlProcessor.ExplainTransformation.forPrefix(PLAN_SQL_PREFIX + "\n"),
            SqlProcessor.ExplainTransformation.forPrefix(PLAN_SQL_PREFIX_DISTRIBUTION + "\n"),
            SqlProcessor.ExplainTransformation.forPrefix(PLAN_SQL_PREFIX_VERBOSE + "\n")
    );

    @Inject
    public NetezzaSqlProcessor(ApplicationInfoService appInfoService, SqlParserProvider sqlParserProvider) {
        // Tokenizer options are built from a double-quote list and a single-quote list, the same
        // two marks the quoter and the password pattern use. The splitter is a new instance per
        // processor, while the keyword provider is the shared platform one.
        super(PlatformDb.NETEZZA, NetezzaPlatformInfo.SQL_KEYWORD_PROVIDER,
                new NetezzaStatementSplitter(), appInfoService.getInfo(),
                new NetezzaSQLErrorAnalyzer(), sqlParserProvider,
                PlatformTokenizerOptions.doubleLiteralQuoteEscaping(List.of("\""), List.of("'")));
    }

    @Override
    public List<SqlProcessorPattern> getSensitivePatterns() {
        return NetezzaSqlPatterns.NETEZZA_SENSITIVE_PATTERNS;
    }

    @Override
    public List<SqlProcessor.ExplainTransformation> getExplainPlanTransformations() {
        return NETEZZA_EXPLAIN_TRANSFORMATIONS;
    }
}
