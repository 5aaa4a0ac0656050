/*
 * Merges the result of a source SQL query into a target table in delete-then-insert style.
 * `deleteInsert` drives every step. It stages the query into a stage table and works out which
 * stage rows are new or changed into a new_and_updated working table. It then optionally copies or
 * nulls excluded columns in the stage, deletes the matching target rows and re-inserts those rows
 * from the stage. The delete and insert run inside one transaction that is rolled back on failure,
 * and a finally block drops the working tables. The provider, existence checker and transaction
 * control are final fields set at construction and shared by all steps.
 */
package com.quabevel.pro.platform.commonapi.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.DeleteUsingUniqueKeysSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.InsertSelectGeneratorParams;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.TransactionSqlGeneratorProvider;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * `P` must implement all three provider interfaces, because the steps below draw table, drop,
 * update, delete, select, insert and transaction generators from one object.
 */
public class MergeIncrementalConditionalDeleteInsertStrategy<P extends
                                                                QuabevelScriptSqlGeneratorProvider &
                                                                TransactionSqlGeneratorProvider &
                                                                DeleteUsingUniqueKeysSqlGeneratorProvider> {

    private static final Logger log = LoggerFactory.getLogger(MergeIncrementalConditionalDeleteInsertStrategy.class);
    /**
     * Supplies every SQL generator used here, including the `schemaLikeCategory` and temp-table
     * support used to build the table names.
     */
    private final P sqlGeneratorProvider;
    /**
     * Runs the generated existence query in `tableExists` and turns its result into a boolean.
     */
    private final AbstractEntityCreator.EntityExistsChecker entityExistsChecker;
    /**
     * Emits begin, commit and rollback statements and hands them to `service::run` for execution.
     */
    private final MergeTransactionControl transactionControl;

    public MergeIncrementalConditionalDeleteInsertStrategy(
            P sqlGeneratorProvider,
            AbstractEntityCreator.EntityExistsChecker entityExistsChecker) {
        // Convenience constructor: transaction statements come from the provider's own transaction
        // SQL generator, wrapped in a `SqlMergeTransactionControl`.
        this(sqlGeneratorProvider, entityExistsChecker,
             new SqlMergeTransactionControl(sqlGeneratorProvider.getTransactionSqlGenerator()));
    }

    public MergeIncrementalConditionalDeleteInsertStrategy(
            P sqlGeneratorProvider,
            AbstractEntityCreator.EntityExistsChecker entityExistsChecker,
            MergeTransactionControl transactionControl) {
        // No null checks are done, so a null argument only fails when the first step uses it.
        this.sqlGeneratorProvider = sqlGeneratorProvider;
        this.entityExistsChecker = entityExistsChecker;
        this.transactionControl = transactionControl;
    }

    /**
     * This method is a Delete / Insert strategy. It will do a delete from a target and then do an insert using the
     * delta staged from a conditional sql query.
     *
     * @param parentNames       the parent names
     * @param tableName         the target table
     * @param sourceQuery       the source sql query
     * @param uniqueKey         fields which uniquely identify a tuple within target table
     * @param updateOnChangesIn fields which are to be considered for detecting changed records
     * @param excludeColumns    target-table column names whose values are kept on matched rows and set to null
     *                             for new rows (null or empty if none)
     * @param service           service which provides functionalities from the sql dialect.
     */
    public <T, E extends Exception> T deleteInsert(
            Map<EntityCategory, DbObjectName> parentNames,
            String tableName,
            String sourceQuery,
            List<String> uniqueKey,
            List<String> updateOnChangesIn,
            List<String> excludeColumns,
            EntityCreator.EntityCreatorService<E> service) throws E {
        log.info("merge conditional to table as delete_insert: start");
        var quoterContainer = service.getSqlQuoterContainer();
        Map<EntityCategory, DbObjectName> namesByCategory = service.getNamesByCategory(parentNames);
        // Builds the stage, target and new_and_updated names. Whether temp tables are supported
        // becomes `isUseTemporaryTables()`, which later picks between temp and persistent DDL and
        // decides when new_and_updated is created.
        QuabevelScriptTableNames tableNames =
                QuabevelScriptTableNames.constructTableNames(tableName, parentNames, service,
                                    sqlGeneratorProvider.schemaLikeCategory(),
                                    sqlGeneratorProvider.getCreateTableSqlGenerator().supportsTempTable());
        // Filter excluded columns against the target and assert the remaining ones are updatable.
        List<String> targetColumns = service.getTableColumnNames(namesByCategory, tableNames.getTarget().name());
        // This runs before any table is created and outside the try block, so an exception here
        // needs no rollback or drop.
        ExcludeColumnsUtil.filterExcludedAndAssertUpdatable(
                targetColumns, excludeColumns, uniqueKey, quoterContainer.getUserInputSqlQuoter());
        // Holds what creating the stage table returned; it is the value this method returns once
        // the merge commits.
        T resultT;
        // Tracks whether the new_and_updated working table has to be dropped during cleanup.
        // - Session-temporary: created before transaction.
        // - Non-session-temporary: created in transaction before carry so change detection sees source values.
        boolean newAndUpdatedTableCreated;
        log.info("step1.1: drop stage if exists");
        // Stage drop and creation happen before the try block, so they are outside the transaction
        // and not covered by its rollback.
        dropStageIfExists(service, tableNames, namesByCategory, quoterContainer);
        log.info("step1.2: create new stage table");
        resultT = createStageTable(sourceQuery, service, tableNames);
        newAndUpdatedTableCreated = false;
        log.info("step1.2: new stage table created");
        // Capture stage columns before the transaction.
        List<String> stageColumnNames = resolveStageColumnNames(tableNames, service);
        boolean newAndUpdatedBeforeTx = tableNames.isUseTemporaryTables();
        // Set only after `beginTx` returns, so a failure while creating new_and_updated or
        // beginning the transaction does not send a rollback.
        boolean txBegun = false;
        try {
            if (newAndUpdatedBeforeTx) {
                log.info("step3: create new_and_updated before transaction (session-temporary stage)");
                createNewAndUpdatedTable(uniqueKey, updateOnChangesIn, service, tableNames, quoterContainer);
                newAndUpdatedTableCreated = true;
            }
            log.info("step2: begin transaction");
            beginTx(service);
            txBegun = true;
            if (!newAndUpdatedBeforeTx) {
                log.info("step3: create new_and_updated (must run before carry so change detection sees source values)");
                createNewAndUpdatedTable(uniqueKey, updateOnChangesIn, service, tableNames, quoterContainer);
                newAndUpdatedTableCreated = true;
            }
            // Keeps only excluded columns present in both target and stage. When none remain,
            // steps 4 and 5 are skipped and the stage values are inserted as they are.
            List<String> resolvedExcludeColumns = resolveExcludedColumnsInTargetAndStage(
                    excludeColumns, namesByCategory, tableNames, stageColumnNames, quoterContainer, service);
            if (!resolvedExcludeColumns.isEmpty()) {
                log.info("step4: carry target excluded columns into stage for matched rows");
                // Must run while the matched target rows still exist, that is before step 6
                // deletes them, or there would be no previous value to copy.
                carryTargetExcludedIntoStage(resolvedExcludeColumns, uniqueKey, service, tableNames, quoterContainer);
                log.info("step5: null excluded columns in stage for new rows");
                // Runs after the carry so that rows without a target match end with null in the
                // excluded columns, whatever the source query produced.
                nullStageExcludedForNewRows(resolvedExcludeColumns, uniqueKey, service, tableNames, quoterContainer);
            }
            log.info("step6: delete data from target that matches source by unique key");
            // Only target rows whose unique key appears in new_and_updated are removed; target
            // rows whose tracked columns are unchanged stay in place.
            deleteUpdateFromTarget(uniqueKey, service, tableNames, quoterContainer);
            log.info("step6: deleted data from target");
            log.info("step7: insert temp data into target");
            insertIntoTargetNewAndUpdated(uniqueKey, service, tableNames, stageColumnNames, quoterContainer);
            log.info("step7: inserted temp data into target");
            log.info("step8: commit transaction");
            // Commit is the last statement in the try block, so any failure in steps 3 to 7 leaves
            // the target as it was after rollback.
            commitTx(service);
        } catch (Exception e) {
            if (txBegun) {
                log.info("cleanup: rollback transaction");
                rollbackTx(service);
            }
            // Precise rethrow: the try body only throws `E` or unchecked exceptions, so rethrowing
            // `e` keeps the method's `throws E` signature.
            throw e;
        } finally {
            log.info("cleanup: drop temp table");
            // Runs on success and on failure alike, once the stage table has been created before
            // the try block.
            cleanupStageTable(service, tableNames);
            // The flag stays false if creating new_and_updated failed, so cleanup does not try to
            // drop a table that was never made.
            if (newAndUpdatedTableCreated) {
                log.info("cleanup: drop new_and_updated table");
                cleanupNewAndUpdatedTable(service, tableNames);
            }
            log.info("merge conditional to table as delete_insert: end");
        }
        return resultT;
    }

    /**
     * Builds a dialect-specific existence query, which may depend on the driver version the
     * service reports, and lets the entity-exists checker evaluate it.
     */
    protected <E extends Exception> boolean tableExists(
            DbObjectName tableName,
            Map<EntityCategory, DbObjectName> namesByCategory,
            SqlQuoter sqlQuoter,
            EntityCreator.EntityCreatorService<E> service) throws E {
        var query = sqlGeneratorProvider.getTableExistsGenerator(tableName, namesByCategory, sqlQuoter)
                .generateTableExists(service.getDriverVersionSupplier());
        return entityExistsChecker.check(service, query);
    }

    private <E extends Exception> void dropStageIfExists(
            EntityCreator.EntityCreatorService<E> service,
            QuabevelScriptTableNames tableNames,
            Map<EntityCategory, DbObjectName> namesByCategory,
            SqlQuoterContainer quoterContainer) throws E {
        // With session-temporary tables no existence check or drop is issued here; otherwise a
        // leftover stage table is dropped before being recreated.
        if (tableNames.isUseTemporaryTables()) {
            return;
        }
        // The stage name is quoted with the platform quoter here, whereas the column and key lists
        // elsewhere use the user-input quoter.
        boolean tempTableExists =
                tableExists(tableNames.getStage().name(), namesByCategory, quoterContainer.getPlatformSqlQuoter(),
                            service);
        log.info("step1.1: temp exists == {}", tempTableExists);
        if (tempTableExists) {
            log.info("step1.1: drop temp table");
            String dropTempTableQuery = sqlGeneratorProvider.getDropTableSqlGeneratorForTable(
                    tableNames.getStage().sqlPathSource()
            ).generateDropTable();
            service.run(dropTempTableQuery);
        }
    }

    private <T, E extends Exception> T createStageTable(
            String sourceSqlQuery,
            EntityCreator.EntityCreatorService<E> service,
            QuabevelScriptTableNames tableNames) throws E {
        CreateTableSqlGenerator createTableSqlGenerator = sqlGeneratorProvider.getCreateTableSqlGenerator();
        // The temp-table form takes only the stage name, while the persistent form takes the full
        // path source.
        var createTableQuery =
                tableNames.isUseTemporaryTables() ?
                        createTableSqlGenerator.generateTempTable(tableNames.getStage().name(), sourceSqlQuery) :
                        createTableSqlGenerator.generateTable(tableNames.getStage().sqlPathSource(), sourceSqlQuery);
        // Uses `service.execute` rather than `run`, because this result becomes the method's
        // return value.
        return service.execute(createTableQuery);
    }

    private static <E extends Exception> List<String> resolveExcludedColumnsInTargetAndStage(
            List<String> excludeColumns,
            Map<EntityCategory, DbObjectName> namesByCategory,
            QuabevelScriptTableNames tableNames,
            List<String> stageColumnNames,
            SqlQuoterContainer quoterContainer,
            EntityCreator.EntityCreatorService<E> service) throws E {
        // Null and empty are treated alike and give an empty list, which makes the caller skip
        // steps 4 and 5.
        if (excludeColumns == null || excludeColumns.isEmpty()) {
            return List.of();
        }
        SqlQuoter quoter = quoterContainer.getUserInputSqlQuoter();
        List<String> targetColumnNames = service.getTableColumnNames(namesByCategory, tableNames.getTarget().name());
        // Two intersections: excludes `[a, b, c]` against target columns `(a, b, x)` give `[a,
        // b]`; that against stage columns `(b, y)` gives `[b]`.
        List<String> inTarget = ExcludeColumnsUtil.intersectByName(targetColumnNames, excludeColumns, quoter);
        return ExcludeColumnsUtil.intersectByName(stageColumnNames, inTarget, quoter);
    }

    private static <E extends Exception> List<String> resolveStageColumnNames(
            QuabevelScriptTableNames tableNames,
            EntityCreator.EntityCreatorService<E> service) throws E {
        // An empty category map is passed, so the stage is looked up by its name alone, with no
        // parent categories.
        return service.getTableColumnNames(Map.of(), tableNames.getStage().name());
    }

    /**
     * Step 4 (matched rows only): copies the target's value of each excluded column into the stage so the
     * following delete/insert carries the target's previous value forward; rows that do not exist in target are
     * handled by the following nulling step.
     */
    private <E extends Exception> void carryTargetExcludedIntoStage(
            List<String> excludedColumns,
            List<String> uniqueKey,
            EntityCreator.EntityCreatorService<E> service,
            QuabevelScriptTableNames tableNames,
            SqlQuoterContainer quoterContainer) throws E {
        // Matches stage rows to target rows on the unique key and sets each excluded column in the
        // stage from the target.
        String updateQuery = sqlGeneratorProvider.getUpdateFromUsingUniqueKeysSqlGenerator(
                tableNames.getStage().sqlPathSource(),
                tableNames.getTarget().sqlPathSource(),
                excludedColumns,
                uniqueKey,
                quoterContainer.getUserInputSqlQuoter())
                .generateUpdate();
        service.run(updateQuery);
    }

    /**
     * Step 5 (new rows only): sets the excluded columns to null in the stage for rows that do not exist in target.
     */
    private <E extends Exception> void nullStageExcludedForNewRows(
            List<String> excludedColumns,
            List<String> uniqueKey,
            EntityCreator.EntityCreatorService<E> service,
            QuabevelScriptTableNames tableNames,
            SqlQuoterContainer quoterContainer) throws E {
        // The stage rows to null are those with no target row on the unique key.
        String nullQuery = sqlGeneratorProvider.getUpdateSetNullWhereNotExistsSqlGenerator(
                tableNames.getStage().sqlPathSource(),
                tableNames.getTarget().sqlPathSource(),
                excludedColumns,
                uniqueKey,
                quoterContainer.getUserInputSqlQuoter())
                .generateUpdate();
        service.run(nullQuery);
    }

    private <E extends Exception> void createNewAndUpdatedTable(
            List<String> uniqueKey,
            List<String> updateOnChangesIn,
            EntityCreator.EntityCreatorService<E> service,
            QuabevelScriptTableNames tableNames,
            SqlQuoterContainer quoterContainer) throws E {
        CreateTableSqlGenerator createTableSqlGenerator = sqlGeneratorProvider.getCreateTableSqlGenerator();
        // The select compares stage with target on the unique key, using `updateOnChangesIn` to
        // detect changes, and `generateSelect(uniqueKey)` yields a select whose result forms the
        // new_and_updated table.
        String createNewAndUpdatedSqlQuery = sqlGeneratorProvider.getSelectNewOrUpdatedSqlGenerator(
                        tableNames.getStage().sqlPathSource(),
                        tableNames.getTarget().sqlPathSource(),
                        uniqueKey,
                        updateOnChangesIn,
                        quoterContainer.getUserInputSqlQuoter())
                .generateSelect(uniqueKey);
        // Same temp versus persistent choice as the stage table, so both working tables share one
        // lifetime model.
        var createNewAndUpdatedTableQuery =
                tableNames.isUseTemporaryTables() ?
                        createTableSqlGenerator.generateTempTable(tableNames.getNewAndUpdated().name(),
                                                                  createNewAndUpdatedSqlQuery) :
                        createTableSqlGenerator.generateTable(tableNames.getNewAndUpdated().sqlPathSource(),
                                                              createNewAndUpdatedSqlQuery);
        service.run(createNewAndUpdatedTableQuery.query());
    }

    private <E extends Exception> void deleteUpdateFromTarget(
            List<String> uniqueKey,
            EntityCreator.EntityCreatorService<E> service,
            QuabevelScriptTableNames tableNames,
            SqlQuoterContainer quoterContainer) throws E {
        // Target rows are matched against new_and_updated on the unique key.
        String deleteQuery = sqlGeneratorProvider.getDeleteUsingUniqueKeysSqlGenerator(
                        tableNames.getTarget().sqlPathSource(),
                        tableNames.getNewAndUpdated().sqlPathSource(),
                        uniqueKey,
                        List.of(),
                        quoterContainer.getUserInputSqlQuoter())
                .generateDelete();
        service.run(deleteQuery);
    }

    /**
     * Inserts new + updated rows from the stage table into the target table.
     *
     * @param uniqueKey          fields which uniquely identify a tuple within target table
     * @param service            service which provides functionalities from the sql dialect
     * @param tableNames         collection of facilitator tables' name which is used while staging source data
     * @param orderedColumnNames stage table columns' names
     * @param quoterContainer    interface that allows identifiers to be quotated
     */
    private <E extends Exception> void insertIntoTargetNewAndUpdated(
            List<String> uniqueKey,
            EntityCreator.EntityCreatorService<E> service,
            QuabevelScriptTableNames tableNames,
            List<String> orderedColumnNames,
            SqlQuoterContainer quoterContainer) throws E {
        var quoter = quoterContainer.getUserInputSqlQuoter();
        // Names already quoted are kept as they are, so quoting is never applied twice. Select and
        // insert columns come from the same ordered stage list, so they line up by position.
        List<String> selectColumnList = orderedColumnNames.stream()
                .map(quoter::quoteIdentifierIfNotQuoted)
                .toList();
        var sourceSqlPathOrSubQuery = getInsertSqlSubQuery(uniqueKey, tableNames, quoterContainer);
        // The source is a subquery rather than a table path, so only the joined rows are inserted,
        // not the whole stage.
        String insertQuery = sqlGeneratorProvider.getInsertSelectSqlGenerator(
                        new InsertSelectGeneratorParams(sourceSqlPathOrSubQuery,
                                tableNames.getTarget().sqlPathSource()))
                .generateInsertSelect(selectColumnList, List.of());
        service.run(insertQuery);
    }

    private <E extends Exception> void cleanupNewAndUpdatedTable(
            EntityCreator.EntityCreatorService<E> service,
            QuabevelScriptTableNames tableNames) throws E {
        // Uses the path source even when new_and_updated was created as a temp table by name.
        String dropNewAndUpdatedTableQuery = sqlGeneratorProvider.getDropTableSqlGeneratorForTable(
                tableNames.getNewAndUpdated().sqlPathSource()
        ).generateDropTable();
        service.run(dropNewAndUpdatedTableQuery);
    }

    private <E extends Exception> void cleanupStageTable(
            EntityCreator.EntityCreatorService<E> service,
            QuabevelScriptTableNames tableNames) throws E {
        // Called unconditionally from the finally block in `deleteInsert`.
        String dropTempTableQuery = sqlGeneratorProvider.getDropTableSqlGeneratorForTable(
                tableNames.getStage().sqlPathSource()
        ).generateDropTable();
        service.run(dropTempTableQuery);
    }

    private <E extends Exception> void commitTx(
            EntityCreator.EntityCreatorService<E> service) throws E {
        // Commit, rollback and begin all go through the same transaction control, each executed by
        // `service::run`.
        transactionControl.commit(service::run);
    }

    private <E extends Exception> void rollbackTx(
            EntityCreator.EntityCreatorService<E> service) throws E {
        transactionControl.rollback(service::run);
    }

    private <E extends Exception> void beginTx(
            EntityCreator.EntityCreatorService<E> service) throws E {
        transactionControl.begin(service::run);
    }

    /**
     * Inner join of stage and new_and_updated on the unique key, projecting the stage's columns.
     * Example: stage keys 1, 2, 3 and new_and_updated keys 2, 3 insert rows 2 and 3, which carry
     * any excluded values set in steps 4 and 5. Row 1 is left as it already is in the target.
     */
    @Nonnull
    private InsertSelectGeneratorParams.SqlPathOrSubQuery getInsertSqlSubQuery(
            List<String> uniqueKey,
            QuabevelScriptTableNames tableNames,
            SqlQuoterContainer quoterContainer) {
        // Stage rows joined with new_and_updated on the unique key.
        SqlPathSource stagedSqlPathSource = tableNames.getStage().sqlPathSource();
        return InsertSelectGeneratorParams.SqlPathOrSubQuery.forSubquery(
                sqlGeneratorProvider.getSelectInnerJoinTwoTablesSqlGenerator(
                                stagedSqlPathSource,
                                tableNames.getNewAndUpdated().sqlPathSource(),
                                uniqueKey,
                                quoterContainer.getUserInputSqlQuoter())
                        .generateSelect(stagedSqlPathSource));
    }

}
