/*
 * Carries out table creation, view creation and incremental merges for this platform on top of the
 * shared entity-creator base. Table and view creation follow the same path. The user-typed name is
 * parsed with the service's user-input quoter, combined with the parent names and the provider's
 * schema-like category into a SQL path source, and rendered by the provider's generator. The
 * resulting statement is passed to the service, whose result is returned. Merges are handed
 * entirely to the shared merge strategy.
 */
package com.quabevel.pro.platform.iceberg.core.aginityscript;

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

public class IcebergEntityCreator extends AbstractEntityCreator<IcebergSqlGeneratorProvider> {
    public IcebergEntityCreator(IcebergSqlGeneratorProvider sqlGeneratorProvider) {
        super(sqlGeneratorProvider);
    }

    @Override
    public <T, E extends Exception> T createTableAs(final Map<EntityCategory, DbObjectName> parentNames,
                                                    final String tableName, final String sourceQuery,
                                                    final RelationProperties properties,
                                                    final EntityCreator.EntityCreatorService<E> service) throws E {
        // sqlGeneratorProvider is the field inherited from the base class and set through the
        // constructor. Its schema-like category decides which parent name serves as the schema
        // level of the path. Errors from the service surface as its own exception type E.
        final CreateDbObject query = sqlGeneratorProvider.getCreateTableSqlGenerator()
                .generateTable(QuabevelScriptTableNames.toSqlPathSource(
                        DbObjectNameUtil.fromUserInput(tableName, service.getSqlQuoterContainer().getUserInputSqlQuoter()),
                        parentNames,
                        sqlGeneratorProvider.schemaLikeCategory()
                ), properties, sourceQuery);

        return service.execute(query);
    }

    @Override
    public <T, E extends Exception> T createViewAs(final Map<EntityCategory, DbObjectName> parentNames,
                                                   final String viewName, final String sourceQuery,
                                                   final RelationProperties properties,
                                                   final EntityCreator.EntityCreatorService<E> service) throws E {
        // Matches the table path, but goes through the provider's view generator, which emits
        // CREATE OR REPLACE VIEW and may add SECURE.
        final CreateDbObject query = sqlGeneratorProvider.getCreateViewSqlGenerator().generateView(
                QuabevelScriptTableNames.toSqlPathSource(
                        DbObjectNameUtil.fromUserInput(viewName, service.getSqlQuoterContainer().getUserInputSqlQuoter()),
                        parentNames,
                        sqlGeneratorProvider.schemaLikeCategory()
                ), properties, sourceQuery);
        return service.execute(query);
    }

    @Override
    public <T, E extends Exception> T mergeTo(Map<EntityCategory, DbObjectName> parentNames, String tableName, String sourceQuery, RelationProperties properties, List<String> uniqueKey, List<String> updateOnChangesIn, List<String> excludeColumns, EntityCreator.EntityCreatorService<E> service) throws E {
        // A new strategy is created on each call, using the provider and the inherited existence
        // checker. The unique key, change columns and excluded columns are passed through
        // unchanged.
        return new MergeIncrementalMergeStrategy<>(sqlGeneratorProvider, entityExistsChecker)
                .mergeInto(parentNames, tableName, sourceQuery, uniqueKey, updateOnChangesIn, excludeColumns, service);
    }
}
