/*
 * Creates Snowflake tables and views from a source query, and merges query results into tables, on
 * top of AbstractEntityCreator. For the create calls, the object name is parsed as user input with
 * the service's quoter and placed under parentNames. It is then handed, with the properties and
 * the query, to the provider's table or view generator, and the service runs the resulting
 * statement. Merges are delegated to MergeIncrementalMergeStrategy. No SQL runs here directly; the
 * service performs all execution.
 */
package platforms.snowflake.model.entities.sqlgeneration;

import com.quabevel.pro.platform.commonapi.aginityscript.AbstractEntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptTableNames;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeIncrementalMergeStrategy;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Map;

public class SnowflakeEntityCreator extends AbstractEntityCreator<SnowflakeSqlGeneratorProvider> {
    /**
     * The base class keeps the provider, which is read below as sqlGeneratorProvider.
     */
    public SnowflakeEntityCreator(final SnowflakeSqlGeneratorProvider sqlGeneratorProvider) {
        super(sqlGeneratorProvider);
    }

    @Override
    public <T, E extends Exception> T createTableAs(
            final Map<EntityCategory, DbObjectName> parentNames,
            final String tableName,
            final String sourceQuery,
            final RelationProperties properties,
            final EntityCreator.EntityCreatorService<E> service)
            throws E {
        // The table name is read as user input, so its quoting follows the service's user-input
        // quoter. The provider's schemaLikeCategory is passed along to build the path together
        // with parentNames.
        final CreateDbObject query =
                sqlGeneratorProvider
                        .getCreateTableSqlGenerator()
                        .generateTable(
                                QuabevelScriptTableNames.toSqlPathSource(
                                        DbObjectNameUtil.fromUserInput(
                                                tableName,
                                                service.getSqlQuoterContainer()
                                                        .getUserInputSqlQuoter()),
                                        parentNames,
                                        sqlGeneratorProvider.schemaLikeCategory()),
                                properties,
                                sourceQuery);

        // T and E come from the service: whatever execute returns is passed through unchanged, and
        // whatever it throws propagates.
        return service.execute(query);
    }

    @Override
    public <T, E extends Exception> T createViewAs(
            final Map<EntityCategory, DbObjectName> parentNames,
            final String viewName,
            final String sourceQuery,
            final RelationProperties properties,
            final EntityCreator.EntityCreatorService<E> service)
            throws E {
        // Follows the same path as createTableAs, but the view generator builds the statement.
        final CreateDbObject query =
                sqlGeneratorProvider
                        .getCreateViewSqlGenerator()
                        .generateView(
                                QuabevelScriptTableNames.toSqlPathSource(
                                        DbObjectNameUtil.fromUserInput(
                                                viewName,
                                                service.getSqlQuoterContainer()
                                                        .getUserInputSqlQuoter()),
                                        parentNames,
                                        sqlGeneratorProvider.schemaLikeCategory()),
                                properties,
                                sourceQuery);

        return service.execute(query);
    }

    @Override
    public <T, E extends Exception> T mergeTo(
            final Map<EntityCategory, DbObjectName> parentNames,
            final String tableName,
            final String sourceQuery,
            final RelationProperties relationProperties,
            final List<String> uniqueKey,
            final List<String> updateOnChangesIn,
            final List<String> excludeColumns,
            final EntityCreator.EntityCreatorService<E> service)
            throws E {
        // A new strategy is built on each call, sharing the provider and the inherited
        // entityExistsChecker. The merge runs through the same service, so its result and
        // exception types match those of the create methods.
        return new MergeIncrementalMergeStrategy<SnowflakeSqlGeneratorProvider>(
                        sqlGeneratorProvider, entityExistsChecker)
                .mergeInto(
                        parentNames,
                        tableName,
                        sourceQuery,
                        uniqueKey,
                        updateOnChangesIn,
                        excludeColumns,
                        service);
    }
}
