/*
 * Refreshes a target table from a source query by staging the query's rows in a separate table,
 * deleting target rows whose unique key appears in the stage, and then inserting every stage row;
 * optionally, excluded columns keep their target values. deleteInsert drives the private steps in
 * a fixed order. It drops any old regular stage, creates the stage from the query and reads its
 * columns. It then begins a transaction for the excluded-column fixups, the delete and the insert,
 * and commits. SQL text comes from the provider P and runs through the caller's
 * EntityCreatorService, while transaction statements go through a MergeTransactionControl. Once
 * the transaction has begun, the stage is dropped in a finally block.
 */
package com.quabevel.pro.platform.commonapi.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.DeleteUsingUniqueKeysSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.InsertSelectGeneratorParams;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.TransactionSqlGeneratorProvider;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MergeIncrementalDeleteInsertStrategy<P extends QuabevelScriptSqlGeneratorProvider
        & TransactionSqlGeneratorProvider
        & DeleteUsingUniqueKeysSqlGeneratorProvider> {

    private static final Logger log = LoggerFactory.getLogger(MergeIncrementalDeleteInsertStrategy.class);

    private final P sqlGeneratorProvider;
    private final AbstractEntityCreator.EntityExistsChecker entityExistsChecker;
    /**
     * Renders begin, commit and rollback statements that are then run through the same service as
     * every other statement.
     */
    private final MergeTransactionControl transactionControl;

    /**
     * Defaults transaction control to SQL rendered by the provider's own transaction generator.
     */
    public MergeIncrementalDeleteInsertStrategy(
            final P sqlGeneratorProvider,
            final AbstractEntityCreator.EntityExistsChecker entityExistsChecker
    ) {
        this(
                sqlGeneratorProvider,
                entityExistsChecker,
                new SqlMergeTransactionControl(sqlGeneratorProvider.getTransactionSqlGenerator())
        );
    }

    /**
     * Lets a caller supply its own transaction control in place of the SQL-backed default.
     */
    public MergeIncrementalDeleteInsertStrategy(
            final P sqlGeneratorProvider,
            final AbstractEntityCreator.EntityExistsChecker entityExistsChecker,
            final MergeTransactionControl transactionControl
    ) {
        this.sqlGeneratorProvider = sqlGeneratorProvider;
        this.entityExistsChecker = entityExistsChecker;
        this.transactionControl = transactionControl;
    }

    public <T, E extends Exception> T deleteInsert(
            Map<EntityCategory, DbObjectName> parentNames,
            String tableName,
            String sourceQuery,
            List<String> uniqueKey,
            List<String> excludeColumns,
            EntityCreator.EntityCreatorService<E> service
    ) throws E {

        log.info("merge to table as delete_insert: start");

        SqlQuoterContainer quoterContainer = service.getSqlQuoterContainer();
        final Map<EntityCategory, DbObjectName> namesByCategory = service.getNamesByCategory(parentNames);

        // The last argument allows a temporary stage only when the create-table generator supports
        // one; isUseTemporaryTables then decides how the stage is checked, created and named.
        final QuabevelScriptTableNames tableNames = QuabevelScriptTableNames.constructTableNames(
                tableName,
                parentNames,
                service,
                sqlGeneratorProvider.schemaLikeCategory(),
                sqlGeneratorProvider.getCreateTableSqlGenerator().supportsTempTable()
        );

        // The returned list is not kept here; the insert later uses the stage's own column list
        // instead.
        ExcludeColumnsUtil.filterExcludedAndAssertUpdatable(
                service.getTableColumnNames(namesByCategory, tableNames.getTarget().name()),
                excludeColumns,
                uniqueKey,
                quoterContainer.getUserInputSqlQuoter()
        );

        log.info("step1.1: drop stage if exists");
        dropStageIfExists(service, tableNames, namesByCategory, quoterContainer);

        log.info("step1.2: create new stage table");
        // The value returned by deleteInsert is the result of creating the stage, not the outcome
        // of the delete or insert.
        T result = createStageTable(sourceQuery, service, tableNames);
        log.info("step1.2: new stage table created");

        // Read once, before the transaction, and reused both to match excluded columns and to
        // build the insert column list.
        final List<String> stageColumnNames = resolveStageColumnNames(tableNames, service);

        log.info("step2: begin transaction");
        // Stage creation and beginTx both sit before the try, so a failure up to and including
        // this call reaches neither the rollback nor the stage drop below.
        beginTx(service);
        try {
            final List<String> resolvedExcludeColumns = resolveExcludedColumnsInTargetAndStage(
                    excludeColumns,
                    namesByCategory,
                    tableNames,
                    stageColumnNames,
                    quoterContainer,
                    service
            );

            // Both updates run only when some excluded column exists in both target and stage;
            // otherwise stage values go into the target as the query produced them.
            if (!resolvedExcludeColumns.isEmpty()) {
                log.info("step2.1: carry target excluded columns into stage for matched rows");
                // For example, with excluded column created_at, a stage row whose key also exists
                // in the target takes that target row's created_at. Step 3 then deletes the target
                // row and step 4 reinserts it, so the old value survives.
                carryTargetExcludedIntoStage(resolvedExcludeColumns, uniqueKey, service, tableNames, quoterContainer);

                log.info("step2.2: null excluded columns in stage for new rows");
                // Stage rows whose key is absent from the target get NULL in every excluded
                // column, so the query's own values for those columns are never inserted.
                nullStageExcludedForNewRows(resolvedExcludeColumns, uniqueKey, service, tableNames, quoterContainer);
            }

            log.info("step3: delete data from target that matches source by unique key");
            // Must come after the two stage updates, because those read the very target rows that
            // this delete removes.
            deleteMatchedFromTarget(uniqueKey, service, tableNames, quoterContainer);
            log.info("step4: deleted data from target");

            log.info("step4: insert temp data into target");
            // Inserts every stage row, matched and new alike, so the delete followed by the insert
            // acts as an upsert keyed by uniqueKey.
            insertIntoTargetNew(service, tableNames, stageColumnNames, quoterContainer);
            log.info("step4: inserted temp data into target");

            log.info("step5: commit transaction");
            commitTx(service);

            return result;
        } catch (Exception e) {
            log.info("cleanup: rollback transaction");
            rollbackTx(service);
            throw e;
        } finally {
            log.info("cleanup: drop temp table");
            cleanupStageTable(service, tableNames);

            log.info("append to table as: end");
        }
    }

    /**
     * Builds an existence query that receives the service's driver version supplier, and lets the
     * EntityExistsChecker decide from it.
     */
    protected <E extends Exception> boolean tableExists(
            final DbObjectName tableName,
            final Map<EntityCategory, DbObjectName> namesByCategory,
            final SqlQuoter quoter,
            final EntityCreator.EntityCreatorService<E> service
    ) throws E {
        String query = sqlGeneratorProvider.getTableExistsGenerator(tableName, namesByCategory, quoter)
                .generateTableExists(service.getDriverVersionSupplier());
        return entityExistsChecker.check(service, query);
    }

    private <E extends Exception> void dropStageIfExists(
            EntityCreator.EntityCreatorService<E> service,
            QuabevelScriptTableNames tableNames,
            Map<EntityCategory, DbObjectName> parentNames,
            SqlQuoterContainer quoterContainer
    ) throws E {
        // Only a regular stage is checked and dropped beforehand; a temporary one skips this step.
        if (tableNames.isUseTemporaryTables()) {
            return;
        }

        // Looks the stage up with the platform quoter and the resolved category names.
        final boolean stageTableExists = tableExists(
                tableNames.getStage().name(),
                parentNames,
                quoterContainer.getPlatformSqlQuoter(),
                service
        );
        log.info("step1.1: stage exists == {}", stageTableExists);
        if (stageTableExists) {
            log.info("step1.1: drop stage table");
            String dropStageTableQuery = sqlGeneratorProvider
                    .getDropTableSqlGeneratorForTable(tableNames.getStage().sqlPathSource())
                    .generateDropTable();
            service.run(dropStageTableQuery);
        }
    }

    private <T, E extends Exception> T createStageTable(
            final String sourceQuery,
            final EntityCreator.EntityCreatorService<E> service,
            final QuabevelScriptTableNames tableNames
    ) throws E {
        final CreateTableSqlGenerator createTableSqlGenerator = sqlGeneratorProvider.getCreateTableSqlGenerator();
        // A temporary stage is created from its bare name, while a regular one is created at its
        // full SQL path.
        final CreateDbObject createTableQuery = tableNames.isUseTemporaryTables()
                ? createTableSqlGenerator.generateTempTable(tableNames.getStage().name(), sourceQuery)
                : createTableSqlGenerator.generateTable(tableNames.getStage().sqlPathSource(), sourceQuery);
        return service.execute(createTableQuery);
    }

    /**
     * Intersect user-provided excluded columns with target and stage columns (ignoring case/quoting).
     */
    private static <E extends Exception> List<String> resolveExcludedColumnsInTargetAndStage(
            List<String> excludeColumns,
            Map<EntityCategory, DbObjectName> parentNames,
            QuabevelScriptTableNames tableNames,
            List<String> stageColumnNames,
            SqlQuoterContainer quoterContainer,
            EntityCreator.EntityCreatorService<E> service
    ) throws E {
        // A null or empty exclusion list skips the target column lookup, so deleteInsert also
        // skips both stage updates.
        if (excludeColumns == null || excludeColumns.isEmpty()) {
            return List.of();
        }
        final SqlQuoter quoter = quoterContainer.getUserInputSqlQuoter();

        final List<String> targetColumnNames =
                service.getTableColumnNames(parentNames, tableNames.getTarget().name());

        final List<String> inTarget =
                ExcludeColumnsUtil.intersectByName(targetColumnNames, excludeColumns, quoter);

        // Keeps only names present in both tables, matched without regard to case or quoting, so a
        // name missing from either the target or the stage query is dropped before the updates are
        // built.
        return ExcludeColumnsUtil.intersectByName(stageColumnNames, inTarget, quoter);
    }

    private static <E extends Exception> List<String> resolveStageColumnNames(
            QuabevelScriptTableNames tableNames,
            EntityCreator.EntityCreatorService<E> service
    ) throws E {
        // Passes an empty category map, so the stage is looked up by its name alone.
        return service.getTableColumnNames(Map.of(), tableNames.getStage().name());
    }

    /**
     * Copy values from TARGET to STAGE for excluded cols on matching unique keys.
     */
    private <E extends Exception> void carryTargetExcludedIntoStage(
            List<String> excludedColumns,
            List<String> uniqueKey,
            EntityCreator.EntityCreatorService<E> service,
            QuabevelScriptTableNames tableNames,
            SqlQuoterContainer quoterContainer
    ) throws E {
        // The stage is the table being updated and the target supplies the values, with rows
        // matched on uniqueKey.
        String updateQuery = sqlGeneratorProvider
                .getUpdateFromUsingUniqueKeysSqlGenerator(
                        tableNames.getStage().sqlPathSource(),
                        tableNames.getTarget().sqlPathSource(),
                        excludedColumns,
                        uniqueKey,
                        quoterContainer.getUserInputSqlQuoter()
                ).generateUpdate();
        service.run(updateQuery);
    }

    /**
     * Set STAGE excluded cols to NULL where keys are NEW (not present in TARGET).
     */
    private <E extends Exception> void nullStageExcludedForNewRows(
            List<String> excludedColumns,
            List<String> uniqueKey,
            EntityCreator.EntityCreatorService<E> service,
            QuabevelScriptTableNames tableNames,
            SqlQuoterContainer quoterContainer
    ) throws E {
        // Built from the same stage, target, columns and keys as the carry-over update, but it
        // sets the columns to NULL where the target has no matching key.
        String nullQuery = sqlGeneratorProvider
                .getUpdateSetNullWhereNotExistsSqlGenerator(
                        tableNames.getStage().sqlPathSource(),
                        tableNames.getTarget().sqlPathSource(),
                        excludedColumns,
                        uniqueKey,
                        quoterContainer.getUserInputSqlQuoter()
                ).generateUpdate();
        service.run(nullQuery);
    }

    private <E extends Exception> void deleteMatchedFromTarget(
            List<String> uniqueKey,
            EntityCreator.EntityCreatorService<E> service,
            QuabevelScriptTableNames tableNames,
            SqlQuoterContainer quoterContainer
    ) throws E {
        // The target is the table deleted from, and the stage supplies the key values that select
        // the rows to delete.
        String deleteQuery = sqlGeneratorProvider
                .getDeleteUsingUniqueKeysSqlGenerator(
                        tableNames.getTarget().sqlPathSource(),
                        tableNames.getStage().sqlPathSource(),
                        uniqueKey,
                        List.of(),
                        quoterContainer.getUserInputSqlQuoter()
                ).generateDelete();
        service.run(deleteQuery);
    }

    private <E extends Exception> void insertIntoTargetNew(
            EntityCreator.EntityCreatorService<E> service,
            QuabevelScriptTableNames tableNames,
            List<String> stageColumnNames,
            SqlQuoterContainer quoterContainer
    ) throws E {
        SqlQuoter quoter = quoterContainer.getUserInputSqlQuoter();
        // Quotes each stage column name with the user-input quoter unless it is already quoted,
        // and uses that list for the insert.
        List<String> quotedStageColumns = stageColumnNames.stream()
                .map(quoter::quoteIdentifierIfNotQuoted)
                .toList();
        String insertQuery = sqlGeneratorProvider.getInsertSelectSqlGenerator(
                new InsertSelectGeneratorParams(
                        tableNames.getStage().sqlPathSource(),
                        tableNames.getTarget().sqlPathSource()
                )
        ).generateInsertSelect(quotedStageColumns, List.of());
        service.run(insertQuery);
    }

    private <E extends Exception> void cleanupStageTable(
            EntityCreator.EntityCreatorService<E> service,
            QuabevelScriptTableNames tableNames
    ) throws E {
        // Drops the stage at its SQL path, whether it was created as temporary or regular.
        String dropTempTableQuery = sqlGeneratorProvider
                .getDropTableSqlGeneratorForTable(tableNames.getStage().sqlPathSource())
                .generateDropTable();
        service.run(dropTempTableQuery);
    }

    private <E extends Exception> void commitTx(EntityCreator.EntityCreatorService<E> service) throws E {
        transactionControl.commit(service::run);
    }

    private <E extends Exception> void rollbackTx(EntityCreator.EntityCreatorService<E> service) throws E {
        transactionControl.rollback(service::run);
    }

    private <E extends Exception> void beginTx(EntityCreator.EntityCreatorService<E> service) throws E {
        transactionControl.begin(service::run);
    }

}
