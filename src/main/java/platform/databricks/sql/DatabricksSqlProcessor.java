/*
 * Adapts the shared SQL processor to Databricks by passing platform-specific keyword,
 * error-analysis and tokenizer settings to the superclass. Explain-plan support is a single
 * transformation built around the EXPLAIN EXTENDED prefix followed by a newline.
 */
package platform.databricks.sql;

import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.PlatformTokenizerOptions;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlPlatformSqlProcessor;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.google.inject.Inject;

import java.util.List;

import platform.databricks.DatabricksPlatformInfo;
import platform.databricks.DatabricksSQLErrorAnalyzer;

public class DatabricksSqlProcessor extends GSqlPlatformSqlProcessor {
  private static final String EXPLAIN_PLAN_SQL_PREFIX = "EXPLAIN EXTENDED";
  /**
   * Built once as an immutable List.of. The trailing newline keeps the prefix on its own line,
   * ahead of the statement text.
   */
  private static final List<SqlProcessor.ExplainTransformation> DATABRICKS_EXPLAIN_TRANSFORMATIONS =
      List.of(SqlProcessor.ExplainTransformation.forPrefix(EXPLAIN_PLAN_SQL_PREFIX + "\n"));

  @Inject
  public DatabricksSqlProcessor(final ApplicationInfoService appInfoService, final SqlParserProvider sqlParserProvider) {
    super(
        PlatformDb.DATABRICKS,
        DatabricksPlatformInfo.SQL_KEYWORD_PROVIDER,
        appInfoService.getInfo(),
        new DatabricksSQLErrorAnalyzer(),
        sqlParserProvider,
        PlatformTokenizerOptions.backlashEscaping(
            List.of("`"),
            List.of("'", "\""))
    );
  }

  @Override
  public List<SqlProcessor.ExplainTransformation> getExplainPlanTransformations() {
    // Every call returns the same shared list, and attempts to modify it throw
    // UnsupportedOperationException.
    return DATABRICKS_EXPLAIN_TRANSFORMATIONS;
  }
}
