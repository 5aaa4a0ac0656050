/*
 * Creates, replaces and appends to tables and views by asking the generator provider for SQL text
 * and running it through the passed service. Replacing a table or view follows a stage-then-swap
 * order: drop any leftover stage object, build the stage from the source query, rename an existing
 * target to the backup name, then rename the stage to the target. finally blocks undo partial work
 * using flags that record how far the swap got. Both existence checks go through
 * entityExistsChecker, which the constructor always binds to the default single-value check.
 */
package com.quabevel.pro.platform.commonapi.aginityscript;

import com.quabevel.pro.common.parameters.BaseReadOnlyParameters;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsert;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.api.dataimport.datainsert.RowsReader;
import com.quabevel.pro.platform.api.dataimport.datainsert.SqlGenerationResult;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.dataimport.ExistingTableAction;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.NameSource;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.InsertSelectGeneratorParams;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the logical entity operations (create table/view, append, etc.)
 * without the details of the SQL used for them.
 * <p>
 * The SQL itself is produced by the generators returned from the sql generator provider.
 *
 * @param <P> the implementation of the QuabevelScriptSqlGeneratorProvider
 */
public abstract class AbstractEntityCreator<P extends QuabevelScriptSqlGeneratorProvider> implements EntityCreator {
  private static final Logger log = LoggerFactory.getLogger(AbstractEntityCreator.class);

  /**
   * Supplies the generators for the create, drop, rename, insert-select and existence statements;
   * subclasses fix the concrete provider type P.
   */
  protected final P sqlGeneratorProvider;
  /**
   * Set only in the constructor, to defaultEntityExistsCheck; tableExists and viewExists hand
   * their generated query to it.
   */
  protected final EntityExistsChecker entityExistsChecker;
  /**
   * Turns the backup or target path into the new-name argument of every rename statement here,
   * including restoring a backup.
   */
  protected final Function<SqlPathSource, String> renameTargetExtractor;

  /**
   * Uses NameSource::getName as the rename-target extractor, so renames receive the path's name.
   */
  public AbstractEntityCreator(final P sqlGeneratorProvider) {
    this(sqlGeneratorProvider, NameSource::getName);
  }

  public AbstractEntityCreator(final P sqlGeneratorProvider, final Function<SqlPathSource, String> renameTargetExtractor) {
    this.sqlGeneratorProvider = sqlGeneratorProvider;
    this.entityExistsChecker = AbstractEntityCreator::defaultEntityExistsCheck;
    this.renameTargetExtractor = renameTargetExtractor;
  }

