/*
 * Configures the shared SQL processor for Greenplum. The constructor gives the base class the
 * platform id, the Greenplum keyword provider, application info, a Greenplum error analyzer, the
 * injected parser provider and tokenizer options. The two overrides reuse the Postgres lists of
 * sensitive patterns and explain-plan transformations.
 */
package com.quabevel.pro.greenplum.sql;

import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.PlatformTokenizerOptions;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.greenplum.GreenplumPlatformInfo;
import com.quabevel.pro.greenplum.GreenplumSQLErrorAnalyzer;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlPlatformSqlProcessor;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformExplainPlanUtils;
import com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformSqlPatterns;
import com.google.inject.Inject;

import java.util.List;

public final class GreenplumSqlProcessor extends GSqlPlatformSqlProcessor {

  @Inject
  public GreenplumSqlProcessor(
      ApplicationInfoService appInfoService, SqlParserProvider sqlParserProvider) {
    // The double quote and the single quote go to the tokenizer options as separate one-element
    // lists. The double quote is the same identifier quote that GreenplumSqlQuoter uses.
    super(
        PlatformDb.GREENPLUM,
        GreenplumPlatformInfo.SQL_KEYWORD_PROVIDER,
        appInfoService.getInfo(),
        new GreenplumSQLErrorAnalyzer(),
        sqlParserProvider,
        PlatformTokenizerOptions.doubleLiteralQuoteEscaping(List.of("\""), List.of("'")));
  }

  @Override
  protected List<SqlProcessorPattern> getSensitivePatterns() {
    // The same constant list serves the Postgres platform, so editing it changes sensitive-text
    // handling there too.
    return PostgresPlatformSqlPatterns.POSTGRES_PLATFORM_SENSITIVE_PATTERNS;
  }

  @Override
  public List<SqlProcessor.ExplainTransformation> getExplainPlanTransformations() {
    return PostgresPlatformExplainPlanUtils.POSTGRES_PLATFORM_EXPLAIN_TRANSFORMATIONS;
  }
}
