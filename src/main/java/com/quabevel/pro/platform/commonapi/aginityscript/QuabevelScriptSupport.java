/*
 * Collects the per-platform pieces of script support: runtime identity, the SQL generator
 * provider, table column lookup, the entity creator, staging modes, query tag handling and an
 * optional block bracket. Only four methods must be implemented: runtime info, the generator
 * provider, the two-argument column provider and the entity creator. The remaining defaults mean
 * either no support (null or empty) or, for staging, all modes.
 */
package com.quabevel.pro.platform.commonapi.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.tag.QueryTagsSerializer;
import com.quabevel.pro.platform.commonapi.aginityscript.tag.QueryTagsValidator;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.metadata.QuerySingleResultRowsProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.sql.SQLException;
import java.util.Optional;

import javax.annotation.Nullable;

public interface QuabevelScriptSupport {

    record PlatformRuntimeInfo(String name, String id) {

    }

    PlatformRuntimeInfo getRuntimeInfo();
    QuabevelScriptSqlGeneratorProvider getSqlGeneratorProvider();

    TableColumnsProvider getTableColumnsProvider(DataProvider dataProvider, SqlQuoterContainer quoterContainer);

    /**
     * The default discards the script-session row provider and falls back to the two-argument
     * form; override it to use rows from the running script session.
     */
    default TableColumnsProvider getTableColumnsProvider(DataProvider dataProvider, SqlQuoterContainer quoterContainer,
            QuerySingleResultRowsProvider<SQLException> scriptSessionRowsProvider) {
        return getTableColumnsProvider(dataProvider, quoterContainer);
    }

    EntityCreator getEntityCreator();

    /**
     * Allows all four staging modes unless a platform narrows the list.
     */
    default QuabevelScriptStagedDataSupport getStagedDataSupport() {
        return QuabevelScriptStagedDataSupport.all();
    }

    /**
     * A null return, which is the default, means the platform supplies no validator, so callers
     * must check for null.
     */
    @Nullable
    default QueryTagsValidator getQueryTagsValidator() {
        return null;
    }

    @Nullable
    default QueryTagsSerializer getQueryTagsSerializer() {
        return null;
    }

    /**
     * Empty for every connection by default.
     */
    default Optional<QuabevelScriptBlockBracket> getQuabevelScriptBlockBracket(ConnectionParameters connectionParameters) {
        return Optional.empty();
    }

}
