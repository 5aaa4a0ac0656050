package com.quabevel.pro.platform.commonapi.sql.parsing;

import com.quabevel.amp.platformplugin.parsing.TsCompletePrompter;
import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlScript;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.query.error.SQLErrorAnalyzer;
import com.quabevel.pro.platform.commonapi.sql.parsing.format.FormatRange;
import com.quabevel.pro.platform.commonapi.sql.parsing.format.FormatSection;
import com.cynerix.treesitter.lab.linter.TsLinterService;
import com.cynerix.treesitter.lab.navigation.TsDefinitionService;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

public interface SqlProcessor {

    /**
     * Represents a single step of the explain plan calculation process.
     * Usually, an explain plan is a query that is created from the original query by adding a prefix;
     * but some platforms might need to run some queries before and/or after it.
     * <p>
     * Example:
     * <pre>{@code queryBefore: create table games1;, prefix: explain , queryAfter: drop table games1;}</pre>
     * for the query {@code select * from games1} produces
     * <pre>{@code create table games1;explain select * from games1;drop table games1;}</pre>
     * When only a prefix is needed, the helper method {@link ExplainTransformation#forPrefix(String)} can be used.
     *
     * @param prefix text which should be added directly before the query
     * @param queryBefore text which should be added before the prefix and the query
     * @param queryAfter text which should be added after the query
     */
    record ExplainTransformation(@Nullable String prefix, @Nullable String queryBefore, @Nullable String queryAfter) {
        /**
         * Builds a transformation that only adds a prefix, with no queries before or after it.
         */
        public static ExplainTransformation forPrefix(final String prefix) {
            return new ExplainTransformation(prefix, null, null);
        }
    }

    /**
     * Returns a list of transformations used to generate explain plan.
     *
     * @return explain plan transformations
     */
    default List<ExplainTransformation> getExplainPlanTransformations() {
        // Platforms that support explain plans must override this; otherwise getExplainPlanSql
        // fails with this exception.
        throw new QuabevelRuntimeException(Messages.EXPLAINING_PLANS_IS_NOT_YET_SUPPORTED_FOR_THE_PLATFORM);
    }

    /**
     * Builds the full explain-plan SQL from the original query.
     */
    String getExplainPlanSql(String originalQuery);

    String escapeValue(String value);

    String processQueryForExecuting(String query);

    String processQueryForLogging(String query);

    default String stripLeading(final String query) {
        // Default removes leading whitespace only; platforms may override it.
        return query.stripLeading();
    }

    /**
     * Masks sensitive values, then limits the length for logging.
     */
    String processQueryForLoggingAndLimitSize(String query);

    SQLErrorAnalyzer getErrorAnalyzer();

    String getLikeSpecialCharacterEscape();

    SqlQueryTransformer getSqlQueryTransformer();

    /**
     * Converts the script for the target platform; the base class returns it unchanged.
     */
    String transpileScript(String script);

    SqlScript parseWithSplit(String script, boolean splitToQueries, SqlParserOptions options);

    SqlKeywordProvider getKeywordProvider();

    List<FormatSection> format(CharSequence string);

    List<FormatSection> formatRange(CharSequence string, FormatRange range);

    Lexer lexer(CharSequence script);

    Optional<TsCompletePrompter> getCompletePrompter();

    CodeLexer getCodeLexer();

    default TsLinterService getLinter() {
        // May return null; callers must check before using the linter.
        return null;
    }

    default TsDefinitionService getDefinitionService() {
        // May return null when the platform has no definition navigation.
        return null;
    }

}
