/*
 * Adapts the general SQL processor to Athena by wiring in the platform keywords, error analyzer,
 * parser provider and tokenizer quoting rules, and masks queries before they are logged. For
 * logging, comments are first blanked with the code lexer. The Athena secret patterns from
 * AthenaSqlPatterns then have their captured groups replaced.
 */
package platform.athena.sql;

import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.PlatformTokenizerOptions;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns;
import com.quabevel.pro.platform.commonapi.query.execution.logging.SqlCommentMasker;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlPlatformSqlProcessor;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.google.inject.Inject;

import java.util.List;

import platform.athena.AthenaPlatformInfo;
import platform.athena.AthenaSqlErrorAnalyzer;

public class AthenaSqlProcessor extends GSqlPlatformSqlProcessor {

    @Inject
    public AthenaSqlProcessor(ApplicationInfoService appInfoService, SqlParserProvider sqlParserProvider) {
        super(
                PlatformDb.ATHENA,
                AthenaPlatformInfo.SQL_KEYWORD_PROVIDER,
                appInfoService.getInfo(),
                new AthenaSqlErrorAnalyzer(),
                sqlParserProvider,
                PlatformTokenizerOptions.doubleLiteralQuoteEscaping(List.of("`"), List.of("'", "\""))
        );
    }

    @Override
    protected List<SqlProcessorPattern> getSensitivePatterns() {
        return AthenaSqlPatterns.ATHENA_SENSITIVE_PATTERNS;
    }

    @Override
    public String processQueryForLogging(String query) {
        // Passes the original query, its comment-blanked copy and the sensitive patterns to the
        // common replacement helper.
        return CommonSqlPatterns.replaceCapturedGroups(
                query, SqlCommentMasker.blankComments(getCodeLexer(), query), getSensitivePatterns());
    }
}
