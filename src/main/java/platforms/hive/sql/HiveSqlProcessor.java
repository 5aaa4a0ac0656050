/*
 * Configures the shared SQL processor for Hive. The constructor wires in the Hive keyword
 * provider, the error analyzer and the tokenizer quoting rules. The overrides supply the EXPLAIN
 * prefixes for plan queries and the sensitive patterns from HiveSqlPatterns.
 * processQueryForLogging uses those patterns to mask secrets in query text before it is logged.
 */
package platforms.hive.sql;

import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.PlatformTokenizerOptions;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns;
import com.quabevel.pro.platform.commonapi.query.execution.logging.SqlCommentMasker;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlPlatformSqlProcessor;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.google.inject.Inject;

import java.util.List;

import platforms.hive.HivePlatformInfo;
import platforms.hive.HiveSQLErrorAnalyzer;

public class HiveSqlProcessor extends GSqlPlatformSqlProcessor {
    private static final String PLAN_SQL_PREFIX = "EXPLAIN";
    private static final String PLAN_SQL_EXTENDED = "EXPLAIN EXTENDED";
    private static final String PLAN_SQL_DEPENDENCY = "EXPLAIN DEPENDENCY";
    private static final String PLAN_SQL_AUTHORIZATION = "EXPLAIN AUTHORIZATION";
    /**
     * There are four prefix transformations, one per EXPLAIN variant, and each ends in a newline
     * rather than a space; the list is immutable and shared by all instances.
     */
    private static final List<SqlProcessor.ExplainTransformation> HIVE_EXPLAIN_TRANSFORMATIONS = List.of(
            SqlProcessor.ExplainTransformation.forPrefix(PLAN_SQL_PREFIX + '\n'),
            SqlProcessor.ExplainTransformation.forPrefix(PLAN_SQL_EXTENDED + '\n'),
            SqlProcessor.ExplainTransformation.forPrefix(PLAN_SQL_DEPENDENCY + '\n'),
            SqlProcessor.ExplainTransformation.forPrefix(PLAN_SQL_AUTHORIZATION + '\n')
    );

    @Inject
    public HiveSqlProcessor(ApplicationInfoService appInfoService, SqlParserProvider sqlParserProvider) {
        // The backtick goes in the first list, matching HiveSqlQuoter's quote character, and the
        // single and double quotes go in the second.
        super(PlatformDb.HIVE, HivePlatformInfo.SQL_KEYWORD_PROVIDER, appInfoService.getInfo(), new HiveSQLErrorAnalyzer(),
                sqlParserProvider,
                PlatformTokenizerOptions.backlashEscaping(
                        List.of("`"),
                        List.of("'", "\"")));
    }

    @Override
    public List<SqlProcessor.ExplainTransformation> getExplainPlanTransformations() {
        return HIVE_EXPLAIN_TRANSFORMATIONS;
    }

    @Override
    protected List<SqlProcessorPattern> getSensitivePatterns() {
        return HiveSqlPatterns.HIVE_SENSITIVE_PATTERNS;
    }

    /**
     * Masks sensitive values in the query, matching against a copy with comments blanked out.
     */
    @Override
    public String processQueryForLogging(String query) {
        // Only the original query is masked, and the comment-blanked copy is used just for
        // matching; getSensitivePatterns is called instead of the constant so that a subclass
        // override also applies here.
        return CommonSqlPatterns.replaceCapturedGroups(query,
                SqlCommentMasker.blankComments(getCodeLexer(), query),
                getSensitivePatterns());
    }
}
