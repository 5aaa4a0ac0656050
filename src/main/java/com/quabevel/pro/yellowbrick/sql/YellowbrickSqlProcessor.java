/*
 * Parses and processes Yellowbrick SQL with the Postgres grammar of the general SQL wrapper. It
 * adds this platform's keywords, error analyzer, credential patterns and the Postgres explain-plan
 * transformations. Guice builds it, injecting the application info and the parser provider.
 */
package com.quabevel.pro.yellowbrick.sql;

import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.PlatformTokenizerOptions;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlPlatformSqlProcessor;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformExplainPlanUtils;
import com.quabevel.pro.yellowbrick.YellowbrickPlatformInfo;
import com.quabevel.pro.yellowbrick.YellowbrickSQLErrorAnalyzer;
import com.google.inject.Inject;

import java.util.List;

public class YellowbrickSqlProcessor extends GSqlPlatformSqlProcessor {
    @Inject
    public YellowbrickSqlProcessor(ApplicationInfoService appInfoService, SqlParserProvider sqlParserProvider) {
        // The tokenizer options come from the doubleLiteralQuoteEscaping preset, given the double
        // quote as one quote list and the single quote as the other.
        super(PlatformDb.POSTGRES, YellowbrickPlatformInfo.SQL_KEYWORD_PROVIDER, appInfoService.getInfo(), new YellowbrickSQLErrorAnalyzer(), sqlParserProvider,
                PlatformTokenizerOptions.doubleLiteralQuoteEscaping(List.of("\""), List.of("'")));
    }

    @Override
    protected List<SqlProcessorPattern> getSensitivePatterns() {
        // Returns the shared immutable list, so callers cannot add patterns to it.
        return YellowbrickSqlPatterns.YELLOWBRICK_SENSITIVE_PATTERNS;
    }

    @Override
    public List<SqlProcessor.ExplainTransformation> getExplainPlanTransformations() {
        return PostgresPlatformExplainPlanUtils.POSTGRES_PLATFORM_EXPLAIN_TRANSFORMATIONS;
    }
}