  /**
   * Builds the new table under the stage name and then swaps it in. The stage CREATE runs before
   * the try, so if it fails there is nothing to undo; inside the try the target is moved to the
   * backup name and then the stage is renamed to the target. The returned value is whatever
   * service.execute gave for the stage CREATE.
   */
  @Override
  public <T, E extends Exception> T createTableAs(
      final Map<EntityCategory, DbObjectName> parentNames,
      final String name,
      final String sourceQuery,
      final RelationProperties properties,
      final EntityCreatorService<E> service
  ) throws E {
    log.info("create table as: start");

    final SqlQuoterContainer quoterContainer = service.getSqlQuoterContainer();
    final Map<EntityCategory, DbObjectName> namesByCategory = service.getNamesByCategory(parentNames);

    // The final argument is false here, at the same position where createTableFromData passes
    // params.isTemporary().
    final QuabevelScriptTableNames tableNames = QuabevelScriptTableNames.constructTableNames(name,
        parentNames, service, sqlGeneratorProvider.schemaLikeCategory(), false);
    // Removes any stage table left from earlier so the CREATE below runs against a free name.
    dropStageTableIfExists(service, tableNames, namesByCategory, quoterContainer);

    final T tableCreated = createNewStageTable(sourceQuery, service, tableNames, properties);

    // These flags record progress for the finally block; cleanupStageTable and
    // targetTableSuccessfullyCreated flip only after the stage rename succeeded.
    boolean cleanupStageTable = true;
    boolean backupTableWasCreated = false;
    boolean targetTableSuccessfullyCreated = false;
    try {
      backupTableWasCreated = backupTargetTableIfExists(service, tableNames, namesByCategory, quoterContainer);
      renameTempTableToTargetTable(service, tableNames);

      // From here the stage name no longer exists, because it was renamed, so it must not be
      // dropped.
      cleanupStageTable = false;
      targetTableSuccessfullyCreated = true;
    } finally {
      log.info("cleanup: backupTableWasCreated == {}", backupTableWasCreated);
      // With a backup present, success makes it obsolete and it is dropped, while failure renames
      // it back to the target name. Example: the backup rename succeeds and the stage rename
      // throws, so the backup is restored and then the stage table is dropped. If the backup
      // rename itself throws, backupTableWasCreated stays false and only the stage is dropped.
      if (backupTableWasCreated) {
        if (targetTableSuccessfullyCreated) {
          dropBackupTable(service, tableNames);
        } else {
          restoreTargetTableFromBackup(service, tableNames.getBackup().sqlPathSource(), tableNames.getTarget().sqlPathSource());
        }
      }
      log.info("cleanup: cleanupTempTable == {}", cleanupStageTable);
      if (cleanupStageTable) {
        dropStageTable(service, tableNames.getStage().sqlPathSource());
      }
      log.info("create table as: end");
    }
    return tableCreated;
  }

  /**
   * Uses the same stage-then-swap order as createTableAs, but for views. In cleanup, a backup view
   * that was created is always dropped and is never renamed back to the target name.
   */
  @Override
  public <T, E extends Exception> T createViewAs(
      Map<EntityCategory, DbObjectName> parentNames,
      String viewName,
      String sourceQuery,
      RelationProperties properties,
      EntityCreatorService<E> service
  ) throws E {
    log.info("create view as: start");

    final SqlQuoterContainer quoterContainer = service.getSqlQuoterContainer();
    final Map<EntityCategory, DbObjectName> namesByCategory = service.getNamesByCategory(parentNames);

    final QuabevelScriptTableNames tableNames = QuabevelScriptTableNames.constructTableNames(viewName,
        parentNames, service, sqlGeneratorProvider.schemaLikeCategory(), false);

    log.info("step0: drop stage view if exists");
    // The check uses the platform quoter and the parent names resolved by the service; a drop is
    // issued only when the check reports true.
    boolean stageViewExists = viewExists(tableNames.getStage().name(), namesByCategory, quoterContainer.getPlatformSqlQuoter(), service);
    log.info("step0: stage view exists == {}", stageViewExists);
    if (stageViewExists) {
      log.info("step0.1: drop stage view");
      final String dropStageViewQuery = sqlGeneratorProvider.getDropViewSqlGenerator(tableNames.getStage().sqlPathSource()).generateDropView();
      service.run(dropStageViewQuery);
    }

    log.info("step1: create new stage view");
    final CreateDbObject createViewQuery = sqlGeneratorProvider.getCreateViewSqlGenerator().generateView(
        tableNames.getStage().sqlPathSource(), properties, sourceQuery);
    final T viewCreated = service.execute(createViewQuery);

    // cleanupBackupView becomes true only after the target was renamed to the backup name;
    // cleanupTempView becomes false only after the stage rename succeeded.
    boolean cleanupTempView = true;
    boolean cleanupBackupView = false;
    try {
      log.info("step2: check current target view existence");
      boolean currentViewExists = viewExists(tableNames.getTarget().name(), namesByCategory, quoterContainer.getPlatformSqlQuoter(), service);
      log.info("step2: current target view exists == {}", currentViewExists);
      if (currentViewExists) {
        log.info("step2.1: backup current target view");
        final String renameCurrentViewQuery = sqlGeneratorProvider.getRenameViewWithNewNameSqlGenerator(tableNames.getTarget().sqlPathSource())
            .generateRenameWithNewNameSql(renameTargetExtractor.apply(tableNames.getBackup().sqlPathSource()));
        service.run(renameCurrentViewQuery);
        cleanupBackupView = true;
      }

      log.info("step3: rename stage view to target");
      final String renameNewViewQuery = sqlGeneratorProvider.getRenameViewWithNewNameSqlGenerator(tableNames.getStage().sqlPathSource())
          .generateRenameWithNewNameSql(renameTargetExtractor.apply(tableNames.getTarget().sqlPathSource()));
      service.run(renameNewViewQuery);

      cleanupTempView = false;
    } finally {
      log.info("cleanup: cleanupBackupView == {}", cleanupBackupView);
      if (cleanupBackupView) {
        log.info("cleanup: drop backup view");
        final String dropBackupViewQuery = sqlGeneratorProvider.getDropViewSqlGenerator(tableNames.getBackup().sqlPathSource()).generateDropView();
        service.run(dropBackupViewQuery);
      }
      log.info("cleanup: cleanupTempView == {}", cleanupTempView);
      if (cleanupTempView) {
        log.info("cleanup: drop temp view");
        final String dropTempViewQuery = sqlGeneratorProvider.getDropViewSqlGenerator(tableNames.getStage().sqlPathSource()).generateDropView();
        service.run(dropTempViewQuery);
      }
      log.info("create view as: end");
    }
    return viewCreated;
  }

