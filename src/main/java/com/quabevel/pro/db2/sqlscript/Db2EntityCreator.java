/*
 * Creates DB2 views and runs incremental merges through a Db2SqlGeneratorProvider and a
 * caller-supplied EntityCreatorService. createViewAs resolves the view name and its parents, asks
 * the catalog whether the view exists, drops it if it does, then executes the generated CREATE
 * VIEW. Drop and create run as separate calls, so a create that fails after the drop leaves the
 * old view removed. mergeTo hands all its work to MergeIncrementalMergeStrategy.
 */
package com.quabevel.pro.db2.sqlscript;

import com.quabevel.pro.db2.sqlscript.providers.Db2SqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.AbstractEntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptTableNames;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeIncrementalMergeStrategy;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Db2EntityCreator extends AbstractEntityCreator<Db2SqlGeneratorProvider> {
    private static final Logger log = LoggerFactory.getLogger(Db2EntityCreator.class);

    public Db2EntityCreator(Db2SqlGeneratorProvider sqlGeneratorProvider) {
        super(sqlGeneratorProvider);
    }


    /**
     * Returns whatever service.execute yields for the create statement. Exceptions of type E from
     * the service propagate unchanged.
     */
    @Override
    public <T, E extends Exception> T createViewAs(
            Map<EntityCategory, DbObjectName> parentNames,
            String viewName,
            String sourceQuery,
            RelationProperties properties,
            EntityCreator.EntityCreatorService<E> service
    ) throws E {
        log.info("create view as: start");
        final SqlQuoterContainer quoterContainer = service.getSqlQuoterContainer();
        // Resolved names are used for both the existence check and the target path, so drop and
        // create refer to the same parents.
        Map<EntityCategory, DbObjectName> namesByCategory = service.getNamesByCategory(parentNames);

        // The view name is parsed with the user-input quoter, so its case handling follows that
        // quoter rather than the platform quoter.
        final DbObjectName targetName = DbObjectNameUtil.fromUserInput(
                viewName, quoterContainer.getUserInputSqlQuoter());
        // This one path feeds both the DROP and the CREATE statements.
        final SqlPathSource targetSqlPath = QuabevelScriptTableNames.toSqlPathSource(
                targetName, namesByCategory, sqlGeneratorProvider.schemaLikeCategory());

        // step0: Drop target if exists
        log.info("step0: drop target if exists");
        // The existence query is built with the platform quoter, unlike the name parsing above.
        final String existsTargetViewQuery =
                sqlGeneratorProvider.getViewExistsGenerator(
                        targetName, namesByCategory, quoterContainer.getPlatformSqlQuoter())
                        .generateViewExists(service.getDriverVersionSupplier());
        Boolean targetViewExists = entityExistsChecker.check(service, existsTargetViewQuery);

        log.info("step0: target view exists == {}", targetViewExists);
        // targetViewExists is a Boolean that is unboxed here, so a null result from the checker
        // throws NullPointerException.
        if (targetViewExists) {
            log.info("step0.1: drop target view");
            String dropTargetViewQuery =
                    sqlGeneratorProvider.getDropViewSqlGenerator(targetSqlPath).generateDropView();
            // run is used for the drop and its result is ignored; only the create's result is
            // returned.
            service.run(dropTargetViewQuery);
        }

        // step1: create target
        log.info("step1: create new target view");
        CreateDbObject createViewQuery = sqlGeneratorProvider.getCreateViewSqlGenerator()
                .generateView(targetSqlPath, properties, sourceQuery);
        T viewCreated = service.execute(createViewQuery);

        log.info("create view as: end");
        return viewCreated;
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
        // The generator provider is cast to Db2SqlGeneratorProvider and shared with the strategy
        // together with the same entityExistsChecker.
        return new MergeIncrementalMergeStrategy<>((Db2SqlGeneratorProvider) sqlGeneratorProvider, entityExistsChecker)
                .mergeInto(parentNames, tableName,
                        sourceQuery, uniqueKey, updateOnChangesIn, excludeColumns, service);
    }
}
