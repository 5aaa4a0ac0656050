/*
 * Loads detailed content metadata for Greenplum tables and similar column-bearing entities,
 * operators and whole schemas, each over a short-lived data provider that is closed once the read
 * ends. The per-entity path groups entities by the database they must connect to and opens one
 * provider per group. It reads the distribution operators once per group and then dispatches each
 * entity to the column or operator reader. Column-bearing entities read their columns first, and
 * indexes, partitions, constraints and distribution are only read once columns load; if the column
 * read fails, that failure is copied into each of those parts. The schema path follows the same
 * column-first order but keys every result by table name.
 */
package com.quabevel.pro.greenplum.model.info.readers.table;

import com.quabevel.amp.platformplugin.AbstractLegacyPlatformInstance;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.BaseColumnInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.greenplum.GreenplumPlatformInfo;
import com.quabevel.pro.greenplum.GreenplumPlatformInstance;
import com.quabevel.pro.greenplum.model.entities.GreenplumDatabaseOverrideSource;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.server.GreenplumServer;
import com.quabevel.pro.greenplum.model.info.datatype.GreenplumDataTypeConverter;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumEntityWithColumnsMetadataFactory;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumExternalTableMetadata;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumSchemaTableContentMetadata;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumTableContentMetadata;
import com.quabevel.pro.greenplum.model.info.readers.GreenplumDistributedByReader;
import com.quabevel.pro.greenplum.model.info.readers.partitions.GreenplumPartitionsReader;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.postgres.base.old.model.entity.operator.AbstractPostgresPlatformOperator;
import com.quabevel.pro.postgres.base.old.model.info.index.PostgresPlatformIndexInfo;
import com.quabevel.pro.postgres.base.old.model.info.metadata.AbstractPostgresPlatformEntityContentMetadata;
import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformOperatorContentMetadata;
import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformServerProperties;
import com.quabevel.pro.postgres.base.old.model.info.reader.PostgresPlatformColumnReader;
import com.quabevel.pro.postgres.base.old.model.info.reader.constraint.PostgresPlatformConstraintIndexInfo;
import com.quabevel.pro.postgres.base.old.model.info.reader.constraint.PostgresPlatformConstraintReader;
import com.quabevel.pro.postgres.base.old.model.info.reader.index.PostgresPlatformIndexReader;
import com.quabevel.pro.postgres.base.old.model.info.reader.operator.PostgresPlatformOperatorReader;

import io.vavr.control.Try;