  /**
   * The service chooses the temporary table name. The method returns the name reported by the
   * generated CREATE rather than the input, and does no existence check, backup or cleanup.
   */
  @Override
  public <E extends Exception> String createTempTableAs(
      final String tableName, final String sourceQuery, final EntityCreatorService<E> service
  ) throws E {
    final DbObjectName tempTableName = service.getTempTableName(tableName);

    final CreateDbObject createTempTable =
        sqlGeneratorProvider.getCreateTableSqlGenerator().generateTempTable(tempTableName, sourceQuery);
    service.run(createTempTable);
    return createTempTable.name();
  }

  /**
   * Quotes the user-supplied name only if it is not already quoted and builds a path with a null
   * first part. It creates the table there without any drop, backup or cleanup and returns the
   * created object's name.
   */
  @Override
  public <E extends Exception> String createEphemeralTableAs(
      final String tableName, final String sourceQuery, final EntityCreatorService<E> service
  ) throws E {
    final SqlQuoter quoter = service.getSqlQuoterContainer().getUserInputSqlQuoter();
    String quotedName = quoter.quoteIdentifierIfNotQuoted(tableName);
    SqlPathSource sqlPathSource = SqlPathSource.create(null, quotedName);
    final CreateDbObject createTable =
        sqlGeneratorProvider.getCreateTableSqlGenerator().generateTable(sqlPathSource, sourceQuery);
    service.run(createTable);
    return createTable.name();
  }

  /**
   * Fills a fresh stage table from the source query, then copies its rows into the target with the
   * insert-select generator, passing an empty list. The stage table is dropped in finally whether
   * or not the insert succeeded, and the target's existence is not checked here. The returned
   * value comes from the stage CREATE, not from the insert.
   */
  @Override
  public <T, E extends Exception> T appendTo(
      final Map<EntityCategory, DbObjectName> parentNames,
      final String name,
      final String sourceQuery,
      final RelationProperties properties,
      final EntityCreatorService<E> service
  ) throws E {
    log.info("append to table as: start");

    final SqlQuoterContainer quoterContainer = service.getSqlQuoterContainer();
    final Map<EntityCategory, DbObjectName> namesByCategory = service.getNamesByCategory(parentNames);

    final QuabevelScriptTableNames tableNames = QuabevelScriptTableNames.constructTableNames(name,
        parentNames, service, sqlGeneratorProvider.schemaLikeCategory(), false);
    dropStageTableIfExists(service, tableNames, namesByCategory, quoterContainer);

    // Null properties make createNewStageTable use a new RelationProperties, so the caller's
    // properties are not applied to the stage table.
    final T result = createNewStageTable(sourceQuery, service, tableNames, null);

    try {
      log.info("step2: insert temp data into target");
      final String insertQuery = sqlGeneratorProvider.getInsertSelectSqlGenerator(
          new InsertSelectGeneratorParams(tableNames.getStage().sqlPathSource(), tableNames.getTarget().sqlPathSource()))
          .generateInsertSelect(List.of());
      service.run(insertQuery);
      log.info("step2: inserted temp data into target");
    } finally {
      dropStageTable(service, tableNames.getStage().sqlPathSource());
      log.info("append to table as: end");
    }
    return result;
  }

