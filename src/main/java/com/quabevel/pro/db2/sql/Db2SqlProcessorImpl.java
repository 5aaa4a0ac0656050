/*
 * Adapts the shared GSQL-based processor to DB2. The constructor supplies DB2's keyword provider,
 * statement splitter, error analyzer and tokenizer quote characters. The overrides expose one
 * explain transformation built from "EXPLAIN PLAN FOR" plus a newline, strip that prefix back off,
 * and return the DB2 sensitive patterns. The same prefix constant serves both directions, so
 * changing it changes both.
 */
package com.quabevel.pro.db2.sql;

import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.PlatformTokenizerOptions;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.db2.Db2PlatformInfo;
import com.quabevel.pro.db2.Db2SQLErrorAnalyzer;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlPlatformSqlProcessor;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.google.inject.Inject;

import java.util.List;

/**
 * Provides common interface for Sql Processing in DB2.
 */
public class Db2SqlProcessorImpl extends GSqlPlatformSqlProcessor implements Db2SqlProcessor {
    private static final String PLAN_SQL_PREFIX = "EXPLAIN PLAN FOR";
    private static final List<SqlProcessor.ExplainTransformation> DB2_EXPLAIN_TRANSFORMATIONS =
            List.of(SqlProcessor.ExplainTransformation.forPrefix(PLAN_SQL_PREFIX + "\n"));

    @Inject
    public Db2SqlProcessorImpl(final ApplicationInfoService appInfoService, final SqlParserProvider sqlParserProvider) {
        // Each processor gets its own Db2StatementSplitter, which holds no instance state. The
        // tokenizer receives the double quote and the single quote as its two quote kinds.
        super(PlatformDb.DB2, Db2PlatformInfo.SQL_KEYWORD_PROVIDER, new Db2StatementSplitter(), appInfoService.getInfo(),
              new Db2SQLErrorAnalyzer(), sqlParserProvider,
                PlatformTokenizerOptions.doubleLiteralQuoteEscaping(List.of("\""), List.of("'")));
    }

    @Override
    public List<SqlProcessor.ExplainTransformation> getExplainPlanTransformations() {
        return DB2_EXPLAIN_TRANSFORMATIONS;
    }

    @Override
    public String getOriginalSql(final String explainPlanQuery) {
        // Removes only the 16 characters of PLAN_SQL_PREFIX and does not check that they are
        // there. For example, "EXPLAIN PLAN FOR\nSELECT 1" gives "\nSELECT 1". Input shorter than
        // 16 characters throws StringIndexOutOfBoundsException.
        return explainPlanQuery.substring(PLAN_SQL_PREFIX.length());
    }

    @Override
    public List<SqlProcessorPattern> getSensitivePatterns() {
        return Db2SqlPatterns.DB2_SENSITIVE_PATTERNS;
    }
}
