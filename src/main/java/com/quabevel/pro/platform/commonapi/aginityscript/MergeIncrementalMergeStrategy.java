/*
 * Upserts a source query into a target table with a single MERGE INTO statement. It drops any
 * leftover stage table, creates a regular stage table from the query, merges the stage into the
 * target by unique key, and drops the stage in a finally block. The merge's column list is the
 * target's columns minus the excluded ones. No explicit transaction is opened here.
 */
package com.quabevel.pro.platform.commonapi.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.MergeIntoSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * merge into a target table
 */
public class MergeIncrementalMergeStrategy<P extends QuabevelScriptSqlGeneratorProvider & MergeIntoSqlGeneratorProvider> {

    private static final Logger log = LoggerFactory.getLogger(MergeIncrementalMergeStrategy.class);

    private final P sqlGeneratorProvider;
    private final AbstractEntityCreator.EntityExistsChecker entityExistsChecker;

    public MergeIncrementalMergeStrategy(
            final P sqlGeneratorProvider,
            final AbstractEntityCreator.EntityExistsChecker entityExistsChecker
    ) {
        this.sqlGeneratorProvider = sqlGeneratorProvider;
        this.entityExistsChecker = entityExistsChecker;
    }

    public <T, E extends Exception> T mergeInto(
            Map<EntityCategory, DbObjectName> parentNames,
            String tableName,
            String sourceQuery,
            List<String> uniqueKey,
            List<String> updateOnChangesIn,
            List<String> excludeColumns,
            EntityCreator.EntityCreatorService<E> service
    ) throws E {

        log.info("merge to table as merge into: start");

        SqlQuoterContainer quoterContainer = service.getSqlQuoterContainer();
        final Map<EntityCategory, DbObjectName> namesByCategory = service.getNamesByCategory(parentNames);

        // Passing false forces a regular stage table, so the existence check and drop below always
        // apply.
        final QuabevelScriptTableNames tableNames = QuabevelScriptTableNames.constructTableNames(
                tableName,
                parentNames,
                service,
                sqlGeneratorProvider.schemaLikeCategory(),
                false
        );

        // These filtered target columns are passed to the merge generator, so excluded columns are
        // left out of the merge statement.
        final List<String> filteredColumnNames = ExcludeColumnsUtil.filterExcludedAndAssertUpdatable(
                service.getTableColumnNames(namesByCategory, tableNames.getTarget().name()),
                excludeColumns,
                uniqueKey,
                quoterContainer.getUserInputSqlQuoter()
        );

        log.info("step1.1: drop stage if exists");
        // Existence is checked with the platform quoter against the resolved category names.
        final boolean stageTableExists = tableExists(
                tableNames.getStage().name(),
                namesByCategory,
                quoterContainer.getPlatformSqlQuoter(),
                service
        );
        log.info("step1.1: stage exists == {}", stageTableExists);
        if (stageTableExists) {
            log.info("step1.1: drop stage table");
            String dropTempTableQuery = sqlGeneratorProvider
                    .getDropTableSqlGeneratorForTable(tableNames.getStage().sqlPathSource())
                    .generateDropTable();
            service.run(dropTempTableQuery);
        }

        log.info("step1.2: create new stage table");
        CreateDbObject createTableQuery = sqlGeneratorProvider.getCreateTableSqlGenerator()
                .generateTable(tableNames.getStage().sqlPathSource(), sourceQuery);
        // Stage creation sits outside the try, so a failure here skips the final drop.
        T result = service.execute(createTableQuery);
        log.info("step1.2: new stage table created");

        try {
            log.info("step2: merge data in target using source by unique key");
            String mergeInto = sqlGeneratorProvider.getMergeIntoSqlGenerator(
                    tableNames.getTarget().sqlPathSource(),
                    tableNames.getStage().sqlPathSource(),
                    uniqueKey,
                    updateOnChangesIn,
                    filteredColumnNames,
                    quoterContainer.getUserInputSqlQuoter()
            ).generateMergeInto();
            service.run(mergeInto);
            log.info("step2: merged data in target");

            return result;
        } finally {
            log.info("cleanup: drop temp table");
            String dropTempTableQuery = sqlGeneratorProvider
                    .getDropTableSqlGeneratorForTable(tableNames.getStage().sqlPathSource())
                    .generateDropTable();
            service.run(dropTempTableQuery);

            log.info("merge to table as merge into: end");
        }
    }

    public <E extends Exception> boolean tableExists(
            final DbObjectName tableName,
            final Map<EntityCategory, DbObjectName> namesByCategory,
            final SqlQuoter quoter,
            final EntityCreator.EntityCreatorService<E> service
    ) throws E {
        String query = sqlGeneratorProvider.getTableExistsGenerator(tableName, namesByCategory, quoter)
                .generateTableExists(service.getDriverVersionSupplier());
        return entityExistsChecker.check(service, query);
    }
}
