/*
 * Turns script requests to create a table, create a view or merge into a table into Databricks
 * SQL, and hands each statement to the caller's service to run. Table and view creation first read
 * the user-typed name with the service's user-input quoter. They then place that name under the
 * parent names given by entity category and pass the resulting path with the source query to the
 * provider's generators. Merging is delegated to a shared merge strategy built from the same
 * provider and the inherited existence checker.
 */
package platform.databricks.sqlscript;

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

import javax.annotation.Nullable;

import platform.databricks.sqlscript.provider.DatabricksSqlGeneratorProvider;

public class DatabricksEntityCreator extends AbstractEntityCreator<DatabricksSqlGeneratorProvider> {
    public DatabricksEntityCreator(final DatabricksSqlGeneratorProvider sqlGeneratorProvider) {
        super(sqlGeneratorProvider);
    }

    @Override
    public <T, E extends Exception> T createTableAs(Map<EntityCategory, DbObjectName> parentNames,
                                                    String tableName,
                                                    String sourceQuery,
                                                    @Nullable RelationProperties properties,
                                                    EntityCreator.EntityCreatorService<E> service) throws E {
        // The table call passes only the path and the source query, so the nullable properties
        // argument plays no part in building the table statement.
        final CreateDbObject query = sqlGeneratorProvider.getCreateTableSqlGenerator().generateTable(
                QuabevelScriptTableNames.toSqlPathSource(
                        DbObjectNameUtil.fromUserInput(tableName, service.getSqlQuoterContainer().getUserInputSqlQuoter()),
                        parentNames, sqlGeneratorProvider.schemaLikeCategory()), sourceQuery);
        // Whatever the service returns, typed by the caller's T, is passed straight back, and any
        // exception of type E raised while executing propagates unchanged.
        return service.execute(query);
    }

    @Override
    public <T, E extends Exception> T createViewAs(Map<EntityCategory, DbObjectName> parentNames,
                                                    String viewName,
                                                    String sourceQuery,
                                                    RelationProperties properties,
                                                    EntityCreator.EntityCreatorService<E> service) throws E {
        // Unlike the table path, properties are handed to the view generator, although the
        // Databricks provider's view generator does not read them.
        final CreateDbObject query = sqlGeneratorProvider.getCreateViewSqlGenerator().generateView(
                QuabevelScriptTableNames.toSqlPathSource(
                        DbObjectNameUtil.fromUserInput(viewName, service.getSqlQuoterContainer().getUserInputSqlQuoter()),
                        parentNames, sqlGeneratorProvider.schemaLikeCategory()), properties, sourceQuery);
        return service.execute(query);
    }

    @Override
    public <T, E extends Exception> T mergeTo(final Map<EntityCategory, DbObjectName> parentNames,
                                              final String tableName,
                                              final String sourceQuery,
                                              final RelationProperties properties,
                                              final List<String> uniqueKey,
                                              final List<String> updateOnChangesIn,
                                              final List<String> excludeColumns,
                                              final EntityCreator.EntityCreatorService<E> service) throws E {
        // A new strategy object is built on every call, so no merge state carries over between
        // calls; properties are not passed to it.
        return new MergeIncrementalMergeStrategy<>(sqlGeneratorProvider, entityExistsChecker)
                .mergeInto(parentNames, tableName, sourceQuery, uniqueKey, updateOnChangesIn, excludeColumns, service);
    }
}
