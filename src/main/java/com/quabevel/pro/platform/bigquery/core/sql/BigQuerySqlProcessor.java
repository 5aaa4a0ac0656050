/*
 * Assembles BigQuery SQL tooling on top of AbstractSqlProcessor, binding formatting, statement
 * splitting and tokenizing, query transformation, parsing, error analysis, keywords, completion,
 * linting and go-to-definition to the BigQuery dialect. Besides the code lexer handed to the
 * parent, it offers a separate GSql-based lexer on request. It also masks secret values in queries
 * before they are logged, using the shared BigQuery sensitive patterns. Guice builds it from the
 * application info and the parser provider.
 */
package com.quabevel.pro.platform.bigquery.core.sql;

import com.quabevel.amp.platformplugin.parsing.TsCompletePrompter;
import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.CodeLexerImpl;
import com.quabevel.lexer.core.PlatformTokenizerOptions;
import com.quabevel.lexer.core.SimpleStatementSplitter;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.bigquery.core.BigQueryPlatformInfo;
import com.quabevel.pro.platform.bigquery.core.query.error.BigQuerySQLErrorAnalyzer;
import com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns;
import com.quabevel.pro.platform.commonapi.query.execution.logging.SqlCommentMasker;
import com.quabevel.pro.platform.commonapi.sql.parsing.AbstractSqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.Lexer;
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

public class BigQuerySqlProcessor extends AbstractSqlProcessor {

  public static final PlatformDb PLATFORM_DB = PlatformDb.BIGQUERY;

  public static final SqlDialect SQL_DIALECT = SqlDialect.BIGQUERY;

  @Inject
  public BigQuerySqlProcessor(ApplicationInfoService appInfoService,
      SqlParserProvider sqlParserProvider) {
    super(new TsFormatter(SQL_DIALECT),
        new CodeLexerImpl(new SimpleStatementSplitter(),
            PlatformTokenizerOptions.backlashEscaping(List.of("`"), List.of("'''", "'", "\"\"\"", "\""))
        ),
        codeLexer -> new GSqlQueryTransformer(PLATFORM_DB.getDb(), codeLexer),
        sqlParserProvider,
        appInfoService.getInfo(),
        new BigQuerySQLErrorAnalyzer(),
        BigQueryPlatformInfo.SQL_KEYWORD_PROVIDER,
        new TsCompletePrompter(SQL_DIALECT),
        new TsLinterService(SQL_DIALECT),
        new TsDefinitionService(SQL_DIALECT));
  }

  @Override
  public Lexer lexer(CharSequence script) {
    // Each call builds a new GSql lexer over the script's text, separate from the code lexer used
    // for splitting and masking.
    return new GSqlLexer(PLATFORM_DB.getDb(), script.toString());
  }

  @Override
  protected List<SqlProcessorPattern> getSensitivePatterns() {
    return BigQuerySqlPatterns.BIGQUERY_SENSITIVE_PATTERNS;
  }

  @Override
  public String processQueryForLogging(String query) {
    // Comments are blanked with the code lexer first, and then the original query, the blanked
    // copy and the sensitive patterns all go to replaceCapturedGroups for masking.
    var blankedComments = SqlCommentMasker.blankComments(getCodeLexer(), query);
    return CommonSqlPatterns.replaceCapturedGroups(query, blankedComments, getSensitivePatterns());
  }
}
