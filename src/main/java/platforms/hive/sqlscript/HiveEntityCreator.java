/*
 * Creates Hive views and merges query results into tables on top of the shared entity-creator
 * base, using the Hive SQL generator provider. A view is generated as one statement and run
 * through the caller's service, while a merge is delegated to the incremental merge strategy.
 */
package platforms.hive.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.AbstractEntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptTableNames;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeIncrementalMergeStrategy;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;
import java.util.Map;

import platforms.hive.sqlscript.providers.HiveSqlGeneratorProvider;

public class HiveEntityCreator extends AbstractEntityCreator<HiveSqlGeneratorProvider> {
    public HiveEntityCreator(HiveSqlGeneratorProvider sqlGeneratorProvider) {
        super(sqlGeneratorProvider, SqlPathSource::getSqlPath);
    }

    @Override
    public <T, E extends Exception> T createViewAs(
            Map<EntityCategory, DbObjectName> parentNames,
            String viewName,
            String sourceQuery,
            RelationProperties properties,
            EntityCreator.EntityCreatorService<E> service
    ) throws E {
        // The view name is parsed with the service's user-input quoter, then combined with the
        // parent names and the provider's schema-like category into the path passed to the view
        // generator.
        CreateDbObject query = sqlGeneratorProvider.getCreateViewSqlGenerator().generateView(
                QuabevelScriptTableNames.toSqlPathSource(
                        DbObjectNameUtil.fromUserInput(viewName, service.getSqlQuoterContainer().getUserInputSqlQuoter()),
                        parentNames,
                        sqlGeneratorProvider.schemaLikeCategory()),
                properties,
                sourceQuery
        );

        // The generated statement is run by the caller-supplied service, which determines the
        // result type T and the exception type E.
        return service.execute(query);
    }

    @Override
    public <T, E extends Exception> T mergeTo(Map<EntityCategory, DbObjectName> parentNames, String tableName, String sourceQuery, RelationProperties properties, List<String> uniqueKey, List<String> updateOnChangesIn, List<String> excludeColumns, EntityCreator.EntityCreatorService<E> service) throws E {
        // A new strategy is built on each call from the provider and the inherited
        // entityExistsChecker; the properties argument is accepted but not passed to mergeInto.
        return new MergeIncrementalMergeStrategy<>(sqlGeneratorProvider, entityExistsChecker)
                .mergeInto(parentNames, tableName, sourceQuery, uniqueKey, updateOnChangesIn, excludeColumns, service);
    }
}