  protected <E extends Exception> void dropStageTableIfExists(
      EntityCreatorService<E> service,
      QuabevelScriptTableNames tableNames,
      Map<EntityCategory, DbObjectName> namesByCategory,
      SqlQuoterContainer quoterContainer
  ) throws E {
    dropTableIfExists(service, tableNames.getStage().name(), tableNames.getStage().sqlPathSource(),
        namesByCategory, quoterContainer);
  }

  /**
   * The name feeds the existence query and the path feeds the drop statement; the drop runs only
   * when the check reports true.
   */
  protected <E extends Exception> void dropTableIfExists(
      EntityCreatorService<E> service,
      DbObjectName stageName,
      SqlPathSource stageSqlPathSource,
      Map<EntityCategory, DbObjectName> namesByCategory,
      SqlQuoterContainer quoterContainer
  ) throws E {
    log.info("step0: drop stage if exists");
    boolean stageTableExists = tableExists(stageName, namesByCategory, quoterContainer.getPlatformSqlQuoter(), service);
    log.info("step0: stage exists == {}", stageTableExists);
    if (stageTableExists) {
      log.info("step0.1: drop stage table");
      final String dropTempTableQuery = sqlGeneratorProvider
          .getDropTableSqlGeneratorForTable(stageSqlPathSource).generateDropTable();
      service.run(dropTempTableQuery);
    }
  }

  /**
   * Substitutes a new RelationProperties for null. It uses service.execute rather than run so the
   * caller gets the typed result T.
   */
  protected <T, E extends Exception> T createNewStageTable(
      String sourceQuery,
      EntityCreatorService<E> service,
      QuabevelScriptTableNames tableNames,
      @Nullable RelationProperties properties
  ) throws E {
    log.info("step1: create new stage table");
    final CreateDbObject createTableQuery = sqlGeneratorProvider.getCreateTableSqlGenerator().generateTable(
        tableNames.getStage().sqlPathSource(), properties != null ? properties : new RelationProperties(), sourceQuery);
    final T result = service.execute(createTableQuery);
    log.info("step1: new stage table created");
    return result;
  }

  protected <E extends Exception> void dropStageTable(
      EntityCreatorService<E> service,
      SqlPathSource sqlPath
  ) throws E {
    log.info("cleanup: drop stage table");
    final String dropStageTableQuery = sqlGeneratorProvider
        .getDropTableSqlGeneratorForTable(sqlPath).generateDropTable();
    service.run(dropStageTableQuery);
  }

  /**
   * Renames source, the backup, to the extractor-derived name of target, bringing the earlier
   * table back under the target name.
   */
  protected <E extends Exception> void restoreTargetTableFromBackup(
      EntityCreatorService<E> service,
      SqlPathSource source,
      SqlPathSource target
  ) throws E {
    log.info("cleanup: restore backup target table");
    final String renameBackupToTarget = sqlGeneratorProvider
        .getRenameTableWithNewNameSqlGenerator(source)
        .generateRenameWithNewNameSql(renameTargetExtractor.apply(target));
    service.run(renameBackupToTarget);
  }

  protected <E extends Exception> void dropBackupTable(
      EntityCreatorService<E> service,
      QuabevelScriptTableNames tableNames
  ) throws E {
    log.info("cleanup: drop backup table");
    final String dropBackupTableQuery = sqlGeneratorProvider
        .getDropTableSqlGeneratorForTable(tableNames.getBackup().sqlPathSource()).generateDropTable();
    service.run(dropBackupTableQuery);
  }

