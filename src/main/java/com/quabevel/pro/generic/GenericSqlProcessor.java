/*
 * Configures the generic SQL processor with generic identifier and literal quotes, where a literal
 * quote is escaped by doubling it. For logging, it blanks comments, then masks values caught by
 * the catch-all sensitive patterns.
 */
package com.quabevel.pro.generic;

import com.quabevel.amp.platformplugin.parsing.NoopSqlQueryTransformer;
import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.PlatformTokenizerOptions;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.query.execution.logging.CatchAllSqlPatterns;
import com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns;
import com.quabevel.pro.platform.commonapi.query.execution.logging.SqlCommentMasker;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlQueryTransformer;
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlAnsiSqlProcessor;
import com.google.inject.Inject;

import java.util.List;

public class GenericSqlProcessor extends GSqlAnsiSqlProcessor {

  @Inject
  public GenericSqlProcessor(ApplicationInfoService appInfoService, SqlParserProvider sqlParserProvider) {
    super(appInfoService.getInfo(), sqlParserProvider,
        PlatformTokenizerOptions.doubleLiteralQuoteEscaping(
            PlatformTokenizerOptions.GENERIC_IDENTIFIER_QUOTES, PlatformTokenizerOptions.GENERIC_LITERAL_QUOTES));
  }

  /**
   * Every statement is checked against the catch-all list, since the generic platform has no
   * dialect-specific patterns.
   */
  @Override
  protected List<SqlProcessorPattern> getSensitivePatterns() {
    return CatchAllSqlPatterns.CATCH_ALL_SENSITIVE_PATTERNS;
  }

  @Override
  public String processQueryForLogging(String query) {
    // Comments are blanked first, so a value inside a comment is not matched as a sensitive group;
    // the masked groups are replaced in the original query text.
    return CommonSqlPatterns.replaceCapturedGroups(query, SqlCommentMasker.blankComments(getCodeLexer(), query),
        getSensitivePatterns());
  }

  /**
   * A new transformer instance is built on each call.
   */
  @Override
  public SqlQueryTransformer getSqlQueryTransformer() {
    return new NoopSqlQueryTransformer();
  }

}