import jakarta.inject.Inject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GreenplumEntityContentMetadataReader {
    private static final Logger log = LoggerFactory.getLogger(GreenplumEntityContentMetadataReader.class);

    /**
     * Injected readers that are kept for the life of this object and reused by every read; the
     * getters at the end hand the same instances out.
     */
    private final PostgresPlatformConstraintReader constraintReader;
    private final PostgresPlatformOperatorReader operatorReader;
    private final PostgresPlatformIndexReader indexReader;

    @Inject
    public GreenplumEntityContentMetadataReader(PostgresPlatformConstraintReader constraintReader,
                                                PostgresPlatformOperatorReader operatorReader,
                                                PostgresPlatformIndexReader indexReader) {
        this.constraintReader = constraintReader;
        this.operatorReader = operatorReader;
        this.indexReader = indexReader;
    }

    /**
     * Wraps the single entity in a one-element list and takes the first result. Because the entity
     * is column-bearing, the dispatcher sends it to the column reader, so the cast to table
     * metadata holds and exactly one result comes back.
     */
    public GreenplumTableContentMetadata readEntityWithColumnsMetadata(GreenplumPlatformInstance platformInstance,
                                                                       GreenplumEntityWithColumns entity) throws SQLException {
        List<AbstractPostgresPlatformEntityContentMetadata> result = readEntityContentMetadata(platformInstance, List.of(entity));
        return (GreenplumTableContentMetadata) result.get(0);
    }

    public List<AbstractPostgresPlatformEntityContentMetadata> readEntityContentMetadata(GreenplumPlatformInstance platformInstance,
                                                                                         Collection<ModelEntity> entities) throws SQLException {
        // Returned as-is, so null or empty input yields an empty mutable list and no connection is
        // opened.
        List<AbstractPostgresPlatformEntityContentMetadata> result = new ArrayList<>();
        if (entities == null || entities.isEmpty()) {
            return result;
        }

        // Entities that carry no database get the key "" from getConnectionDatabaseName, so they
        // all share one group. Results are appended group by group in the map's iteration order,
        // which need not match the input order.
        Map<String, List<ModelEntity>> entitiesByDatabase =
                entities.stream().collect(Collectors.groupingBy(GreenplumEntityContentMetadataReader::getConnectionDatabaseName));

        for (Map.Entry<String, List<ModelEntity>> databaseEntities : entitiesByDatabase.entrySet()) {
            // A blank key means no override, so the provider connects to its default database;
            // otherwise the group's database name is passed under the root category's override
            // name. For example, group "sales" yields the map with that override set to "sales".
            DataProvider provider =
                    platformInstance.createDataProvider(CommonStringUtils.isBlank(databaseEntities.getKey()) ?
                                    Map.of() :
                                    Map.of(GreenplumPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), databaseEntities.getKey()),
                            DataProviderCreationOptions.USE_CACHED_CONNECTIONS);
            // The finally block closes the provider even if a reader throws, so each group's
            // connection is released before the next group opens its own.
            try {
                // The quoter is resolved through a supplier of this provider, so any connection
                // the quoter needs comes from the same database.
                SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
                // No abort source is passed here, so this path cannot be cancelled mid-read.
                ConnectedMetadataReaderContextWithQuoter context =
                        new ConnectedMetadataReaderContextWithQuoter<>(platformInstance, null, quoter, provider);
                // Distribution operators are read once per database and shared by every entity in
                // the group. The server version comes from the group's first entity; findFirst
                // cannot be empty because groupingBy never makes empty groups. The result stays a
                // Try, so a failure here does not stop the other reads.
                Try<Map<Long, String>> tryOperatorById =
                        GreenplumDistributedByReader.readDistrubutedByOperators(
                                ((GreenplumServer) ModelEntityUtils.getExistingParentByCategory(
                                        databaseEntities.getValue().stream().findFirst().orElseThrow(), EntityCategory.SERVERS))
                                        .getVersion(),
                                context);
                for (ModelEntity entity : databaseEntities.getValue()) {
                    result.add(readEntityContentMetadata(entity, tryOperatorById, context));
                }
            } finally {
                CommonUtils.safeClose(log, provider);
            }
        }

        return result;
    }

    public GreenplumSchemaTableContentMetadata readSchemaTableContentMetadata(GreenplumSchema schema,
                                                                              GreenplumPlatformInstance platformInstance,
                                                                              AbortedSource abortedSource,
                                                                              DataProviderCreationOptions options)
            throws SQLException {
        // Unlike the per-entity path, this always overrides the database with the schema's own
        // database and uses the caller's provider options as given.
        DataProvider provider = platformInstance.createDataProvider(
                Map.of(GreenplumPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), schema.getDatabase().getName()), options);
        try {
            SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
            // The JDBC reader wraps the provider's metadata together with the abort source, and
            // the private overload takes the abort source back from it.
            JdbcBaseMetadataReader reader = new JdbcBaseMetadataReader(provider.getMetadata(), quoter, abortedSource);
            return readSchemaTableContentMetadata(platformInstance, schema, provider, reader, quoter);
        } finally {
            // Closed after the private read returns or throws, so the connection never outlives
            // the call.
            CommonUtils.safeClose(log, provider);
        }
    }

    /**
     * Only two families are supported: entities with columns and operators. Anything else raises
     * QuabevelRuntimeException instead of returning partial metadata.
     */
    @SuppressWarnings("unchecked")
    private AbstractPostgresPlatformEntityContentMetadata readEntityContentMetadata(ModelEntity entity,
                                                                                    Try<Map<Long, String>> tryOperatorById,
                                                                                    ConnectedMetadataReaderContextWithQuoter context) {
        if (entity instanceof GreenplumEntityWithColumns) {
            return readEntityWithColumnsMetadata((GreenplumEntityWithColumns) entity, tryOperatorById, context);
        } else if (entity instanceof AbstractPostgresPlatformOperator) {
            return readOperatorContentMetadata((AbstractPostgresPlatformOperator) entity, context);
        }

        throw new QuabevelRuntimeException(Messages.getUnknownEntityToLoadContentMessage(entity));
    }

    private GreenplumTableContentMetadata readEntityWithColumnsMetadata(GreenplumEntityWithColumns entity,
                                                                        Try<Map<Long, String>> tryOperatorById,
                                                                        ConnectedMetadataReaderContextWithQuoter context) {
        // The factory picks the builder type from the entity; an external-table builder is what
        // later lets appendExternalTableOptions add options.
        GreenplumTableContentMetadata.GreenplumTableContentMetadataBuilder builder =
                GreenplumEntityWithColumnsMetadataFactory.createBuilder(entity);
        GreenplumSchema schema = entity.getSchema();

        // An empty result means the object no longer exists in the database. Then only
        // isEntityFound(false) is recorded, and no columns, indexes or other parts are read.
        GreenplumEntityWithColumnsReader.readEntityWithColumns(schema.getDbObjectName(), entity.getDbObjectName(),
                                entity.getCategory(),
                                schema.getDatabase().getServer().getVersion(),
                                context)
                .ifPresentOrElse(entityInfo -> {
                    // Columns are read by unquoted names; the column features from the server's
                    // Postgres properties shape which column attributes the query asks for.
                    Try<List<BaseTableColumnInfo>> tryColumns =
                            PostgresPlatformColumnReader.readColumns(entity.getUnquotedName(), entity.getSchema().getUnquotedName(),
                                    entity.getDatabase().getServer().getPostgresProps().getColumnFeatures(),
                                    context.getProvider(), context.getQuoter(), GreenplumDataTypeConverter.DATA_TYPE_CONVERTER);
                    builder.info(entityInfo)
                            .columns(tryColumns);
                    // Dependent parts are read only when columns load. On failure, the same
                    // throwable is stored in each part the entity's categories support, so the
                    // metadata shows why each part is missing.
                    tryColumns.onSuccess(columns -> onColumnSuccess(entity, columns, tryOperatorById, builder, context))
                            .onFailure(t -> {
                                ModelEntityUtils.runIfSupports(entity, EntityCategory.INDEXES, () -> builder.indexes(Try.failure(t)));
                                ModelEntityUtils.runIfSupports(entity, EntityCategory.TABLE_PARTITIONS,
                                        () -> builder.partitionCount(Try.failure(t)));
                                // Constraints are set if the entity supports any one of the listed
                                // key or check categories.
                                ModelEntityUtils.runIfSupports(entity, () -> builder.constraints(Try.failure(t)),
                                        EntityCategory.PRIMARY_KEYS,
                                        EntityCategory.FOREIGN_KEYS,
                                        EntityCategory.REFERENCED_BY,
                                        EntityCategory.UNIQUE_KEYS,
                                        EntityCategory.CHECK_CONSTRAINTS);

                                // Distribution applies only to holder entities, matching the
                                // success path in onColumnSuccess.
                                if (entity instanceof GreenplumDistributedByHolder) {
                                    builder.distributedByInfo(Try.failure(t));
                                }
                            });
                    // Runs whether or not columns loaded, so external table options are still read
                    // when the column query fails.
                    appendExternalTableOptions(entity, builder, context.getProvider());
                }, () -> builder.isEntityFound(false));

        return builder.build();
    }

    private void onColumnSuccess(GreenplumEntityWithColumns entity,
                                 List<BaseTableColumnInfo> columns,
                                 Try<Map<Long, String>> tryOperatorById,
                                 GreenplumTableContentMetadata.GreenplumTableContentMetadataBuilder builder,
                                 ConnectedMetadataReaderContextWithQuoter context) {
        // An empty column list leaves indexes, partitions, constraints and distribution unset on
        // the builder; nothing further is queried.
        if (!columns.isEmpty()) {
            GreenplumSchema schema = entity.getSchema();
            PostgresPlatformServerProperties postgresProps = schema.getDatabase().getServer().getPostgresProps();
            // The indexes Try is kept in a local because it feeds both the builder and the
            // constraint reader below.
            Try<List<PostgresPlatformIndexInfo>> tryIndexes =
                    indexReader.readIndexesForTable(
                            entity, context.getProvider(), context.getQuoter(), postgresProps.getMetadataFeatures());
            // On this path indexes, partitions and constraints are set without checking the
            // entity's supported categories, unlike the failure path.
            builder.indexes(tryIndexes)
                    .partitionCount(GreenplumPartitionsReader.readPartitionCount(entity, context.getProvider()))
                    .constraints(constraintReader.readTableConstraints(entity,
                            entity.getSchema().getUnquotedName(),
                            schema.getDatabase().getServer().getPostgresProps().getMetadataFeatures(),
                            columns.stream()
                                    .collect(Collectors.toMap(BaseColumnInfo::getPosition, i -> i.getHeader().getDbObjectName())),
                            tryIndexes
                                    .map(indexes -> indexes.stream()
                                            .collect(Collectors.toMap(BaseEntityInfo::getName,
                                                    ind -> new PostgresPlatformConstraintIndexInfo(
                                                            ind.getProperties().getSource(), ind.getProperties().getTableSpace()))))
                                    .getOrElseGet(t -> Map.of()),
                            context));

            // Uses the server version and the operator map read once per database in
            // readEntityContentMetadata.
            if (entity instanceof GreenplumDistributedByHolder) {
                builder.distributedByInfo(
                        GreenplumDistributedByReader.readTableDistributeBy(entity.getUnquotedName(),
                                schema.getUnquotedName(),
                                schema.getDatabase().getServer().getVersion(),
                                tryOperatorById, context));
            }
        }
    }

    private static void appendExternalTableOptions(GreenplumEntityWithColumns entity,
                                                   GreenplumTableContentMetadata.GreenplumTableContentMetadataBuilder builder,
                                                   DataProvider provider) {
        // The pattern match only succeeds for the external-table builder from the factory; other
        // tables get no options.
        if (builder instanceof GreenplumExternalTableMetadata.GreenplumExternalTableMetadataBuilder tableBuilder) {
            tableBuilder.options(GreenplumExternalTableOptionReader.readExternalTableOptions(entity, provider));
        }
    }

    private GreenplumSchemaTableContentMetadata readSchemaTableContentMetadata(AbstractLegacyPlatformInstance platformInstance,
                                                                               GreenplumSchema schema,
                                                                               DataProvider provider,
                                                                               JdbcBaseMetadataReader reader,
                                                                               SqlQuoter quoter) {
        // Checked before any query, so an already aborted request opens no further reads; a null
        // source is skipped.
        checkAborted(reader.getAbortedSource());

        String unquotedSchema = schema.getUnquotedName();
        PostgresPlatformServerProperties postgresProps = schema.getDatabase().getServer().getPostgresProps();
        ConnectedMetadataReaderContextWithQuoter connectedReaderContext =
                new ConnectedMetadataReaderContextWithQuoter<>(platformInstance, reader.getAbortedSource(), quoter, provider);

        // One query covers the whole schema and yields columns keyed by table name; everything
        // else below depends on it.
        Try<Map<String, List<BaseTableColumnInfo>>> tryColumnsByTable =
                PostgresPlatformColumnReader.readColumns(schema.getUnquotedName(),
                        postgresProps.getColumnFeatures(), provider, reader.getQuoter(),
                        GreenplumDataTypeConverter.DATA_TYPE_CONVERTER,
                        reader.getAbortedSource());
        GreenplumSchemaTableContentMetadata.GreenplumSchemaTableContentMetadataBuilder builder =
                GreenplumSchemaTableContentMetadata.builder()
                        .columnsByTable(tryColumnsByTable);

        // As in the per-entity path, dependent parts are read only after columns load, and a
        // column failure is copied into all four parts.
        tryColumnsByTable
                .onSuccess(columns -> {
                    // Indexes for the whole schema, keyed by table name, are reused both for the
                    // builder and for the constraint reader's index lookup.
                    Try<Map<String, List<PostgresPlatformIndexInfo>>> tryIndexesByName =
                            indexReader.readIndexesForSchema(
                                    schema.getDbObjectName(), provider, quoter, postgresProps.getMetadataFeatures(),
                                    reader.getAbortedSource());
                    builder.indexesByTable(tryIndexesByName)
                            .partitionCountByTable(
                                    GreenplumPartitionsReader.readPartitionCountByTable(schema, provider, reader.getAbortedSource()))
                            .constraintsByTableNameAndType(constraintReader.readSchemaTableConstraints(
                                    unquotedSchema,
                                    postgresProps.getMetadataFeatures(),
                                    columns.entrySet().stream()
                                            .collect(Collectors.toMap(Map.Entry::getKey,
                                                    e -> e.getValue().stream().collect(Collectors.toMap(BaseColumnInfo::getPosition,
                                                            i -> i.getHeader().getDbObjectName())))),
                                    tryIndexesByName
                                            .map(indexesByTableName -> indexesByTableName.entrySet().stream()
                                                    .collect(Collectors.toMap(Map.Entry::getKey,
                                                            e -> e.getValue().stream().collect(
                                                                    Collectors.toMap(BaseEntityInfo::getName,
                                                                            ind -> new PostgresPlatformConstraintIndexInfo(
                                                                                    ind.getProperties().getSource(),
                                                                                    ind.getProperties().getTableSpace()))))))
                                            .getOrElseGet(t -> Map.of()),
                                    connectedReaderContext))
                            .distributeByByTableName(GreenplumDistributedByReader.readSchemaDistributeBy(unquotedSchema,
                                    postgresProps.getPostgresPlatformVersion().getPlatformVersion(), connectedReaderContext));
                })
                .onFailure(t ->
                        builder.indexesByTable(Try.failure(t))
                                .partitionCountByTable(Try.failure(t))
                                .constraintsByTableNameAndType(Try.failure(t))
                                .distributeByByTableName(Try.failure(t)));

        // External table options are read for the schema after the column outcome, whether columns
        // loaded or failed.
        return builder
                .externalTableOptionsByTable(GreenplumExternalTableOptionReader.readExternalTableOptions(schema, provider,
                        reader.getAbortedSource()))
                .build();
    }

    /**
     * A null abort source means the read cannot be cancelled, so the check is skipped.
     */
    private static void checkAborted(AbortedSource abortedSource) {
        if (abortedSource != null) {
            abortedSource.checkAborted();
        }
    }

    /**
     * Only entities that carry a database get its name; all others return "", which the caller
     * treats as blank and connects without an override.
     */
    private static String getConnectionDatabaseName(ModelEntity entity) {
        return entity instanceof GreenplumDatabaseOverrideSource ?
                ((GreenplumDatabaseOverrideSource) entity).getDatabase().getName() : "";
    }

    /**
     * Only the operator and its context are used; the distribution operators and column reads do
     * not apply to operators.
     */
    private PostgresPlatformOperatorContentMetadata readOperatorContentMetadata(AbstractPostgresPlatformOperator operator,
                                                                                ConnectedMetadataReaderContextWithQuoter context) {
        // An empty result from the operator reader becomes null in the metadata rather than an
        // empty value.
        return new PostgresPlatformOperatorContentMetadata(operator,
                operatorReader.readOperatorFunctionsWithExceptions(operator, context).orElse(null));
    }

    /**
     * Exposes the injected reader so other code can use the same instance.
     */
    public PostgresPlatformConstraintReader getConstraintReader() {
        return constraintReader;
    }

    public PostgresPlatformOperatorReader getOperatorReader() {
        return operatorReader;
    }

    public PostgresPlatformIndexReader getIndexReader() {
        return indexReader;
    }
}
