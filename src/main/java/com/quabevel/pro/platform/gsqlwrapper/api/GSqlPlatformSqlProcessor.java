/*
 * Base SQL processor for a gsqlparser-backed dialect. It gives the parent a formatter, statement
 * lexer, query-transformer factory, parser provider, application info, error analyzer and keyword
 * provider, with the formatter and transformer tied to the vendor from the given PlatformDb. Three
 * of the four protected constructors funnel into the private one, which builds the CodeLexer from
 * a statement splitter and tokenizer options. The fourth accepts a ready CodeLexer and transformer
 * factory instead. lexer returns a separate GSqlLexer built for the same vendor.
 */
package com.quabevel.pro.platform.gsqlwrapper.api;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.api.StatementSplitter;
import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.CodeLexerImpl;
import com.quabevel.lexer.core.PlatformTokenizerOptions;
import com.quabevel.lexer.core.SimpleStatementSplitter;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.platform.commonapi.query.error.SQLErrorAnalyzer;
import com.quabevel.pro.platform.commonapi.sql.parsing.AbstractSqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.Lexer;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlQueryTransformer;
import com.quabevel.pro.platform.gsqlwrapper.core.GSqlLexer;
import com.quabevel.pro.platform.gsqlwrapper.core.GSqlParserFormatter;
import com.quabevel.pro.platform.gsqlwrapper.core.GSqlQueryTransformer;

import java.util.function.Function;

public class GSqlPlatformSqlProcessor extends AbstractSqlProcessor {

  /**
   * Kept so lexer can build a GSqlLexer for this vendor; the parent receives only values derived
   * from it.
   */
  private final PlatformDb platformDb;

  protected GSqlPlatformSqlProcessor(PlatformDb platformDb,
                                     SqlKeywordProvider keywordProvider,
                                     ApplicationInfo appInfo,
                                     SQLErrorAnalyzer errorAnalyzer,
                                     SqlParserProvider sqlParserProvider,
                                     PlatformTokenizerOptions platformTokenizerOptions) {

    // Default path: a SimpleStatementSplitter and no fixed transformer, so the private
    // constructor's factory creates a GSqlQueryTransformer.
    this(platformDb, keywordProvider, new SimpleStatementSplitter(),
        appInfo, errorAnalyzer, sqlParserProvider, platformTokenizerOptions);
  }

  protected GSqlPlatformSqlProcessor(PlatformDb platformDb,
                                     SqlKeywordProvider keywordProvider,
                                     ApplicationInfo appInfo, SQLErrorAnalyzer errorAnalyzer,
                                     SqlParserProvider sqlParserProvider,
                                     PlatformTokenizerOptions platformTokenizerOptions,
                                     SqlQueryTransformer sqlQueryTransformer) {
    // Same as the default path, except that the given transformer is used in place of a
    // GSqlQueryTransformer.
    this(platformDb, keywordProvider, new SimpleStatementSplitter(),
        appInfo, errorAnalyzer, sqlParserProvider, platformTokenizerOptions, sqlQueryTransformer);
  }

  protected GSqlPlatformSqlProcessor(PlatformDb platformDb,
                                     SqlKeywordProvider keywordProvider,
                                     StatementSplitter statementSplitter,
                                     ApplicationInfo appInfo,
                                     SQLErrorAnalyzer errorAnalyzer,
                                     SqlParserProvider sqlParserProvider,
                                     PlatformTokenizerOptions platformTokenizerOptions) {
    // Passing null as the transformer selects the GSqlQueryTransformer branch of the factory in
    // the private constructor.
    this(platformDb, keywordProvider, statementSplitter,
        appInfo, errorAnalyzer, sqlParserProvider, platformTokenizerOptions, null);
  }

  protected GSqlPlatformSqlProcessor(PlatformDb platformDb,
                                     CodeLexer codeLexer,
                                     Function<CodeLexer, SqlQueryTransformer> sqlQueryTransformerProvider,
                                     SqlKeywordProvider keywordProvider,
                                     ApplicationInfo appInfo,
                                     SQLErrorAnalyzer errorAnalyzer,
                                     SqlParserProvider sqlParserProvider) {
    // Unlike the other constructors, this one takes no PlatformTokenizerOptions; the caller's
    // CodeLexer and transformer factory go to the parent unchanged.
    super(new GSqlParserFormatter(platformDb.getDb()),
        codeLexer, sqlQueryTransformerProvider, sqlParserProvider, appInfo, errorAnalyzer,
        keywordProvider, null, null, null);
    this.platformDb = platformDb;
  }

  private GSqlPlatformSqlProcessor(PlatformDb platformDb,
                                   SqlKeywordProvider keywordProvider,
                                   StatementSplitter statementSplitter,
                                   ApplicationInfo appInfo,
                                   SQLErrorAnalyzer errorAnalyzer,
                                   SqlParserProvider sqlParserProvider,
                                   PlatformTokenizerOptions platformTokenizerOptions,
                                   SqlQueryTransformer sqlQueryTransformer) {
    super(new GSqlParserFormatter(platformDb.getDb()),
        new CodeLexerImpl(statementSplitter, platformTokenizerOptions),
        (codeLexer) -> sqlQueryTransformer == null ? new GSqlQueryTransformer(platformDb.getDb(), codeLexer) : sqlQueryTransformer,
        sqlParserProvider, appInfo, errorAnalyzer, keywordProvider, null, null, null);
    this.platformDb = platformDb;
  }

  @Override
  public Lexer lexer(CharSequence script) {
    // Creates a new GSqlLexer on each call from the whole script converted to a String, without
    // reusing the CodeLexer given to the parent.
    return new GSqlLexer(platformDb.getDb(), script.toString());
  }
}
