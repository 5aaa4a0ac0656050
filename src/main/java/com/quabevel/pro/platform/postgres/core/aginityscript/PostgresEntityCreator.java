/*
 * Creates PostgreSQL tables from a source query and merges query results into existing tables.
 * When the relation properties name a partition type, creation swaps in a new partitioned table
 * inside one transaction. First a zero-row template table captures the query's columns, and a
 * stage table is created like it. The current target and its partitions are then renamed to backup
 * names, and partitions are created for the stage. Rows are inserted, and the stage and its
 * partitions are renamed to their target names before commit. Unpartitioned creation goes to the
 * inherited flow, and merging picks a MERGE or delete-insert strategy from the server version.
 */
package com.quabevel.pro.platform.postgres.core.aginityscript;

import com.quabevel.pro.platform.commonapi.PlatformLimits;
import com.quabevel.pro.platform.commonapi.aginityscript.AbstractEntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptTableNames;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeIncrementalDeleteInsertStrategy;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeIncrementalMergeStrategy;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.UniqueDbObjectNameGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.InsertSelectGeneratorParams;
import com.quabevel.pro.platform.postgres.base.core.model.server.PostgresPlatformVersion;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.version.PostgresPlatformVersionReader;
import com.quabevel.pro.platform.postgres.core.sql.sqlgenerator.aginityscript.PostgresCreateTableSqlGenerator;
import com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.partition.PostgresPartitionReader;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PostgresEntityCreator extends AbstractEntityCreator<PostgresSqlGeneratorProvider> {

    private static final Logger log = LoggerFactory.getLogger(PostgresEntityCreator.class);
    /**
     * Server version from which the MERGE-based strategy is used. PostgreSQL added the MERGE
     * statement in major version 15, so a 14.x server gets the delete-insert strategy.
     */
    private static final Version VERSION_MERGE = new Version(15, 0, 0, 0);

    /**
     * Supplies the maximum table name length passed to every name generation in this class:
     * target, stage, backup, template, partition and backup partition names.
     */
    private final PlatformLimits limits;
    /**
     * Derives template and backup names from a base name plus a suffix within the length limit. It
     * is also handed to table-name and partition-name generation.
     */
    private final UniqueDbObjectNameGenerator uniqueDbObjectNameGenerator;

    public PostgresEntityCreator(final PostgresSqlGeneratorProvider sqlGeneratorProvider,
                                 final PlatformLimits limits,
                                 final UniqueDbObjectNameGenerator uniqueDbObjectNameGenerator) {
        super(sqlGeneratorProvider);
        this.limits = limits;
        this.uniqueDbObjectNameGenerator = uniqueDbObjectNameGenerator;
    }

    @Override
    public <T, E extends Exception> T createTableAs(final Map<EntityCategory, DbObjectName> parentNames,
                                                    final String name,
                                                    final String sourceQuery,
                                                    final RelationProperties properties,
                                                    final EntityCreator.EntityCreatorService<E> service) throws E {
        // Reading partition_type also validates it. An unsupported value throws
        // IllegalArgumentException here, before any SQL runs, and an absent value yields null.
        final PostgresPartitionSupport.PartitionType partitionType =
                PostgresPartitionSupport.validatePartitionType(properties);

        if (partitionType != null) {
            return createPartitionedTable(parentNames, name, sourceQuery, properties, service);
        }

        // No partition type was given, so the inherited create-table-as flow handles the request
        // unchanged.
        return super.createTableAs(parentNames, name, sourceQuery, properties, service);
    }

    private <T, E extends Exception> T createPartitionedTable(final Map<EntityCategory, DbObjectName> parentNames,
                                                              final String name,
                                                              final String sourceQuery,
                                                              final RelationProperties properties,
                                                              final EntityCreator.EntityCreatorService<E> service) throws E {
        // Fails fast when partition_by or the partitions list is missing, or when a partition
        // entry lacks its name or definition. No transaction has been started yet, so nothing
        // needs undoing.
        PostgresPartitionSupport.validatePartition(properties);
        log.info("create partitioned table as: start");

        final SqlQuoterContainer quoterContainer = service.getSqlQuoterContainer();
        final Map<EntityCategory, DbObjectName> namesByCategory = service.getNamesByCategory(parentNames);

        final EntityCategory schemaCategory = sqlGeneratorProvider.schemaLikeCategory();
        // Resolves the target, stage and backup names used throughout the flow, bounded by the
        // platform's maximum table name length and placed under the schema-like parent category.
        final QuabevelScriptTableNames tableNames = QuabevelScriptTableNames.constructUniqueTableNames(name,
                limits.getMaxTableNameLength(),
                uniqueDbObjectNameGenerator,
                parentNames,
                service,
                schemaCategory,
                false);
        // The template name comes from the target's unquoted name with a "template" suffix, within
        // the length limit, and is quoted as user input.
        final DbObjectName templateName = uniqueDbObjectNameGenerator.toUniqueEntityName(tableNames.getTarget()
                        .name()
                        .getUnquotedName(),
                "template", limits.getMaxTableNameLength(),
                quoterContainer.getUserInputSqlQuoter());
        final SqlPathSource templateSqlPath = QuabevelScriptTableNames.toSqlPathSource(templateName);

        // These flags steer the finally block. The backup is dropped only after a committed swap,
        // and the template is dropped only if it exists after the transaction.
        boolean isTemplateCreated = false;
        boolean isBackupCreated = false;
        boolean targetTableSuccessfullyCreated = false;

        // Every step up to commitTx runs inside this one transaction. A failure at any step,
        // including the renames of the old target and its partitions, is undone by the rollback in
        // the catch block, since PostgreSQL DDL is transactional.
        beginTx(service);

        try {
            // create stage table and partitions
            dropStageTableIfExists(service, tableNames, namesByCategory, quoterContainer);

            // Removes a template left behind by an earlier run so that creating it again does not
            // clash.
            dropTableIfExists(service, templateName, templateSqlPath, namesByCategory, quoterContainer);

            // create template table
            createTemplateTable(sourceQuery, service, templateName);
            // Set only after creation succeeded, so cleanup never drops a template that was never
            // made.
            isTemplateCreated = true;

            // The stage table is created as a partitioned table shaped like the template. Its
            // execution result is what this method returns after a successful commit.
            final T result = createPartitionedTable(properties, service, tableNames, templateSqlPath);

            // Must run before the stage and its partitions are renamed. It moves the current
            // target and each of its partitions to backup names, which frees the target name for
            // the stage table.
            isBackupCreated = backupTargetTableAndPartitionsIfExists(service,
                    tableNames,
                    namesByCategory,
                    quoterContainer);

            // The partition definitions are read again and turned into create statements for the
            // stage table. Each statement carries a temporary name and the final name it is
            // renamed to later.
            final List<PostgresCreateTableSqlGenerator.CreatePartition> partitions =
                    generateCreatePartitions(properties, tableNames);

            // create and fill partitions
            for (PostgresCreateTableSqlGenerator.CreatePartition p : partitions) {
                // Drops any leftover table holding this partition's temporary name before the
                // partition is created under it.
                dropTableIfExists(service, p.tempName(), QuabevelScriptTableNames.toSqlPathSource(p.tempName()),
                        namesByCategory, quoterContainer);
                service.run(p.createQuery());
            }

            // Rows are inserted only after all partitions exist, because a row in a partitioned
            // PostgreSQL table needs a partition whose bounds accept it.
            insertIntoTempTable(service, sourceQuery, tableNames);

            // rename table
            renameTempTableToTargetTable(service, tableNames);

            // rename partitions
            for (PostgresCreateTableSqlGenerator.CreatePartition p : partitions) {
                // After the stage table has taken the target name, each partition moves from its
                // temporary name to its final one.
                renameTable(service,
                        QuabevelScriptTableNames.toSqlPathSource(p.tempName()),
                        QuabevelScriptTableNames.toSqlPathSource(p.targetName()));
            }

            // Commits the DDL and data in one step. Only after this is the backup disposable,
            // which the flag set next records.
            commitTx(service);
            targetTableSuccessfullyCreated = true;

            return result;
        } catch (final Exception e) {
            log.error("create partitioned table: error", e);
            rollbackTx(service);
            // The rollback has already undone the template and backup, so the flags are cleared to
            // keep the finally block from dropping tables that no longer exist.
            isTemplateCreated = false;
            isBackupCreated = false;
            // The caught exception is rethrown as the service's exception type E, so callers see
            // the original failure.
            throw (E) e;
        } finally {
            log.info("cleanup: backupTableWasCreated == {}", isBackupCreated);
            // Both conditions hold only on the success path. The backup is then dropped as a
            // separate statement after the transaction has committed.
            if (isBackupCreated && targetTableSuccessfullyCreated) {
                dropBackupTable(service, tableNames);
            }

            log.info("cleanup: templateTableWasCreated == {}", isTemplateCreated);
            // On success the template still exists after commit and is dropped here. After a
            // failure the flag was cleared, so nothing is dropped.
            if (isTemplateCreated) {
                dropTemplateTable(service, templateSqlPath);
            }

            log.info("create partitioned table as: end");
        }
    }

    /**
     * Builds a DROP TABLE statement for the template path and runs it through the service. It is
     * called only from the cleanup in finally.
     */
    private <E extends Exception> void dropTemplateTable(final EntityCreator.EntityCreatorService<E> service,
                                                         final SqlPathSource templatePath) throws E {
        log.info("cleanup: drop template table");
        final String dropBackupTableQuery = sqlGeneratorProvider
                .getDropTableSqlGeneratorForTable(templatePath)
                .generateDropTable();
        service.run(dropBackupTableQuery);
    }

    /**
     * Returns whether the target table existed, which is also whether backup renames were issued.
     * Each partition is renamed to its own name plus a "backup" suffix, in the same schema-like
     * parent, within the length limit.
     */
    private <E extends Exception> boolean backupTargetTableAndPartitionsIfExists(final EntityCreator.EntityCreatorService<E> service,
                                                                                 final QuabevelScriptTableNames tableNames,
                                                                                 final Map<EntityCategory, DbObjectName> namesByCategory,
                                                                                 final SqlQuoterContainer quoterContainer)
            throws E {
        log.info("step: check current target table existence");
        final boolean targetTableIfExists = tableExists(tableNames.getTarget().name(),
                namesByCategory,
                quoterContainer.getPlatformSqlQuoter(),
                service);

        if (targetTableIfExists) {

            // read partition names on target table
            log.info("step: read partition names");
            // Partition names are read before the parent is renamed, because the reader looks them
            // up by the target's current name in the resolved schema.
            final List<String> partitionNames = new PostgresPartitionReader(service.getSqlQuoterContainer())
                    .readPartitionNames(namesByCategory.get(EntityCategory.SCHEMAS),
                            tableNames.getTarget().name(),
                            service.getDataProvider());

            log.info("step: backup target table");
            // The parent is renamed to the backup path that was resolved together with the target
            // and stage names.
            final String renameCurrentTableQuery =
                    sqlGeneratorProvider.getRenameTableWithNewNameSqlGenerator(tableNames.getTarget().sqlPathSource())
                            .generateRenameWithNewNameSql(renameTargetExtractor
                                    .apply(tableNames.getBackup().sqlPathSource()));
            service.run(renameCurrentTableQuery);

            final SqlQuoter userInputSqlQuoter = quoterContainer.getUserInputSqlQuoter();
            final EntityCategory schemaLikeCategory = sqlGeneratorProvider.schemaLikeCategory();
            // Index order follows the list from the reader. An empty list means only the parent
            // was renamed.
            for (int i = 0; i < partitionNames.size(); i++) {
                final String val = partitionNames.get(i);
                log.info("step: backup partition table {}", i);

                // rename partition table
                final DbObjectName partitionName = DbObjectNameUtil.fromUserInput(val, userInputSqlQuoter);
                final SqlPathSource partitionSqlPath = QuabevelScriptTableNames.toSqlPathSource(partitionName,
                        namesByCategory,
                        schemaLikeCategory);

                final DbObjectName backupName = uniqueDbObjectNameGenerator.toUniqueEntityName(
                        partitionName.getUnquotedName(),
                        "backup",
                        limits.getMaxTableNameLength(),
                        userInputSqlQuoter);
                // The backup partition stays under the same schema-like parent as the original
                // partition.
                final SqlPathSource backupSqlPath = QuabevelScriptTableNames.toSqlPathSource(backupName,
                        namesByCategory,
                        schemaLikeCategory);

                final String renamePartitionTableQuery =
                        sqlGeneratorProvider.getRenameTableWithNewNameSqlGenerator(partitionSqlPath)
                                .generateRenameWithNewNameSql(renameTargetExtractor
                                        .apply(backupSqlPath));
                service.run(renamePartitionTableQuery);
            }
        }
        return targetTableIfExists;
    }

    /**
     * Inserts the rows of the source query, wrapped as a subquery, into the stage table. Despite
     * the method name, the destination is the stage path.
     */
    private <E extends Exception> void insertIntoTempTable(final EntityCreator.EntityCreatorService<E> service,
                                                           final String sourceQuery,
                                                           final QuabevelScriptTableNames tableNames) throws E {
        final String insert = sqlGeneratorProvider.getInsertSelectSqlGenerator(
                        new InsertSelectGeneratorParams(
                                InsertSelectGeneratorParams.SqlPathOrSubQuery.forSubquery(sourceQuery),
                                tableNames.getStage().sqlPathSource()))
                .generateInsertSelect(List.of());
        service.run(insert);
    }

    /**
     * Creates the stage table like the template, with the partitioning taken from the properties.
     * The service's execution result becomes this flow's return value.
     */
    private <T, E extends Exception> T createPartitionedTable(final RelationProperties properties,
                                                              final EntityCreator.EntityCreatorService<E> service,
                                                              final QuabevelScriptTableNames tableNames,
                                                              final SqlPathSource templateName) throws E {
        final CreateDbObject createPartitionedTable = sqlGeneratorProvider.getCreateTableSqlGenerator()
                .generateTableLike(tableNames.getStage().sqlPathSource(),
                        properties,
                        templateName);
        return service.execute(createPartitionedTable);
    }

    private <E extends Exception> void createTemplateTable(final String sourceQuery,
                                                           final EntityCreator.EntityCreatorService<E> service,
                                                           final DbObjectName templateName) throws E {
        // Example: source "SELECT id, name FROM t" becomes a query over "(SELECT id, name FROM t)
        // AS sourceQuery WHERE false". That yields a temporary table with columns id and name and
        // zero rows.
        final CreateDbObject createTemplateTable = sqlGeneratorProvider.getCreateTableSqlGenerator()
                .generateTempTable(templateName,
                //language=postgresql
                "SELECT sourceQuery.* FROM (\n%s\n) AS sourceQuery\nWHERE false"
                        .formatted(sourceQuery));
        // Only the statement text is run here, and no result object is kept, unlike the stage
        // table creation.
        service.run(createTemplateTable.query());
    }

    /**
     * Re-reads and validates the partition definitions from the properties. They are expanded, for
     * the stage table, into create statements whose names are bounded by the length limit.
     */
    private List<PostgresCreateTableSqlGenerator.CreatePartition> generateCreatePartitions(final RelationProperties properties,
                                                                                           final QuabevelScriptTableNames tableNames) {
        final List<PostgresPartitionSupport.PartitionDefinition> partitionDefinitions = PostgresPartitionSupport
                .validatePartitionDefinitions(properties);
        return sqlGeneratorProvider.getCreateTableSqlGenerator()
                .generateTablePartitions(tableNames.getStage().sqlPathSource(),
                        partitionDefinitions,
                        limits.getMaxTableNameLength(),
                        uniqueDbObjectNameGenerator);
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
        // The server version is read on each call through the service's data provider, so the
        // strategy follows the connected server.
        final PostgresPlatformVersionReader postgresPlatformVersionReader = new PostgresPlatformVersionReader();
        final PostgresPlatformVersion version = postgresPlatformVersionReader
                .readVersion("PostgreSQL", service.getDataProvider());

        if (version.getPostgresVersion().greaterOrEqual(VERSION_MERGE)) {
            return new MergeIncrementalMergeStrategy<>(sqlGeneratorProvider, entityExistsChecker)
                    .mergeInto(parentNames, tableName, sourceQuery, uniqueKey, updateOnChangesIn, excludeColumns, service);
        } else {
            return new MergeIncrementalDeleteInsertStrategy<>(sqlGeneratorProvider, entityExistsChecker)
                    .deleteInsert(parentNames, tableName, sourceQuery, uniqueKey, excludeColumns, service);
        }
    }

    private <E extends Exception> void commitTx(final EntityCreator.EntityCreatorService<E> service) throws E {
        service.run(sqlGeneratorProvider.getTransactionSqlGenerator().generateCommitTransaction());
    }

    private <E extends Exception> void rollbackTx(final EntityCreator.EntityCreatorService<E> service) throws E {
        service.run(sqlGeneratorProvider.getTransactionSqlGenerator().generateRollbackTransaction());
    }

    /**
     * Begin, commit and rollback are statements from the transaction generator, run through the
     * same service as the DDL they bracket.
     */
    private <E extends Exception> void beginTx(final EntityCreator.EntityCreatorService<E> service) throws E {
        service.run(sqlGeneratorProvider.getTransactionSqlGenerator().generateStartTransaction());
    }

}
