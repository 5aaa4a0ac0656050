/*
 * Postgres SQL processor that supplies the shared base processor with Postgres-specific parts. The
 * constructor passes a tree-sitter formatter, completion, linter and definition services for the
 * Postgres dialect, together with a code lexer, a factory for the gsql query transformer, the
 * error analyzer and the keyword provider. The overrides add the credential-masking patterns, the
 * explain-plan transformations and a separate gsql-based lexer.
 */
package com.quabevel.pro.platform.postgres.core.sql;

import com.quabevel.amp.platformplugin.parsing.TsCompletePrompter;
import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.CodeLexerImpl;
import com.quabevel.lexer.core.PlatformTokenizerOptions;
import com.quabevel.lexer.core.SimpleStatementSplitter;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.sql.parsing.AbstractSqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.Lexer;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;
import com.quabevel.pro.platform.commonapi.sql.parsing.format.TsFormatter;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.quabevel.pro.platform.gsqlwrapper.core.GSqlLexer;
import com.quabevel.pro.platform.gsqlwrapper.core.GSqlQueryTransformer;
import com.quabevel.pro.platform.postgres.base.core.query.queryplan.PostgresPlatformExplainPlanUtils;
import com.quabevel.pro.platform.postgres.core.PostgresPlatformInfo;
import com.quabevel.pro.platform.postgres.core.query.error.PostgresSQLErrorAnalyzer;
import com.cynerix.treesitter.csl.SqlDialect;
import com.cynerix.treesitter.lab.linter.TsLinterService;
import com.cynerix.treesitter.lab.navigation.TsDefinitionService;
import com.google.inject.Inject;

import java.util.List;

public class PostgresSqlProcessor extends AbstractSqlProcessor {

  public static final PlatformDb PLATFORM_DB = PlatformDb.POSTGRES;
  public static final SqlDialect SQL_DIALECT = SqlDialect.POSTGRES;

  @Inject
  public PostgresSqlProcessor(
      ApplicationInfoService appInfoService, SqlParserProvider sqlParserProvider) {
    // The code lexer treats double quotes as identifier quotes and single quotes as literal
    // quotes, with doubled quotes as the escape. The transformer is built by a factory that
    // receives the lexer, so it is created from whichever lexer the base class supplies.
    super(
        new TsFormatter(SQL_DIALECT),
        new CodeLexerImpl(
            new SimpleStatementSplitter(),
            PlatformTokenizerOptions.doubleLiteralQuoteEscaping(List.of("\""), List.of("'"))),
        codeLexer -> new GSqlQueryTransformer(PLATFORM_DB.getDb(), codeLexer),
        sqlParserProvider,
        appInfoService.getInfo(),
        new PostgresSQLErrorAnalyzer(),
        PostgresPlatformInfo.SQL_KEYWORD_PROVIDER,
        new TsCompletePrompter(SQL_DIALECT),
        new TsLinterService(SQL_DIALECT),
        new TsDefinitionService(SQL_DIALECT));
  }

  @Override
  protected List<SqlProcessorPattern> getSensitivePatterns() {
    // Returns the shared immutable list built by List.of, so callers cannot modify it.
    return PostgresSqlPatterns.POSTGRES_SENSITIVE_PATTERNS;
  }

  @Override
  public List<SqlProcessor.ExplainTransformation> getExplainPlanTransformations() {
    return PostgresPlatformExplainPlanUtils.POSTGRES_EXPLAIN_TRANSFORMATIONS;
  }

  @Override
  public Lexer lexer(CharSequence script) {
    // Each call builds a new GSqlLexer over the script's string form; this lexer is independent of
    // the code lexer given to the constructor.
    return new GSqlLexer(PLATFORM_DB.getDb(), script.toString());
  }
}