  protected <E extends Exception> void renameTempTableToTargetTable(
      EntityCreatorService<E> service,
      QuabevelScriptTableNames tableNames
  ) throws E {
    log.info("step3: rename temp to target");
    this.renameTable(service, tableNames.getStage().sqlPathSource(), tableNames.getTarget().sqlPathSource());
  }

  protected <E extends Exception> void renameTable(
      EntityCreatorService<E> service,
      SqlPathSource source,
      SqlPathSource target
  ) throws E {
    final String renameNewTableQuery = sqlGeneratorProvider.getRenameTableWithNewNameSqlGenerator(source)
        .generateRenameWithNewNameSql(renameTargetExtractor.apply(target));
    service.run(renameNewTableQuery);
  }

  /**
   * Returns whether the target existed; when true, the target now sits under the backup name,
   * which the caller's restore or drop relies on. If the rename throws, no value is returned, so
   * the caller's flag keeps its false value.
   */
  protected <E extends Exception> boolean backupTargetTableIfExists(
      EntityCreatorService<E> service,
      QuabevelScriptTableNames tableNames,
      Map<EntityCategory, DbObjectName> namesByCategory,
      SqlQuoterContainer quoterContainer) throws E {
    log.info("step2: check current target table existence");
    boolean currentTableExists = tableExists(tableNames.getTarget().name(), namesByCategory, quoterContainer.getPlatformSqlQuoter(), service);
    log.info("step2: target table exists == {}", currentTableExists);
    if (currentTableExists) {
      log.info("step2.1: backup target table");
      final String renameCurrentTableQuery = sqlGeneratorProvider.getRenameTableWithNewNameSqlGenerator(tableNames.getTarget().sqlPathSource())
          .generateRenameWithNewNameSql(renameTargetExtractor.apply(tableNames.getBackup().sqlPathSource()));
      service.run(renameCurrentTableQuery);
    }
    return currentTableExists;
  }

  /**
   * Builds the existence query with the service's driver version supplier, then lets
   * entityExistsChecker interpret the single result.
   */
  protected <E extends Exception> boolean tableExists(
      DbObjectName tableName,
      Map<EntityCategory, DbObjectName> namesByCategory,
      SqlQuoter quoter,
      EntityCreatorService<E> service) throws E {
    final String query = sqlGeneratorProvider.getTableExistsGenerator(tableName, namesByCategory, quoter)
        .generateTableExists(service.getDriverVersionSupplier());
    return entityExistsChecker.check(service, query);
  }

  protected <E extends Exception> boolean viewExists(
      DbObjectName viewName,
      Map<EntityCategory, DbObjectName> namesByCategory,
      SqlQuoter quoter,
      EntityCreatorService<E> service) throws E {
    final String query = sqlGeneratorProvider.getViewExistsGenerator(viewName, namesByCategory, quoter)
        .generateViewExists(service.getDriverVersionSupplier());
    return entityExistsChecker.check(service, query);
  }

  /**
   * Interprets an existence query run on the given service; it is generic in the exception type so
   * it can throw whatever the service throws.
   */
  @FunctionalInterface
  public interface EntityExistsChecker {
    <E extends Exception> Boolean check(EntityCreatorService<E> executor, String query) throws E;
  }

  // a non-boolean value counts as "exists"; no value counts as "does not exist"
  private static <E extends Exception> boolean defaultEntityExistsCheck(EntityCreatorService<E> executor, String query) throws E {
    // Examples: a result of 1 or of a string gives true, Boolean.FALSE gives false, and an empty
    // Optional gives false.
    return executor.executeSingleValue(query, Object.class).map(
        o -> !(o instanceof Boolean b) || b
    ).orElse(false);
  }

