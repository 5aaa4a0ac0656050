/*
 * Reads column, constraint, partition and characteristic metadata for Databricks tables, views and
 * materialized views through JDBC metadata readers. Each public entry point opens a data provider,
 * where the catalog name is passed as a root entity category override. It builds a quoter and a
 * JdbcBaseMetadataReader on that provider and bundles them into a context for the private readers.
 * Column reading always runs first, and the constraint and characteristic reads depend on its
 * outcome. Failures are kept as Try values in the built metadata instead of being thrown, except
 * for SQLException from the provider itself.
 */
package platform.databricks.model.info.reader;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.JdbcBaseColumnInfo;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.databricks.DatabricksPlatformInfo;
import platform.databricks.DatabricksPlatformInstance;
import platform.databricks.jdbc.DatabricksDataProvider;
import platform.databricks.model.entity.DatabricksCatalog;
import platform.databricks.model.entity.DatabricksCatalogOverrideSource;
import platform.databricks.model.entity.DatabricksPartition;
import platform.databricks.model.entity.DatabricksSchema;
import platform.databricks.model.entity.api.DatabricksEntityWithColumns;
import platform.databricks.model.entity.api.DatabricksEntityWithPartition;
import platform.databricks.model.info.DatabricksEntityContentMetadataReaderContext;
import platform.databricks.model.info.datatype.DatabricksDataTypeConverter;
import platform.databricks.model.info.metadata.DatabricksEntityWithColumnsMetadata;
import platform.databricks.model.info.metadata.DatabricksPartitionValuesMetadata;
import platform.databricks.model.info.metadata.DatabricksSchemaTableMetadata;
import platform.databricks.model.info.metadata.DatabricksTableMetadata;

/**
 * Databricks Entity Content Metadata Reader.
 */
public class DatabricksEntityContentMetadataReader {
    private static final Logger log = LoggerFactory.getLogger(DatabricksEntityContentMetadataReader.class);

    /**
     * Reads all Table metadata for all Tables, Views, Materialized Views for a schema.
     *
     * @param platformInstance platform instance
     * @param schema           schema
     * @param abortedSource    abort signal
     * @param options          options
     * @return all Table metadata for all Tables, Views, Materialized Views for a schema
     * @throws SQLException if reading metadata fails
     */
    public DatabricksSchemaTableMetadata readSchemaTableContentMetadata(
        final DatabricksPlatformInstance platformInstance,
        final DatabricksSchema schema,
        final AbortedSource abortedSource,
        final DataProviderCreationOptions options) throws SQLException {

        // The schema's catalog name is passed as the root category override so that the connection
        // resolves unqualified metadata against that catalog; try-with-resources closes the
        // provider after the metadata is built.
        try (DatabricksDataProvider provider = platformInstance.createDataProvider(
            Map.of(DatabricksPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), schema.getCatalog().getName()),
            options)) {

            SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);

            // This reader receives the abort signal, so checkAborted in the private schema reader
            // can stop the work before columns are read.
            JdbcBaseMetadataReader reader = new JdbcBaseMetadataReader(
                provider.getMetadata(),
                quoter,
                abortedSource);
            DatabricksEntityContentMetadataReaderContext context = new DatabricksEntityContentMetadataReaderContext(reader, provider, quoter);

