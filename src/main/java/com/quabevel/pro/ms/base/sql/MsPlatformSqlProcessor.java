/*
 * Configures the shared GSQL-based processor for MS SQL with the platform keyword list, the
 * application info, an error analyzer, the parser provider, tokenizer quote rules and a no-op
 * query transformer. It also returns the platform's secret-matching patterns and explain-plan
 * wrapper. The lists it returns are immutable and shared by every instance.
 */
package com.quabevel.pro.ms.base.sql;

import com.quabevel.amp.platformplugin.parsing.NoopSqlQueryTransformer;
import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.PlatformTokenizerOptions;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.ms.base.AbstractMsPlatformInfo;
import com.quabevel.pro.ms.base.MsPlatformSQLErrorAnalyzer;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlPlatformSqlProcessor;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.google.inject.Inject;

import java.util.List;

public class MsPlatformSqlProcessor extends GSqlPlatformSqlProcessor {
    /**
     * Wraps a query for an estimated plan: SET SHOWPLAN_ALL ON; with a newline comes before it,
     * and a newline plus SET SHOWPLAN_ALL OFF; comes after it, which turns the session option back
     * off. The first argument is left null.
     */
    private static final List<SqlProcessor.ExplainTransformation> MS_PLATFORM_EXPLAIN_TRANSFORMATIONS =
            List.of(new SqlProcessor.ExplainTransformation(null, "SET SHOWPLAN_ALL ON;\n", "\n" + "SET SHOWPLAN_ALL OFF;"));

    @Inject
    public MsPlatformSqlProcessor(final ApplicationInfoService appInfoService,
                                  final SqlParserProvider sqlParserProvider) {
        // The tokenizer treats the double quote as the identifier quote and the single quote as
        // the literal quote. Both use the same quote-escaping mode, which the method name says is
        // doubling, matching the quoter.
        super(PlatformDb.MSSQL, AbstractMsPlatformInfo.SQL_KEYWORD_PROVIDER, appInfoService.getInfo(),
                new MsPlatformSQLErrorAnalyzer(),
                sqlParserProvider, PlatformTokenizerOptions.doubleLiteralQuoteEscaping(List.of(MsPlatformQuoter.QUOTE_STRING),
                        List.of("'")), NoopSqlQueryTransformer.NO_OPERATION_SQL_QUERY_TRANSFORMER);
    }

    @Override
    public List<SqlProcessorPattern> getSensitivePatterns() {
        return MsPlatformSqlPatterns.MS_PLATFORM_SENSITIVE_PATTERNS;
    }

    @Override
    public List<SqlProcessor.ExplainTransformation> getExplainPlanTransformations() {
        return MS_PLATFORM_EXPLAIN_TRANSFORMATIONS;
    }
}
