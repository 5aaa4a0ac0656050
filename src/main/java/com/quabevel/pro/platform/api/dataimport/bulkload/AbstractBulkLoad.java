/*
 * Loads rows into a database table in bulk by staging them as a CSV file on an external file
 * system, from which the database copies them. doLoad drives the whole flow. Subclasses supply the
 * adjusted parameters, SQL generator, type checker, target table name and table metadata. This
 * class uploads the file, prepares the table inside a transaction, runs the copy and commits. The
 * abort tracker and query origin are shared by every query of a load, and the staged file is
 * removed afterwards unless the parameters ask to keep it.
 */
package com.quabevel.pro.platform.api.dataimport.bulkload;

import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.core.ExternalFSProperties;
import com.quabevel.pro.externalfs.core.azureblob.AzureBlobProperties;
import com.quabevel.pro.externalfs.core.s3.S3Properties;
import com.quabevel.pro.platform.api.dataimport.bulkload.sqlgenerator.BulkLoadSqlGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.Messages;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.SqlPathUtil;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractBulkLoad implements BulkLoad
{
    private static final Logger log = LoggerFactory.getLogger(AbstractBulkLoad.class);
    /**
     * Timestamp pattern for the suffix appended when an existing table is renamed; doLoad formats
     * LocalDateTime.now() with it.
     */
    private static final DateTimeFormatter RENAME_TABLE_SUFFIX_FORMAT = DateTimeFormatter.ofPattern("yyyy_MM_dd_hh_mm_ss");
    private final CommonPlatformInstance platformInstance;
    private final ExternalFileSystemManager externalFileSystemManager;
    /**
     * Nullable; when present it is passed to each query and to the CSV stream, and the catch block
     * uses it to decide whether a failure is reported as an abort.
     */
    private final AbortTracker abortTracker;

    /**
     * Set through setQueryOrigin and applied to each DataProvider that doLoad opens, so it must be
     * set before doLoad to take effect.
     */
    @Nullable
    private QueryOrigin queryOrigin;

    public AbstractBulkLoad(
            final CommonPlatformInstance platformInstance, 
            final ExternalFileSystemManager externalFileSystemManager,
            @Nullable final AbortTracker abortTracker)
    {
        this.platformInstance = platformInstance;
        this.externalFileSystemManager = externalFileSystemManager;
        this.abortTracker = abortTracker;
    }

    @Override
    public BulkLoadResult doLoad(final BulkLoadParams params)
    {
        // Subclasses adjust the connection overrides and extra properties here, and the result is
        // used for the rest of the load.
        final BulkLoadParams fixedParams = fixOverridesAndExtraProperties(params);

        // try-with-resources closes the provider after commit or failure, before the finally
        // block's cleanup runs.
        try (DataProvider dataProvider = platformInstance.createDataProvider(fixedParams.connectionOverrides().getParameters(),
                DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS))
        {
            dataProvider.setQueryOrigin(queryOrigin);
            // With ABORT, an existing staging file stops the load before anything is uploaded or
            // run.
            if (fixedParams.existingFileAction() == ExistingAuxiliaryFileAction.ABORT)
            {
                boolean fileExists = externalFileSystemManager.exists(
                        externalFileSystemManager.getRootDirectory(fixedParams.fileSystemProperties()),
                        fixedParams.temporaryFile().getPath(),
                        fixedParams.fileSystemProperties(),
                        null);

                if (fileExists)
                {
                    throw BulkLoadException.fileAlreadyExists(fixedParams.temporaryFile().getPath());
                }
            }

            DbObjectFqn targetTableFqn = getTargetTableFqn(fixedParams.targetTableName(), fixedParams);
            // This first table check fails fast on ABORT before the upload; its result is
            // discarded because the table is checked again after the upload.
            checkIfTableExistsAndAbortIfRequired(dataProvider, targetTableFqn, dataProvider.getOrCreateAndCacheSqlQuoter(), fixedParams.existingTableAction());

            // Looks up the schema column with the given index and asks the platform's
            // DataTypeChecker whether its type name is a string type; when indexes repeat, the
            // first match wins.
            IntPredicate isStringType = index -> {
                PlatformFieldRepresentation name = fixedParams.schema().stream().filter(column -> column.index == index).findFirst().orElseThrow();
                return getDataTypeChecker().isStringDataType(name.type.name);
            };

            // Builds one ColumnInfo per schema column in schema order, e.g. schema indexes [2, 0]
            // give ColumnInfo(2, ...) then ColumnInfo(0, ...), so the CSV columns follow the
            // schema's order.
            int[] columnIndexes = fixedParams.schema().stream().mapToInt(v -> v.index).toArray();
            RowsReader.ColumnInfo[] projectedColumns = Arrays.stream(columnIndexes)
                    .boxed()
                    .map(index -> new RowsReader.ColumnInfo(index, isStringType.test(index)))
                    .toArray(RowsReader.ColumnInfo[]::new);

            // Rows are read for the projected columns and encoded as CSV with the abort tracker
            // attached, then written to the temporary file path using its compression setting.
            externalFileSystemManager.upload(
                    externalFileSystemManager.getRootDirectory(params.fileSystemProperties()),
                    fixedParams.temporaryFile().getPath(),
                    new CsvInputStream(fixedParams.rowsReader().read(projectedColumns), abortTracker),
                    fixedParams.fileSystemProperties(),
                    fixedParams.temporaryFile().getCompression(),
                    null);

            // This second check reflects the table state after the upload, which may have changed
            // in the meantime; it still throws for ABORT, and its result picks the branch below.
            boolean targetTableExists = checkIfTableExistsAndAbortIfRequired(dataProvider, targetTableFqn, dataProvider.getOrCreateAndCacheSqlQuoter(), fixedParams.existingTableAction());

            // Table preparation and the copy run between the generated start and commit
            // statements.
            dataProvider.executeQuery(getBulkLoadSqlGenerator().generateStartTransaction(), abortTracker);
            if (targetTableExists)
            {
                // RECREATE drops and recreates the table, RENAME moves it aside with a timestamp
                // suffix and creates a new one, and any other action keeps the existing table so
                // the copy adds to it.
                switch (fixedParams.existingTableAction())
                {
                    case RECREATE:
                        dataProvider.executeQuery(getBulkLoadSqlGenerator().generateDropTable(targetTableFqn), abortTracker);
                        createTable(dataProvider, targetTableFqn, params);
                        break;
                    case RENAME:
                        dataProvider.executeQuery(getBulkLoadSqlGenerator().generateRenameWithSuffixSql(targetTableFqn, LocalDateTime.now().format(RENAME_TABLE_SUFFIX_FORMAT)), abortTracker);
                        createTable(dataProvider, targetTableFqn, params);
                        break;
                    default:
                        break;
                }
            }
            else
            {
                createTable(dataProvider, targetTableFqn, params);
            }
            // The file-system options are converted to typed properties for the copy statement;
            // only S3 and Azure Blob are accepted.
            dataProvider.executeQuery(getBulkLoadSqlGenerator().generateCopy(
                    targetTableFqn,
                    fromRepresentation(fixedParams.fileSystemProperties()),
                    fixedParams.temporaryFile()), abortTracker);
            dataProvider.executeQuery(getBulkLoadSqlGenerator().generateCommitTransaction(), abortTracker);
            return new BulkLoadResult("Success");
        }
        catch (QuabevelAbortedException e)
        {
            // Abort exceptions pass through unchanged instead of being wrapped by the generic
            // handler below.
            throw e;
        }
        catch (Exception e)
        {
            // A failure after an abort is reported as an abort that carries the original cause;
            // otherwise a BulkLoadException passes through, and anything else is wrapped in one
            // with the same message.
            if (abortTracker != null && abortTracker.isAborted())
            {
                throw abortTracker.createAbortedException(e);
            }
            if (e instanceof BulkLoadException)
            {
                throw (BulkLoadException) e;
            }
            throw new BulkLoadException(e.getMessage(), e);
        }
        finally
        {
            // Cleanup runs on success and on failure; compensate only logs its own errors, so they
            // never replace an exception that is already being thrown.
            compensate(() -> {
                if (!fixedParams.keepFileAfterLoad())
                {
                    externalFileSystemManager.delete(
                            externalFileSystemManager.getRootDirectory(fixedParams.fileSystemProperties()),
                            fixedParams.temporaryFile().getPath(),
                            fixedParams.fileSystemProperties(),
                            null);
                }
            });
        }
    }

    @Override
    public String getPlatform()
    {
        // Returns the id of the platform of the instance given at construction.
        return platformInstance.getPlatformInfo().getPlatform().getId();
    }

    @Override
    public AbortTracker getAbortTracker()
    {
        return abortTracker;
    }

    /**
     * Subclass hook whose result replaces the params for the whole load; the protected overloads
     * below can be used to build it.
     */
    protected abstract BulkLoadParams fixOverridesAndExtraProperties(BulkLoadParams params);

    protected abstract DataTypeChecker getDataTypeChecker();

    protected abstract BulkLoadSqlGenerator getBulkLoadSqlGenerator();

    protected abstract DbObjectFqn getTargetTableFqn(String tableName, BulkLoadParams params);

    protected abstract MetadataReader getTableMetadataReader(DbObjectFqn tableFqn, BulkLoadParams params);

    protected abstract Collection<DataTypeDescription> getPrimitiveDataTypes();

    /**
     * Maps the file-system type to its properties class; any type other than S3 or Azure Blob
     * throws IllegalArgumentException, which doLoad wraps in a BulkLoadException.
     */
    ExternalFSProperties fromRepresentation(ExternalFSOptionsRepresentation representation)
    {
        if (representation.type == FileSystemType.S3)
        {
            return S3Properties.create(representation.getProperties());
        }
        else if (representation.type == FileSystemType.AZURE_BLOB)
        {
            return AzureBlobProperties.create(representation.getProperties());
        }
        else
        {
            throw new IllegalArgumentException(String.format("FS '%s' not supported", representation.type));
        }
    }

    /**
     * Builds the DDL from the subclass's metadata reader for the table and runs it on the open
     * provider, inside doLoad's transaction.
     */
    private void createTable(DataProvider dataProvider, DbObjectFqn tableFqn, BulkLoadParams params)
    {
        String tableQuery = getBulkLoadSqlGenerator().generateTableDdl(
                tableFqn, getTableMetadataReader(tableFqn, params));

        dataProvider.executeQuery(tableQuery, abortTracker);
    }

    /**
     * Treats the table as existing when the generated existence query returns any value; throws
     * tableAlreadyExists for ABORT and otherwise returns the result.
     */
    private boolean checkIfTableExistsAndAbortIfRequired(DataProvider dataProvider, DbObjectFqn tableFqn,
                                                         SqlQuoter quoter, ExistingTableAction existingTableAction)
    {
        String query = getBulkLoadSqlGenerator().generateTableExists(tableFqn, quoter);
        boolean tableExists = dataProvider.getSingleValue(query, abortTracker).isPresent();
        if (existingTableAction == ExistingTableAction.ABORT && tableExists)
        {
            throw BulkLoadException.tableAlreadyExists(SqlPathUtil.toSqlPathString(tableFqn));
        }
        return tableExists;
    }

    /**
     * Clears the current thread's interrupt flag before running the cleanup, so it runs with the
     * flag cleared even after an interrupted load; its exceptions are logged, not rethrown.
     */
    protected void compensate(Runnable runnable)
    {
        Thread.interrupted();
        try
        {
            runnable.run();
        }
        catch (Exception e)
        {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * Convenience form for a single override and a single extra property, each wrapped in a
     * one-element list.
     */
    protected BulkLoadParams fixOverridesAndExtraProperties(BulkLoadParams params, String override, String extraProperty)
    {
        return fixOverridesAndExtraProperties(params, List.of(override), List.of(extraProperty));
    }

    /**
     * Rebuilds the params, copying every field except the connection overrides and extra
     * properties; each of those is passed through CommonDataInsertUtils.fixCollection together
     * with the other collection.
     */
    protected BulkLoadParams fixOverridesAndExtraProperties(BulkLoadParams params, List<String> overrides, List<String> extraProperties)
    {
        return new BulkLoadParams(
                params.targetTableName(),
                params.existingTableAction(),
                params.schema(),
                params.advancedTableConfiguration(),
                CommonDataInsertUtils.fixCollection(params.connectionOverrides(), overrides, params.connectionExtraProperties()),
                CommonDataInsertUtils.fixCollection(params.connectionExtraProperties(), extraProperties, params.connectionOverrides()),
                params.rowsReader(),
                params.advancedQueryOptions(),
                params.existingFileAction(),
                params.keepFileAfterLoad(),
                params.temporaryFile(),
                params.fileSystemProperties()
        );
    }

    /**
     * Finds the first primitive type whose name or alias equals the given type, ignoring case, or
     * throws QuabevelRuntimeException naming the unsupported type.
     */
    protected BaseDataType buildDataType(String type, Long precision, Integer scale)
    {
        DataTypeDescription description = getPrimitiveDataTypes().stream().filter(
                        primitiveDataType -> DataTypeUtils.expandWithAliases(List.of(primitiveDataType)).stream()
                                .anyMatch(type::equalsIgnoreCase))
                .findFirst()
                .orElseThrow(
                        () -> new QuabevelRuntimeException(Messages.getDataTypeIsNotSupportedMessage(type)));

        // Keeps precision and scale only where the matched description supports them, e.g. (type,
        // 10, 2) against a description that supports precision only yields precision 10 and scale
        // null.
        return new BaseDataType(type,
                description.isPrecisionSupported() ? precision : null,
                description.isScaleSupported() ? scale : null);
    }

    @Override
    public void setQueryOrigin(@Nullable final QueryOrigin queryOrigin)
    {
        this.queryOrigin = queryOrigin;
    }
}
