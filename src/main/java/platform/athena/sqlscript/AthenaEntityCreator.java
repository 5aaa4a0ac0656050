/*
 * Creates, replaces and merges Athena tables and views through the service the caller passes in.
 * To replace an existing table, it copies the table into a uniquely named backup, drops it and
 * recreates it from the source query. A finally block restores the target from the backup if
 * recreation failed after the drop, then drops the backup. Views are created in one statement,
 * merges go through the shared incremental merge strategy, and table existence is tested with a
 * generated query that returns a single value.
 */
package platform.athena.sqlscript;

import com.quabevel.pro.platform.commonapi.PlatformLimits;
import com.quabevel.pro.platform.commonapi.aginityscript.AbstractEntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptTableNames;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeIncrementalMergeStrategy;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.UniqueDbObjectNameGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.athena.sqlscript.provider.AthenaSqlGeneratorProvider;

public class AthenaEntityCreator extends AbstractEntityCreator<AthenaSqlGeneratorProvider> {
    private final static Logger log = LoggerFactory.getLogger(AthenaEntityCreator.class);

    /**
     * Supplies the maximum table-name length that caps generated backup names.
     */
    private final PlatformLimits limits;
    /**
     * Produces the backup table name from the target name and a suffix hint.
     */
    private final UniqueDbObjectNameGenerator uniqueDbObjectNameGenerator;

    public AthenaEntityCreator(
            final AthenaSqlGeneratorProvider sqlGeneratorProvider,
            final PlatformLimits limits,
            final UniqueDbObjectNameGenerator uniqueDbObjectNameGenerator) {
        super(sqlGeneratorProvider);
        this.limits = limits;
        this.uniqueDbObjectNameGenerator = uniqueDbObjectNameGenerator;
    }

    @Override
    public <T, E extends Exception> T createTableAs(
            final Map<EntityCategory, DbObjectName> parentNames,
            final String tableName,
            final String sourceQuery,
            final RelationProperties properties,
            final EntityCreator.EntityCreatorService<E> service)
            throws E {
        log.info("create table as: start");


        SqlQuoterContainer quoterContainer = service.getSqlQuoterContainer();

        // Resolves the parent names through the service. This resolved map, not parentNames, is
        // used for the target path, the backup path and the existence check.
        Map<EntityCategory, DbObjectName> namesByCategory = service.getNamesByCategory(parentNames);

        DbObjectName targetName =
                DbObjectNameUtil.fromUserInput(tableName, quoterContainer.getUserInputSqlQuoter());

        SqlPathSource targetSqlPath = QuabevelScriptTableNames.toSqlPathSource(
                targetName,
                namesByCategory,
                sqlGeneratorProvider.schemaLikeCategory());

        // Derived from the raw tableName with the hint backup and capped at the platform's maximum
        // table-name length.
        DbObjectName backupName =
                uniqueDbObjectNameGenerator.toUniqueEntityName(
                        tableName,
                        "backup",
                        limits.getMaxTableNameLength(),
                        quoterContainer.getUserInputSqlQuoter());

        SqlPathSource backupSqlPath = QuabevelScriptTableNames.toSqlPathSource(
                backupName,
                namesByCategory,
                sqlGeneratorProvider.schemaLikeCategory());

        // These flags record how far the replacement got, so the finally block undoes only the
        // steps that actually ran.
        boolean backupTableWasCreated = false;
        boolean targetTableWasDropped = false;
        boolean targetTableSuccessfullyCreated = false;
        T tableCreated;
        try {
            log.info("step0: check current target table existence");

            // The existence check uses the platform quoter, while the names were parsed with the
            // user-input quoter.
            boolean currentTableExists =
                    tableExists(
                            targetName,
                            namesByCategory,
                            quoterContainer.getPlatformSqlQuoter(),
                            service);

            log.info("step0: target table exists == {}", currentTableExists);

            if (currentTableExists) {
                log.info("step0.1: backup target table");
                // Fills the backup using the two-argument generateTable overload, with a
                // select-all of the current target as its source.
                String createBackUpTableQuery = sqlGeneratorProvider.getCreateTableSqlGenerator()
                        .generateTable(backupSqlPath,  createSourceQuery(targetSqlPath)).query();
                service.run(createBackUpTableQuery);
                // Set only after the backup statement succeeds. If that statement throws, nothing
                // is undone and the exception propagates.
                backupTableWasCreated = true;

                log.info("step0.2: drop target table");
                String dropTable =
                        sqlGeneratorProvider
                                .getDropTableSqlGeneratorForTable(targetSqlPath)
                                .generateDropTable();
                // The drop runs only after the backup exists, so the data survives in the backup
                // if a later step fails.
                service.run(dropTable);
                targetTableWasDropped = true;
            }

            log.info("step1: create target table");
            CreateDbObject createTableQuery = sqlGeneratorProvider.getCreateTableSqlGenerator().generateTable(
                    targetSqlPath, properties, sourceQuery);

            tableCreated = service.execute(createTableQuery);

            log.info("step1: target table created");
            // Set only after execute returns, so any exception from the create leaves it false and
            // triggers the restore below.
            targetTableSuccessfullyCreated = true;
        } finally {
            // Cleanup runs only when a backup exists. When the target did not exist beforehand, a
            // failed create is not undone here.
            if (backupTableWasCreated) {
                if (!targetTableSuccessfullyCreated) {
                    // restore the target table from the backup if it was dropped and not recreated
                    if (targetTableWasDropped) {
                        log.info("cleanup: restore backup table");
                        // Rebuilds the target from a select-all of the backup, using the same
                        // two-argument overload that created the backup.
                        String createTargetTableQuery = sqlGeneratorProvider.getCreateTableSqlGenerator()
                                .generateTable(targetSqlPath, createSourceQuery(backupSqlPath)).query();
                        service.run(createTargetTableQuery);
                    }
                }

                log.info("cleanup: drop backup table");
                String dropBackupTableQuery =
                        sqlGeneratorProvider
                                .getDropTableSqlGeneratorForTable(backupSqlPath)
                                .generateDropTable();
                // The backup is dropped on both success and failure. If the restore or this drop
                // throws, that exception replaces any exception thrown in the try block.
                service.run(dropBackupTableQuery);
            }

            log.info("create table as: end");
        }
        // Reached only when the try block completed, so tableCreated is always assigned here.
        return tableCreated;
    }

