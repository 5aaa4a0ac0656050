/*
 * Adapts the shared GSql-based processor to Oracle. The constructor wires in an Oracle statement
 * splitter, a lexer configured with double-quote and single-quote delimiters, a transformer that
 * limits rows with FETCH FIRST, Oracle keywords and an Oracle error analyzer. Queries for
 * execution have a lone slash stripped from either end and may gain a semicolon. Logging reuses
 * that normalization, then masks sensitive values with comments blanked out.
 */
package com.quabevel.pro.platform.oracle.core.sql;

import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.CodeLexerImpl;
import com.quabevel.lexer.core.PlatformTokenizerOptions;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns;
import com.quabevel.pro.platform.commonapi.query.execution.logging.SqlCommentMasker;
import com.quabevel.pro.platform.commonapi.sql.parsing.Lexer;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlPlatformSqlProcessor;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.quabevel.pro.platform.gsqlwrapper.core.GSqlLexer;
import com.quabevel.pro.platform.gsqlwrapper.core.GSqlQueryTransformer;
import com.quabevel.pro.platform.gsqlwrapper.core.LimitType;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInfo;
import com.quabevel.pro.platform.oracle.core.query.error.OracleSQLErrorAnalyzer;
import com.quabevel.pro.platform.oracle.core.sql.split.OracleSqlProcessorUtil;
import com.quabevel.pro.platform.oracle.core.sql.split.OracleStatementSplitter;
import com.google.inject.Inject;

import java.util.List;

public class OracleSqlProcessor extends GSqlPlatformSqlProcessor {
	public static final PlatformDb PLATFORM_DB = PlatformDb.ORACLE;

	@Inject
	public OracleSqlProcessor(
			ApplicationInfoService appInfoService,
			SqlParserProvider sqlParserProvider) {
		super(PLATFORM_DB,
				new CodeLexerImpl(
						new OracleStatementSplitter(),
						PlatformTokenizerOptions.doubleLiteralQuoteEscaping(
								List.of("\""),
								List.of("'")
								)
				),
				codeLexer -> new GSqlQueryTransformer(
						PLATFORM_DB.getDb(),
						codeLexer,
						LimitType.FETCH_FIRST
				),
				OraclePlatformInfo.SQL_KEYWORD_PROVIDER,
				appInfoService.getInfo(),
				new OracleSQLErrorAnalyzer(),
				sqlParserProvider
		);
	}

	@Override
  	protected List<SqlProcessorPattern> getSensitivePatterns() {
		return OracleSqlPatterns.ORACLE_SENSITIVE_PATTERNS;
	}

	@Override
	public Lexer lexer(CharSequence script) {
		// Builds a new GSql lexer over the whole script on each call rather than reusing the code
		// lexer passed to the parent.
		return new GSqlLexer(PLATFORM_DB.getDb(), script.toString());
	}

	@Override
	public String processQueryForLogging(String query) {
		// Normalizing first means the logged text has the same slashes removed and semicolon added
		// as the executed text.
		String normalized = processQueryForExecuting(query);
		return CommonSqlPatterns.replaceCapturedGroups(normalized, SqlCommentMasker.blankComments(getCodeLexer(), normalized), getSensitivePatterns());
	}

	@Override
	public String processQueryForExecuting(String query) {
		// The leading slash is removed before the trailing one, so a query that is only a slash is
		// already empty after the first step. Example: "/\nselect 1 from dual\n/" becomes "select
		// 1 from dual", and the util then decides whether ';' is appended.
		query = removeTrailingSlash(removeLeadingSlash(query));
		return OracleSqlProcessorUtil.isSemicolonToBeAppended(query) ? query + ';' : query;
	}

	@Override
	public String stripLeading(String sql) {
		// Removes a leading slash only after the parent's leading strip, so a slash that follows
		// the text the parent removes is also dropped.
		return removeLeadingSlash(super.stripLeading(sql));
	}

	private static String removeLeadingSlash(String query) {
		int pos = 0;
		while (OracleSqlProcessorUtil.isWhiteSpace(query, pos)) pos ++;
		if(pos < query.length() && query.charAt(pos) == '/' && !(pos < query.length() - 1 && query.charAt(pos + 1) == '*')) {
			pos ++;
			while (OracleSqlProcessorUtil.isWhiteSpace(query, pos)) pos ++;
			return pos < query.length() ? query.substring(pos) : "";
		}
		return query;
	}

	private static String removeTrailingSlash(String query) {
		int pos = query.length() - 1;

		while (OracleSqlProcessorUtil.isWhiteSpace(query, pos)) pos--;

		if(pos >= 0 && query.charAt(pos) == '/' && !(pos > 0 && query.charAt(pos - 1) == '*')) {
			pos--;
			while (OracleSqlProcessorUtil.isWhiteSpace(query, pos)) pos--;
			return pos >= 0 ? query.substring(0, pos + 1) : "";
		}
		return query;
	}

	@Override
	public List<SqlProcessor.ExplainTransformation> getExplainPlanTransformations() {
		return List.of(
			SqlProcessor.ExplainTransformation.forPrefix("EXPLAIN PLAN FOR\n")
		);
	}
}