            return readSchemaTableContentMetadata(context, schema);
        }
    }

    /**
     * Reads columns metadata for a single Table, Views, Materialized Views.
     *
     * @param platformInstance platform instance
     * @param entityWithColumns entity with columns
     * @return columns for a single table, view, or materialized view
     * @throws SQLException if reading metadata fails
     */
    public DatabricksEntityWithColumnsMetadata readEntityWithColumnsMetadata(
        final DatabricksPlatformInstance platformInstance,
        final DatabricksEntityWithColumns entityWithColumns) throws SQLException {

        // Delegates to the batch reader with a one-element list; that reader adds exactly one
        // result per entity, so index 0 is this entity's metadata.
        List<DatabricksEntityWithColumnsMetadata> result = readEntityContentMetadata(platformInstance, List.of(entityWithColumns));
        return result.get(0);
    }

    /**
     * Reads columns metadata for all Tables, Views, Materialized Views.
     *
     * @param platformInstance platform instance
     * @param entities         entities to read columns metadata for
     * @return columns for all tables, views, or materialized views
     * @throws SQLException if reading metadata fails
     */
    public List<DatabricksEntityWithColumnsMetadata> readEntityContentMetadata(
        final DatabricksPlatformInstance platformInstance,
        final Collection<ModelEntity> entities) throws SQLException {

        // Kept mutable because results from every catalog group are appended to it; a null or
        // empty input returns it empty.
        List<DatabricksEntityWithColumnsMetadata> result = new ArrayList<>();

        if (entities == null || entities.isEmpty()) {
            return result;
        }

        // Entities are grouped so each catalog opens one provider. Entities that are not catalog
        // override sources all fall under the empty key. Output order follows this map's iteration
        // order across catalogs and input order only within a catalog.
        Map<String, List<ModelEntity>> entitiesByCatalog = entities.stream()
            .collect(Collectors.groupingBy(DatabricksEntityContentMetadataReader::getConnectionCatalogName));

        for (Map.Entry<String, List<ModelEntity>> catalogEntities : entitiesByCatalog.entrySet()) {
            // A blank key means no override, so those entities use the provider's default catalog;
            // cached connections are allowed here for every group.
            DataProvider provider = platformInstance.createDataProvider(
                CommonStringUtils.isBlank(catalogEntities.getKey())
                    ? Map.of()
                    : Map.of(DatabricksPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), catalogEntities.getKey()),
                DataProviderCreationOptions.USE_CACHED_CONNECTIONS);

            try {
                // The quoter is obtained from the provider opened for this catalog, so quoting
                // rules match that connection.
                SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);

                // Unlike the schema-level reader, no abort signal is passed, so abort checks are
                // skipped for this path.
                JdbcBaseMetadataReader reader = new JdbcBaseMetadataReader(provider.getMetadata(), quoter);
                DatabricksEntityContentMetadataReaderContext context = new DatabricksEntityContentMetadataReaderContext(reader, provider, quoter);

                for (ModelEntity entity : catalogEntities.getValue()) {
                    // The cast throws ClassCastException for any entity that does not have
                    // columns, which aborts the whole batch.
                    result.add(readEntityWithColumnsMetadata((DatabricksEntityWithColumns) entity, context));
                }
            } finally {
                // Runs even when reading throws, so each catalog's provider is closed before the
                // next group or the exception propagates.
                CommonUtils.safeClose(log, provider);
            }
        }

        return result;
    }

    /**
     * Reads partition values for the partition columns.
     *
     * @param platformInstance platform instance
     * @param partition        partitioned entity
     * @return partition values metadata
     * @throws SQLException if reading fails
     */
    public DatabricksPartitionValuesMetadata readPartitionValuesMetadata(
        final DatabricksPlatformInstance platformInstance,
        final DatabricksPartition partition) throws SQLException {

        DatabricksEntityWithPartition entity = partition.getParent();

        // A null override map leaves the provider on its default catalog; the fully qualified
        // catalog, schema and table names passed below identify the table instead.
        try (DatabricksDataProvider provider = platformInstance.createDataProvider(null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            return new DatabricksPartitionValuesMetadata(
                entity,
                DatabricksPartitionReader.readTablePartitions(
                    entity.getSchema().getCatalog().getDbObjectName(),
                    entity.getSchema().getDbObjectName(),
                    entity.getDbObjectName(),
                    provider,
                    platformInstance.getOrCreateSqlQuoter(() -> provider)));
        }
    }

    /*
    Reads columns metadata for an entity with columns.
     */
    private static DatabricksEntityWithColumnsMetadata readEntityWithColumnsMetadata(
        final DatabricksEntityWithColumns entity,
        final DatabricksEntityContentMetadataReaderContext context) throws SQLException {

        DatabricksEntityWithColumnsMetadata.DatabricksEntityWithColumnsMetadataBuilder builder = DatabricksEntityWithColumnsMetadata.createBuilder(entity);

        JdbcBaseMetadataReader reader = context.getReader();
        // A column read failure is logged and stored rather than thrown, so the builder can still
        // report the failure to callers.
        Try<List<JdbcBaseColumnInfo>> tryColumns = Try.of(() -> readColumns(entity, reader)).onFailure(e -> log.error(e.getMessage(), e));
        builder.columns(tryColumns);

        // For a Try, isEmpty is true on failure; constraints are read only when columns were read
        // and at least one exists.
        if (!tryColumns.isEmpty() && !tryColumns.get().isEmpty()) {
            DatabricksTableMetadata tableMetadata = DatabricksTableMetadataReader.readTableMetadata(entity, context).get();

            // When the table metadata carries an error message, only that message is copied and
            // the five constraint and characteristic values stay unset.
            if (Objects.nonNull(tableMetadata)) {
                if (CommonStringUtils.isBlank(tableMetadata.getInformationErrorMessage())) {
                    builder.primaryKey(tableMetadata.getPrimaryKey());
                    builder.foreignKeys(tableMetadata.getForeignKeys());
                    builder.checkConstraints(tableMetadata.getCheckConstraint());
                    builder.characteristics(tableMetadata.getCharacteristics());
                    builder.partition(tableMetadata.getPartition());
                } else {
                    builder.informationErrorMessage(tableMetadata.getInformationErrorMessage());
                }
            }
        } else if (reader.verifyTableExists(
            entity.getSchema().getName(),
            ModelEntityUtils.entityCategoryToTableType(entity.getCategory()),
            entity.getName())) {

            // Only a failed column read is copied into the five dependent values; an existing
            // table with zero columns leaves them unset.
            tryColumns.onFailure(e -> {
                builder.primaryKey(Try.failure(e));
                builder.foreignKeys(Try.failure(e));
                builder.checkConstraints(Try.failure(e));
                builder.characteristics(Try.failure(e));
                builder.partition(Try.failure(e));
            });
        } else {
            // The table was not found under its category's table type, which is reported instead
            // of any column failure.
            builder.isEntityFound(false);
        }

        return builder.build();
    }

    /*
    Reads columns for an entity with columns.
     */
    private static List<JdbcBaseColumnInfo> readColumns(
        final DatabricksEntityWithColumns entity,
        final JdbcBaseMetadataReader reader) throws SQLException {

        // The columns are copied into a new ArrayList so the sort below can reorder them in place.
        ArrayList<JdbcBaseColumnInfo> columns = new ArrayList<>(
            reader.readColumnsForDatabaseAndSchemaAndTable(
                entity.getCatalog().getUnquotedName(),
                entity.getSchema().getUnquotedName(),
                entity.getUnquotedName(),
                new DatabricksDataTypeConverter()));

        if (columns.isEmpty()) {
            return List.of();
        }

        // Sorts by ordinal position, so columns reported as 3, 1, 2 come back as 1, 2, 3.
        columns.sort(Comparator.comparing(JdbcBaseColumnInfo::getPosition));

        return columns;
    }

    /*
    Reads Tables, Views, Materialized Views metadata for a schema.
     */
    private static DatabricksSchemaTableMetadata readSchemaTableContentMetadata(
        final DatabricksEntityContentMetadataReaderContext context,
        final DatabricksSchema schema) {

        JdbcBaseMetadataReader reader = context.getReader();
        // Checked once before the schema-wide column query, which is the only abort check in this
        // path.
        checkAborted(reader.getAbortedSource());

        // A single query reads all columns in the schema, rather than one query per table.
        Try<Map<DbObjectName, List<JdbcBaseColumnInfo>>> tryColumns = Try.of(() -> readColumnsByTable(schema, reader))
            .onFailure(e -> log.error(e.getMessage(), e));
        DatabricksSchemaTableMetadata.DatabricksSchemaTableMetadataBuilder builder = DatabricksSchemaTableMetadata.builder()
            .columnsByTable(tryColumns);

        // Read entity information only for a successfully read entity.
        tryColumns.onSuccess(columns -> builder.tableMetadataByTable(DatabricksTableMetadataReader.readSchemaTableMetadata(schema, context)))
            .onFailure(t -> builder.tableMetadataByTable(Try.failure(t)));

        return builder.build();
    }

    /*
    Checks whether the abort signal was raised.
    */
    private static void checkAborted(final AbortedSource abortedSource) {
        // A null abort source means the reader was built without one, and no check is made.
        if (abortedSource != null) {
            abortedSource.checkAborted();
        }
    }

    /*
    Reads columns for table entities.
     */
    private static Map<DbObjectName, List<JdbcBaseColumnInfo>> readColumnsByTable(
        final DatabricksSchema schema, final JdbcBaseMetadataReader reader) throws SQLException {

        // The key keeps the table name as reported and an unquoted form, so tables are grouped by
        // the exact reported name.
        Function<JdbcBaseColumnInfo, DbObjectName> groupingByFunction = info -> new DbObjectName(info.getTable(),
            reader.getQuoter().unquoteIdentifierIfQuoted(info.getTable()));

        Map<DbObjectName, List<JdbcBaseColumnInfo>> columnsByTable = reader.readColumnsForDatabaseAndSchema(
                schema.getCatalog().getUnquotedName(),
                schema.getUnquotedName(),
                new DatabricksDataTypeConverter())
            .stream()
            .collect(Collectors.groupingBy(groupingByFunction));

        // Each table's list is sorted by position in place, as groupingBy collects into mutable
        // lists.
        columnsByTable.values().forEach(tableColumns -> tableColumns.sort(Comparator.comparing(JdbcBaseColumnInfo::getPosition)));

        return columnsByTable;
    }

    /*
    Returns the catalog name for an entity, if applicable.
     */
    private static String getConnectionCatalogName(final ModelEntity entity) {
        // Only override sources carry a catalog; their catalog name selects the connection
        // override in the batch reader.
        if (entity instanceof DatabricksCatalogOverrideSource) {
            DatabricksCatalog catalog = ((DatabricksCatalogOverrideSource) entity).getCatalog();
            return catalog.getName();
        }

        // The empty name groups these entities together and tells the batch reader to open a
        // provider without an override.
        return "";
    }
}
