/*
 * Bulk-loads rows into a database table through a staging file. doLoad writes the rows as CSV to a
 * temporary file on an external file system. In one transaction it then renames or drops an
 * existing target table as requested, creates the table, copies the file into it, and commits.
 * Subclasses supply the platform pieces: parameter fixing, type checking, SQL generators, target
 * table resolution and primitive types. Failures surface as BulkLoadException, or as the abort
 * tracker's exception after an abort, and the temporary file is removed at the end unless
 * keepFileAfterLoad is set.
 */
package com.quabevel.amp.platformplugin.api.dataimport.bulkload;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.providers.BulkLoadSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.core.ExternalFSProperties;
import com.quabevel.pro.externalfs.core.azureblob.AzureBlobProperties;
import com.quabevel.pro.externalfs.core.s3.S3Properties;
import com.quabevel.pro.platform.api.dataimport.datainsert.Messages;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.dataimport.ExistingTableAction;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoad;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadException;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadParams;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadResult;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.CsvInputStream;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.ExistingAuxiliaryFileAction;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.RowsReader;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.CommonDataInsertUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.query.execution.audit.QueryOrigin;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.IntPredicate;

import javax.annotation.Nullable;

import lombok.val;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractBulkLoad implements BulkLoad {
  private static final Logger log = LoggerFactory.getLogger(AbstractBulkLoad.class);
  /**
   * Formats the timestamp added to a renamed existing table, giving year, month, day, hour, minute
   * and second joined by underscores.
   */
  private static final DateTimeFormatter RENAME_TABLE_SUFFIX_FORMAT = DateTimeFormatter.ofPattern("yyyy_MM_dd_hh_mm_ss");

  private final CommonPlatformInstance platformInstance;
  private final ExternalFileSystemManager externalFileSystemManager;
  /**
   * May be null; it is passed to every query and to the CSV stream, and the error handling in
   * doLoad checks it for null before asking whether the load was aborted.
   */
  private final AbortTracker abortTracker;
  /**
   * Attached to each data provider that doLoad opens, so it must be set before doLoad runs to take
   * effect.
   */
  private @Nullable QueryOrigin queryOrigin;

  public AbstractBulkLoad(final CommonPlatformInstance platformInstance,
                          final ExternalFileSystemManager externalFileSystemManager,
                          @Nullable final AbortTracker abortTracker) {
    this.platformInstance = platformInstance;
    this.externalFileSystemManager = externalFileSystemManager;
    this.abortTracker = abortTracker;
  }

  @Override
  public BulkLoadResult doLoad(final BulkLoadParams input) {
    // The subclass fixes the connection settings first, and the data provider below is opened with
    // these fixed overrides.
    BulkLoadParams params = fixOverridesAndExtraProperties(input);

    // Try-with-resources closes the provider on every path, before the finally block deletes the
    // temporary file.
    try (DataProvider dataProvider = platformInstance.createDataProvider(params.connectionOverrides().getParameters(),
            DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS)) {
      dataProvider.setQueryOrigin(queryOrigin);

      // The temporary file's presence is checked up front only for ABORT; other actions go
      // straight to the upload.
      if (params.existingFileAction() == ExistingAuxiliaryFileAction.ABORT) {
        boolean fileExists = externalFileSystemManager.exists(
                externalFileSystemManager.getRootDirectory(params.fileSystemProperties()),
                params.temporaryFile().getPath(), params.fileSystemProperties(),
                null
        );
        if (fileExists) {
          throw BulkLoadException.fileAlreadyExists(params.temporaryFile().getPath());
        }
      }

      AbstractTable targetTable = getTargetTable(params.targetTableName(), params);

      // This first check runs before any upload, so ABORT on an existing table fails without
      // writing the staging file.
      checkIfTableExistsAndAbortIfRequired(dataProvider, targetTable, dataProvider.getOrCreateAndCacheSqlQuoter(),
        params.existingTableAction());

      // Looks up the schema column with the given index and asks the subclass's type checker
      // whether its type is a string type. The indexes tested come from the same schema, so the
      // lookup finds a column; with duplicate indexes the first one wins.
      IntPredicate isStringType = columnIndex -> {
        PlatformFieldRepresentation name = params
          .schema()
          .stream()
          .filter(c -> c.index == columnIndex)
          .findFirst()
          .orElseThrow()
          ;
        return getDataTypeChecker().isStringDataType(name.type.name);
      };

      // Projection follows schema order, so a schema listing indexes 2 then 0 yields ColumnInfo
      // for column 2 first, then column 0.
      int[] columnIndexes = params.schema().stream().mapToInt(v -> v.index).toArray();
      RowsReader.ColumnInfo[] projectedColumns = Arrays.stream(columnIndexes)
              .boxed()
              .map(index -> new RowsReader.ColumnInfo(index, isStringType.test(index)))
              .toArray(RowsReader.ColumnInfo[]::new);

      // Streams the rows as CSV straight into the upload, using the compression from the temporary
      // file configuration, which defaults to NONE.
      externalFileSystemManager.upload(
              externalFileSystemManager.getRootDirectory(input.fileSystemProperties()), params.temporaryFile().getPath(),
          new CsvInputStream(params.rowsReader().read(projectedColumns), abortTracker),
          params.fileSystemProperties(),
          params.temporaryFile().getCompression(), null);

      // Checked again after the upload, so the branch below acts on the table's state at this
      // point. ABORT still throws here if the table now exists.
      boolean targetTableExists = checkIfTableExistsAndAbortIfRequired(dataProvider,
        targetTable, dataProvider.getOrCreateAndCacheSqlQuoter(),params.existingTableAction());
      // Starts the transaction that the commit at the end closes; the DDL and the copy run between
      // them.
      dataProvider.executeQuery(getBulkLoadSqlGeneratorProvider().getTransactionSqlGenerator().generateStartTransaction(), abortTracker);

      if (targetTableExists) {
        // RENAME moves the old table aside under a timestamp suffix and RECREATE drops it; both
        // then create a fresh table. ABORT never reaches this point with an existing table,
        // because the check above already threw.
        switch (params.existingTableAction()) {
          case RENAME:
            dataProvider.executeQuery(
                    getBulkLoadSqlGeneratorProvider()
                            .getRenameUserInputTableWithSuffixGenerator(targetTable)
                            .generateRenameWithSuffixSql(LocalDateTime.now().format(RENAME_TABLE_SUFFIX_FORMAT)), abortTracker);
            createTable(dataProvider, targetTable);
            break;
          case RECREATE:
            dataProvider.executeQuery(
                    getBulkLoadSqlGeneratorProvider()
                            .getDropTableSqlGenerator(targetTable.getSqlPath())
                            .generateDropTable(), abortTracker);
            createTable(dataProvider, targetTable);
            break;
          case ABORT:
            // do nothing
          default:
        }
      } else {
        createTable(dataProvider, targetTable);
      }

      // Loads the staged file into the table, converting the file system options into the
      // properties type the copy generator expects.
      dataProvider.executeQuery(getBulkLoadSqlGeneratorProvider().getCopyTableSqlGenerator(targetTable)
              .generateCopy(fromRepresentation(params.fileSystemProperties()), params.temporaryFile()),
        abortTracker
      );

      dataProvider.executeQuery(getBulkLoadSqlGeneratorProvider().getTransactionSqlGenerator().generateCommitTransaction(), abortTracker);

      return new BulkLoadResult("Success");
    } catch (QuabevelAbortedException e) {
      throw e;
    } catch (Exception e) {
      // Any other failure after an abort, such as a query cut short by cancellation, is reported
      // as an abort rather than a load error.
      if (abortTracker != null && abortTracker.isAborted()) {
        throw abortTracker.createAbortedException(e);
      }

      // Existing BulkLoadExceptions keep their specific message; all others are wrapped with the
      // cause's message.
      if (e instanceof BulkLoadException) {
        throw (BulkLoadException) e;
      } else {
        throw new BulkLoadException(e.getMessage(), e);
      }
    } finally {
      // Runs after both success and failure, through compensate, so an error while deleting is
      // logged instead of replacing the load's outcome.
      compensate(() -> {
        if (!params.keepFileAfterLoad()) {
          externalFileSystemManager.delete(externalFileSystemManager
                                                   .getRootDirectory(params.fileSystemProperties()),
                                           params.temporaryFile().getPath(),
                                           params.fileSystemProperties(), null);
        }
      });
    }
  }

  /**
   * Only S3 and Azure Blob are mapped. Any other type throws IllegalArgumentException, which
   * doLoad wraps into BulkLoadException.
   */
  ExternalFSProperties fromRepresentation(ExternalFSOptionsRepresentation externalFSOptionsRepresentation) {
    if (externalFSOptionsRepresentation.type == FileSystemType.S3) {
      return S3Properties.create(externalFSOptionsRepresentation.getProperties());
    } else if (externalFSOptionsRepresentation.type == FileSystemType.AZURE_BLOB) {
      return AzureBlobProperties.create(externalFSOptionsRepresentation.getProperties());
    } else {
      throw new IllegalArgumentException(String.format("FS '%s' not supported", externalFSOptionsRepresentation.type));
    }
  }

   private void createTable(DataProvider dataProvider, AbstractTable targetTable) {
    String es = getBulkLoadSqlGeneratorProvider().getTableDdlGenerator(targetTable).generate();
    dataProvider.executeQuery(es, abortTracker);
  }

  /**
   * Returns whether the table exists and throws only when it exists and the action is ABORT;
   * RENAME and RECREATE leave the decision to the caller.
   */
  private boolean checkIfTableExistsAndAbortIfRequired(
          DataProvider dataProvider,
          AbstractTable table,
          SqlQuoter quoter,
          ExistingTableAction action
  ) {
    boolean tableExists = tableExists(dataProvider, table, quoter);
    if (action == ExistingTableAction.ABORT && tableExists) {
      throw BulkLoadException.tableAlreadyExists(table.getFqn());
    }
    return tableExists;
  }

  @Override
  public String getPlatform() {
    return platformInstance.getPlatformInfo().getPlatform().getId();
  }

  @Override
  public AbortTracker getAbortTracker() {
    return abortTracker;
  }

  protected abstract BulkLoadParams fixOverridesAndExtraProperties(BulkLoadParams params);

  protected abstract DataTypeChecker getDataTypeChecker();

  protected abstract BulkLoadSqlGeneratorProvider getBulkLoadSqlGeneratorProvider();

  protected abstract AbstractTable getTargetTable(String targetTableName, BulkLoadParams params);

  protected abstract Collection<DataTypeDescription> getPrimitiveDataTypes();

  /**
   * An abort may leave the thread interrupted, which could stop cleanup I/O. The flag is cleared
   * and not restored, and any exception from the action is logged and swallowed.
   */
  protected void compensate(Runnable action) {
    // Clear interrupted flag for compensation actions
    Thread.interrupted();
    try {
      action.run();
    } catch (Exception e) {
      log.error(e.getMessage(), e);
    }
  }

  /**
   * Convenience form that wraps the single defaults into one-element lists.
   */
  protected BulkLoadParams fixOverridesAndExtraProperties(
          BulkLoadParams params, String defaultOverride, String defaultExtraProperty
  ) {
    return fixOverridesAndExtraProperties(params, List.of(defaultOverride), List.of(defaultExtraProperty));
  }

  /**
   * Rebuilds the parameters with every field copied unchanged except connection overrides and
   * extra properties. Each of those two is fixed against its defaults, with the other collection
   * passed alongside.
   */
  protected BulkLoadParams fixOverridesAndExtraProperties(
          BulkLoadParams params, List<String> defaultOverrides, List<String> defaultExtraProperties
  ) {
    return new BulkLoadParams(
        params.targetTableName(),
        params.existingTableAction(),
        params.schema(),
        params.advancedTableConfiguration(),
        CommonDataInsertUtils.fixCollection(params.connectionOverrides(), defaultOverrides, params.connectionExtraProperties()),
        CommonDataInsertUtils.fixCollection(params.connectionExtraProperties(), defaultExtraProperties, params.connectionOverrides()),
        params.rowsReader(),
        params.advancedQueryOptions(),
        params.existingFileAction(),
        params.keepFileAfterLoad(),
        params.temporaryFile(),
        params.fileSystemProperties()
    );
  }

  /**
   * Picks the first primitive type whose name or any alias equals the requested name, ignoring
   * case, and throws QuabevelRuntimeException when none matches. Precision and scale are kept only
   * where that type supports them: for a type without scale support, scale 2 becomes null.
   */
  protected BaseDataType buildDataType(String type, Long prec, Integer scale) {
    val primitiveDataType =
        getPrimitiveDataTypes().stream()
                               .filter(p -> DataTypeUtils.expandWithAliases(List.of(p))
                                                         .stream().anyMatch(type::equalsIgnoreCase))
                               .findFirst().orElseThrow(() ->
                                   new QuabevelRuntimeException(Messages.getDataTypeIsNotSupportedMessage(type)));
    return new BaseDataType(type,
                            primitiveDataType.isPrecisionSupported() ? prec : null,
                            primitiveDataType.isScaleSupported() ? scale : null
    );
  }

  /**
   * Builds the platform's existence query from the table's object name and parent names; the
   * driver version is supplied lazily, so it is read only if the generator asks for it. The table
   * counts as existing when the query returns any single value.
   */
  protected boolean tableExists(DataProvider dataProvider, AbstractTable table, SqlQuoter quoter) {
    String query = getBulkLoadSqlGeneratorProvider().getTableExistsGenerator(table.getDbObjectName(),
      table.getParentNames(), quoter).generateTableExists(() ->
        dataProvider.getConnectionInfo().getDriverVersion());

        return dataProvider.getSingleValue(query, abortTracker).isPresent();

  }

  @Override
  public void setQueryOrigin(@Nullable final QueryOrigin queryOrigin) {
    this.queryOrigin = queryOrigin;
  }
}
