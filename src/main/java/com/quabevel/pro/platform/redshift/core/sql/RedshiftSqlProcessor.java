/*
 * Redshift SQL processor that hands the shared base a tree-sitter formatter, a code lexer with a
 * Redshift statement splitter, a GSql query transformer, an error analyzer and tree-sitter
 * completion, linting and definition services. Before execution it prefixes each query with a
 * partner comment naming the application and its version. Sensitive-text patterns come from
 * RedshiftSqlPatterns, and explain-plan transformations come from the Postgres utilities.
 */
package com.quabevel.pro.platform.redshift.core.sql;

import com.quabevel.amp.platformplugin.parsing.TsCompletePrompter;
import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.CodeLexerImpl;
import com.quabevel.lexer.core.PlatformTokenizerOptions;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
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
import com.quabevel.pro.platform.redshift.core.RedshiftPlatformInfo;
import com.quabevel.pro.platform.redshift.core.query.error.RedshiftSQLErrorAnalyzer;
import com.cynerix.treesitter.csl.SqlDialect;
import com.cynerix.treesitter.lab.linter.TsLinterService;
import com.cynerix.treesitter.lab.navigation.TsDefinitionService;
import com.google.inject.Inject;

import java.util.List;

public class RedshiftSqlProcessor extends AbstractSqlProcessor {

    public static final PlatformDb PLATFORM_DB = PlatformDb.REDSHIFT;
    public static final SqlDialect SQL_DIALECT = SqlDialect.REDSHIFT;

    @Inject
    public RedshiftSqlProcessor(ApplicationInfoService appInfoService, SqlParserProvider sqlParserProvider) {
        // The error analyzer receives the length of the text that tagQuery adds in front of a
        // query, which is the partner comment plus one newline. When the service returns null
        // info, tagQuery returns the empty query, so the length is 0.
        super(
                new TsFormatter(SQL_DIALECT),
                new CodeLexerImpl(
                        new RedshiftStatementSplitter(),
                        PlatformTokenizerOptions.bothEscaping(List.of("\""), List.of("'"))),
                gsqlLexer -> new GSqlQueryTransformer(PLATFORM_DB.getDb(), gsqlLexer),
                sqlParserProvider,
                appInfoService.getInfo(),
                new RedshiftSQLErrorAnalyzer(tagQuery("", appInfoService.getInfo()).length()),
                RedshiftPlatformInfo.SQL_KEYWORD_PROVIDER,
                new TsCompletePrompter(SQL_DIALECT),
                new TsLinterService(SQL_DIALECT),
                new TsDefinitionService(SQL_DIALECT));
    }

    @Override
    public String processQueryForExecuting(String sql) {
        return tagQuery(sql, getApplicationInfo());
    }

    public static String tagQuery(String sql, ApplicationInfo appInfo) {
        return (appInfo == null) ? sql : String.format("%s\n%s", getPartnerTag(appInfo), sql);
    }

    private static String getPartnerTag(ApplicationInfo appInfo) {
        return String.format("/* partner:%s -v %s */", appInfo.getProduct().getAppName(), appInfo.getVersion());
    }

    @Override
    protected List<SqlProcessorPattern> getSensitivePatterns() {
        return RedshiftSqlPatterns.REDSHIFT_SENSITIVE_PATTERNS;
    }

    @Override
    public List<SqlProcessor.ExplainTransformation> getExplainPlanTransformations() {
        return PostgresPlatformExplainPlanUtils.POSTGRES_EXPLAIN_TRANSFORMATIONS;
    }

    @Override
    public Lexer lexer(final CharSequence script) {
        // Builds a new GSqlLexer over the given script for the Redshift database on each call. It
        // is separate from the code lexer passed to the base in the constructor.
        return new GSqlLexer(PLATFORM_DB.getDb(), script.toString());
    }
}
