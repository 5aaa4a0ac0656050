/*
 * Adapts the shared SQL processor to Trino. The constructor gives the base class the Trino
 * platform, keyword provider, error analyzer and quote characters. The overrides supply the
 * explain-plan prefix and the secret-key patterns. Queries meant for logging have their comments
 * blanked by this processor's lexer and are then matched against those patterns.
 */
package platform.trino.sql;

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

import platform.trino.TrinoPlatformInfo;
import platform.trino.TrinoSqlErrorAnalyzer;

/** TrinoSqlProcessor is the SQL processor for Trino. */
public class TrinoSqlProcessor extends GSqlPlatformSqlProcessor {
  private static final String PLAN_SQL_PREFIX = "EXPLAIN (FORMAT JSON)";

  /**
   * Built once from the prefix plus a newline, so a line break always follows the EXPLAIN clause.
   */
  private static final List<SqlProcessor.ExplainTransformation> TRINO_EXPLAIN_TRANSFORMATIONS =
      List.of(SqlProcessor.ExplainTransformation.forPrefix(PLAN_SQL_PREFIX + "\n"));

  /**
   * Ctor.
   *
   * @param appInfoService application info service
   * @param sqlParserProvider sql parser provider
   */
  @Inject
  public TrinoSqlProcessor(
      final ApplicationInfoService appInfoService, final SqlParserProvider sqlParserProvider) {
    super(
        PlatformDb.TRINO,
        TrinoPlatformInfo.SQL_KEYWORD_PROVIDER,
        appInfoService.getInfo(),
        new TrinoSqlErrorAnalyzer(),
        sqlParserProvider,
        PlatformTokenizerOptions.doubleLiteralQuoteEscaping(List.of("\""), List.of("'")));
  }

  @Override
  public List<SqlProcessor.ExplainTransformation> getExplainPlanTransformations() {
    return TRINO_EXPLAIN_TRANSFORMATIONS;
  }

  @Override
  protected List<SqlProcessorPattern> getSensitivePatterns() {
    return TrinoSqlPatterns.TRINO_SENSITIVE_PATTERNS;
  }

  @Override
  public String processQueryForLogging(final String query) {
    // Hands over the original query, a copy whose comments are blanked using this processor's
    // lexer, and the Trino sensitive patterns. Whatever replaceCapturedGroups returns is the text
    // that gets logged.
    return CommonSqlPatterns.replaceCapturedGroups(
        query, SqlCommentMasker.blankComments(getCodeLexer(), query), getSensitivePatterns());
  }
}