    @Override
    public <T, E extends Exception> T createViewAs(
            final Map<EntityCategory, DbObjectName> parentNames,
            final String viewName,
            final String sourceQuery,
            final RelationProperties properties,
            final EntityCreator.EntityCreatorService<E> service)
            throws E {

         // The view path is built from parentNames as given, not from names resolved through the
         // service as in createTableAs.
         CreateDbObject query = sqlGeneratorProvider.getCreateViewSqlGenerator().generateView(
                QuabevelScriptTableNames.toSqlPathSource(
                        DbObjectNameUtil.fromUserInput(viewName, service.getSqlQuoterContainer().getUserInputSqlQuoter()),
                        parentNames,
                        sqlGeneratorProvider.schemaLikeCategory()),
                properties, sourceQuery);
        return service.execute(query);
    }

    @Override
    public <T, E extends Exception> T mergeTo(
            final Map<EntityCategory, DbObjectName> parentNames,
            final String tableName,
            final String sourceQuery, final RelationProperties properties, final List<String> uniqueKey,
            final List<String> updateOnChangesIn,
            final List<String> excludeColumns,
            final EntityCreator.EntityCreatorService<E> service)
            throws E {
        // Delegates to the shared merge strategy together with the inherited existence checker.
        // The strategy receives the unique key, change-tracking and excluded column lists.
        return new MergeIncrementalMergeStrategy<>(sqlGeneratorProvider, entityExistsChecker)
                .mergeInto(parentNames, tableName, sourceQuery, uniqueKey, updateOnChangesIn, excludeColumns, service);
    }

    @Override
    protected <E extends Exception> boolean tableExists(DbObjectName tableName,
                                                        Map<EntityCategory, DbObjectName> namesByCategory,
                                                        SqlQuoter quoter,
                                                        EntityCreator.EntityCreatorService<E> service) throws E {

        String query = sqlGeneratorProvider
                .getTableExistsGenerator(tableName, namesByCategory, quoter)
                .generateTableExists(service.getDriverVersionSupplier());

        // The table counts as existing when the query yields any value. The value itself is
        // ignored.
        return service.executeSingleValue(query, String.class).isPresent();
    }

    private String createSourceQuery(SqlPathSource sqlPathSource) {
        // Builds a select-all for the path's prefix and name. It is used both to fill the backup
        // and to restore from it.
        return this.sqlGeneratorProvider.getSelectAllSqlGenerator().generateSelectAll(sqlPathSource.getSqlPrefix(), sqlPathSource.getName());
    }
}