  /**
   * Generates the DDL and insert statements up front, using RECREATE, empty maps and parameters,
   * and the caller's temporary flag. It then drops any existing target directly, with no stage or
   * backup, runs the DDL and then every insert. If the DDL succeeded but an insert failed, finally
   * drops the table again, so a partly loaded table does not remain; if the DDL failed, nothing is
   * dropped. It returns the generated SQL, not execution results.
   */
  @Override
  public <E extends Exception> SqlGenerationResult createTableFromData(
      final TableDataParams params,
      final EntityCreatorService<E> service
  ) throws E {
    log.info("create table from data: start");

    DataInsert dataInsert = service.createDataInsert();
    // The schema passes through the data insert's fixing step before it goes into the params used
    // for generation.
    List<PlatformFieldRepresentation> fixedSchema = dataInsert.fixFieldsOnSavingDataset(params.schema());

    DataInsertParams dataInsertParams = new DataInsertParams(
        params.tableName(),
        ExistingTableAction.RECREATE,
        fixedSchema,
        Map.of(),
        params.connectionOverrides(),
        new BaseReadOnlyParameters(Map.of()),
        toRowsReader(params.rows()),
        Map.of(),
        params.isTemporary(),
        false
    );
    SqlGenerationResult sqlResult = dataInsert.generateSql(dataInsertParams);

    log.info("step1: drop existing table if needed");
    final SqlQuoterContainer quoterContainer = service.getSqlQuoterContainer();
    final Map<EntityCategory, DbObjectName> namesByCategory = service.getNamesByCategory(params.parentNames());
    // Unlike the other paths here, the caller's temporary flag reaches name construction.
    final QuabevelScriptTableNames tableNames = QuabevelScriptTableNames.constructTableNames(params.tableName(),
        params.parentNames(), service, sqlGeneratorProvider.schemaLikeCategory(), params.isTemporary());
    dropTableIfExists(service, tableNames.getTarget().name(), tableNames.getTarget().sqlPathSource(), namesByCategory, quoterContainer);

    boolean tableCreated = false;
    boolean insertSuccessful = false;
    try {
      log.info("step2: execute DDL");
      service.run(sqlResult.createTableDdl());
      tableCreated = true;

      log.info("step3: execute INSERT statements");
      for (String insert : sqlResult.insertStatements()) {
        service.run(insert);
      }
      insertSuccessful = true;
    } finally {
      log.info("cleanup: tableCreated == {}, insertSuccessful == {}", tableCreated, insertSuccessful);
      if (tableCreated && !insertSuccessful) {
        log.info("cleanup: drop table after failed insert");
        dropTableIfExists(service, tableNames.getTarget().name(), tableNames.getTarget().sqlPathSource(), namesByCategory, quoterContainer);
      }
      log.info("create table from data: end");
    }
    return sqlResult;
  }

  /**
   * Adapts plain rows to a RowsReader: for the requested columns it records their source indices
   * and returns a lazy iterator that projects each row onto them. Each call asks rows for a new
   * iterator, so repeated reads need a re-iterable source. Example: columns with indices {2, 0}
   * turn row [a, b, c] into [c, a].
   */
  private static RowsReader toRowsReader(Iterable<Object[]> rows) {
    return columnInfo -> {
      final int[] indices = Arrays.stream(columnInfo).mapToInt(RowsReader.ColumnInfo::index).toArray();
      final Iterator<Object[]> rowsIterator = rows.iterator();
      return new Iterator<>() {
        @Override
        public boolean hasNext() {
          return rowsIterator.hasNext();
        }

        @Override
        public Object[] next() {
          return extractColumns(rowsIterator.next(), indices);
        }
      };
    };
  }

  /**
   * The result follows the order of indices, not row order, and a repeated index copies the same
   * value twice; an index outside the row throws ArrayIndexOutOfBoundsException.
   */
  private static Object[] extractColumns(Object[] row, int[] indices) {
    final Object[] result = new Object[indices.length];
    for (int i = 0; i < indices.length; i++) {
      result[i] = row[indices[i]];
    }
    return result;
  }
}
