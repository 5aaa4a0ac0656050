/*
 * Sets up the shared SQL processing for the Iceberg platform using the Snowflake dialect. The
 * constructor passes a formatter, a code lexer that splits statements with
 * IcebergStatementSplitter, a factory for the GSql query transformer, the error analyzer and the
 * keyword provider to AbstractSqlProcessor. The overrides supply the Iceberg masking patterns, a
 * GSql lexer, the prefix used for explain plans and transpileScript. transpileScript parses one
 * statement with JSqlParser and rewrites it with IcebergSnowflakeTranspiler.
 */
package com.quabevel.pro.platform.iceberg.core.sql;

import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.CodeLexerImpl;
import com.quabevel.lexer.core.PlatformTokenizerOptions;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.sql.parsing.AbstractSqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.Lexer;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;
import com.quabevel.pro.platform.commonapi.sql.parsing.format.TsFormatter;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.quabevel.pro.platform.gsqlwrapper.core.GSqlLexer;
import com.quabevel.pro.platform.gsqlwrapper.core.GSqlQueryTransformer;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatformInfo;
import com.quabevel.pro.platform.iceberg.core.query.error.IcebergSQLErrorAnalyzer;
import com.quabevel.pro.platform.iceberg.core.sql.parsing.IcebergSnowflakeTranspiler;
import com.cynerix.treesitter.csl.SqlDialect;
import com.google.inject.Inject;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.statement.Statement;

/** Iceberg SQL processor. */
public class IcebergSqlProcessor extends AbstractSqlProcessor {
  public static final PlatformDb PLATFORM_DB = PlatformDb.SNOWFLAKE;
  public static final SqlDialect SQL_DIALECT = SqlDialect.SNOWFLAKE;

  /**
   * The explain transformation adds this prefix followed by a newline.
   */
  private static final String PLAN_SQL_PREFIX = "EXPLAIN USING TEXT";
  private static final List<SqlProcessor.ExplainTransformation> ICEBERG_EXPLAIN_TRANSFORMATIONS =
          List.of(SqlProcessor.ExplainTransformation.forPrefix(PLAN_SQL_PREFIX + "\n"));

  @Inject
  public IcebergSqlProcessor(ApplicationInfoService appInfoService, SqlParserProvider sqlParserProvider) {
    // The transformer is given as a factory, so it is built from whichever code lexer the base
    // class supplies. The tokenizer options pass double quotes and single quotes as two quote
    // lists, with backslash escaping.
    super(new TsFormatter(SQL_DIALECT),
            new CodeLexerImpl(new IcebergStatementSplitter(),
                    PlatformTokenizerOptions.backlashEscaping(List.of("\""), List.of("'"))),
            codeLexer -> new GSqlQueryTransformer(PLATFORM_DB.getDb(), codeLexer),
            sqlParserProvider,
            appInfoService.getInfo(),
            new IcebergSQLErrorAnalyzer(),
            IcebergPlatformInfo.SQL_KEYWORD_PROVIDER,
            null, null, null);
  }

  @Override
  protected List<SqlProcessorPattern> getSensitivePatterns() {
    return IcebergSqlPatterns.ICEBERG_SENSITIVE_PATTERNS;
  }

  @Override
  public Lexer lexer(final CharSequence script) {
    // Returns a new GSql lexer for the Snowflake database on every call instead of the code lexer
    // given to the base class.
    return new GSqlLexer(PLATFORM_DB.getDb(), script.toString());
  }

  @Override
  public String transpileScript(final String script) {
    try {
      // Parse errors are rethrown unchecked, wrapped in QuabevelRuntimeException.
      final Statement statement = CCJSqlParserUtil.parse(script);
      // A new transpiler is made for each script because it builds its output in its own buffer
      // and keeps a set of visited expressions. The empty map means no parameters are supplied. An
      // unsupported function raises a RuntimeException from the expression transpiler, and that
      // exception passes through here unwrapped.
      final var transpiler = new IcebergSnowflakeTranspiler(Map.of());
      statement.accept(transpiler);
      return transpiler.getBuilder().toString();
    } catch (final JSQLParserException e) {
      throw new QuabevelRuntimeException(e);
    } catch (final InvocationTargetException
                   | NoSuchMethodException
                   | InstantiationException
                   | IllegalAccessException e) {
      // These reflective exceptions come from the IcebergSnowflakeTranspiler constructor.
      throw new QuabevelRuntimeException("Failed to initiate the Transpiler Classes", e);
    }
  }

  @Override
  public List<SqlProcessor.ExplainTransformation> getExplainPlanTransformations() {
    return ICEBERG_EXPLAIN_TRANSFORMATIONS;
  }
}
