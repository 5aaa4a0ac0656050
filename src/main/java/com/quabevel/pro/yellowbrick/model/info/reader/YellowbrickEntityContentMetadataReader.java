/*
 * Reads content metadata (columns, constraints and operator functions) for Yellowbrick model
 * entities and schemas by opening a data provider on the right database and passing it to the
 * Postgres-based column, constraint and operator readers. Entity reads are grouped by database
 * name, so each group shares one provider, quoter and JDBC metadata reader. Schema-wide reads open
 * one provider on the schema's database. Each provider is closed in a finally block once its reads
 * end. A failed column read is stored in the built metadata as a failed Try instead of being
 * thrown, and its cause is reused for the categories that depend on columns.
 */
package com.quabevel.pro.yellowbrick.model.info.reader;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.BaseColumnInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.postgres.base.old.model.entity.operator.AbstractPostgresPlatformOperator;
import com.quabevel.pro.postgres.base.old.model.info.metadata.AbstractPostgresPlatformEntityContentMetadata;
import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformOperatorContentMetadata;
import com.quabevel.pro.postgres.base.old.model.info.reader.PostgresPlatformColumnReader;
import com.quabevel.pro.postgres.base.old.model.info.reader.PostgresPlatformEntityContentReaderContext;
import com.quabevel.pro.postgres.base.old.model.info.reader.constraint.PostgresPlatformConstraintReader;
import com.quabevel.pro.postgres.base.old.model.info.reader.operator.PostgresPlatformOperatorReader;
import com.quabevel.pro.yellowbrick.YellowbrickPlatformInstance;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickDatabaseOverrideSource;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickSchema;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;
import com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypeConverter;
import com.quabevel.pro.yellowbrick.model.info.metadata.YellowbrickEntityWithColumnsMetadataFactory;
import com.quabevel.pro.yellowbrick.model.info.metadata.YellowbrickSchemaTableContentMetadata;
import com.quabevel.pro.yellowbrick.model.info.metadata.YellowbrickTableContentMetadata;

import io.vavr.control.Try;

import jakarta.inject.Inject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import static com.quabevel.amp.platformplugin.util.ModelEntityUtils.entityCategoryToTableType;
import static com.quabevel.amp.platformplugin.util.ModelEntityUtils.runIfSupports;
import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.REFERENCED_BY;
import static com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions.USE_CACHED_CONNECTIONS;
import static com.quabevel.pro.yellowbrick.YellowbrickPlatformInfo.ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypeConverter.DATA_TYPE_CONVERTER;
import static java.util.stream.Collectors.toMap;

@Getter
@Slf4j
public class YellowbrickEntityContentMetadataReader {
    /**
     * Reads table-level and schema-level constraints, which need a map from column position to
     * database column name.
     */
    private final PostgresPlatformConstraintReader postgresPlatformConstraintReader;
    /**
     * Loads operator functions for operator entities in readOperatorContentMetadata.
     */
    private final PostgresPlatformOperatorReader operatorReader;

    @Inject
    public YellowbrickEntityContentMetadataReader(PostgresPlatformConstraintReader postgresPlatformConstraintReader,
                                                  PostgresPlatformOperatorReader operatorReader) {
        this.postgresPlatformConstraintReader = postgresPlatformConstraintReader;
        this.operatorReader = operatorReader;
    }

    /**
     * Wraps the entity in a one-element list and takes the single result. The cast holds because
     * the private dispatch sends every YellowbrickEntityWithColumns to the branch that returns
     * YellowbrickTableContentMetadata.
     */
    public YellowbrickTableContentMetadata readEntityWithColumnsMetadata(YellowbrickPlatformInstance platformInstance,
                                                                         YellowbrickEntityWithColumns entity)
            throws SQLException {
        var result = readEntityContentMetadata(platformInstance, List.of(entity));
        return (YellowbrickTableContentMetadata) result.get(0);
    }

    public List<AbstractPostgresPlatformEntityContentMetadata> readEntityContentMetadata(
            YellowbrickPlatformInstance platformInstance, Collection<ModelEntity> entities) throws SQLException {
        var result = new ArrayList<AbstractPostgresPlatformEntityContentMetadata>();
        // A null or empty input returns an empty list without creating any data provider.
        if ((entities == null) || entities.isEmpty()) return result;

        // one data provider per database the entities belong to
        var entitiesByDatabase = entities.stream().collect(Collectors.groupingBy(YellowbrickEntityContentMetadataReader::getConnectionDatabaseName));
        for(var databaseEntities: entitiesByDatabase.entrySet()) {
            // A blank key passes no override, so the provider keeps its default database.
            // Otherwise the root category's override name is mapped to the group's database name.
            var provider = platformInstance.createDataProvider(isBlank(databaseEntities.getKey())
                    ? Map.of()
                    : Map.of(ROOT_ENTITY_CATEGORY.getOverrideName(), databaseEntities.getKey()), USE_CACHED_CONNECTIONS);
            try {
                // The supplier hands this group's provider to the instance in case it must create
                // a quoter.
                var quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
                var reader = new JdbcBaseMetadataReader(provider.getMetadata(), quoter);
                // One context per group bundles the instance, provider, quoter and JDBC reader,
                // and all entities of that database reuse it.
                var context = new PostgresPlatformEntityContentReaderContext(platformInstance, provider, quoter, reader);
                for(var entity: databaseEntities.getValue()) {
                    // An exception for any entity propagates out of the whole call and discards
                    // the results gathered so far.
                    result.add(this.readEntityContentMetadata(entity, context));
                }
            } finally {
                // Runs even when a read throws, so the provider is closed before the exception
                // leaves the method.
                CommonUtils.safeClose(log, provider);
            }
        }
        return result;
    }

    public YellowbrickSchemaTableContentMetadata readSchemaTableContentMetadata(YellowbrickPlatformInstance platformInstance,
                                                                                YellowbrickSchema schema,
                                                                                AbortedSource abortedSource,
                                                                                DataProviderCreationOptions options) throws SQLException {
        // Unlike the per-entity path, this always overrides the database with the schema's
        // database name and uses the caller's creation options.
        var provider = platformInstance.createDataProvider(Map.of(ROOT_ENTITY_CATEGORY.getOverrideName(), schema.getDatabase().getName()), options);
        try {
            var quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
            return this.readSchemaTableContentMetadata(platformInstance, schema, provider, quoter, abortedSource);
        } finally {
            CommonUtils.safeClose(log, provider);
        }
    }

    /**
     * Types are checked in order: entities with columns first, then operators. Any other entity
     * raises QuabevelRuntimeException with the unknown-entity message.
     */
    private AbstractPostgresPlatformEntityContentMetadata readEntityContentMetadata(
            ModelEntity entity,
            PostgresPlatformEntityContentReaderContext context) throws SQLException {
        if(entity instanceof YellowbrickEntityWithColumns) {
            return this.readEntityWithColumnsMetadata((YellowbrickEntityWithColumns) entity, context);
        }
        if(entity instanceof AbstractPostgresPlatformOperator) {
            return this.readOperatorContentMetadata((AbstractPostgresPlatformOperator) entity, context.connectedMetadataReaderContext);
        }
        throw new QuabevelRuntimeException(Messages.getUnknownEntityToLoadContentMessage(entity));
    }

    private YellowbrickTableContentMetadata readEntityWithColumnsMetadata(
            YellowbrickEntityWithColumns entity,
            PostgresPlatformEntityContentReaderContext context) throws SQLException {
        var builder = YellowbrickEntityWithColumnsMetadataFactory.createBuilder(entity);
        // The result comes back as a Try, so a failed column query ends up in the metadata instead
        // of escaping this method.
        var tryColumns = PostgresPlatformColumnReader.readColumns(
                entity.getUnquotedName(),
                entity.getSchema().getUnquotedName(),
                entity.getDatabase().getServer().getPostgresProps().getColumnFeatures(),
                context.provider,
                context.quoter,
                DATA_TYPE_CONVERTER);
        builder.columns(tryColumns);
        if (tryColumns.isSuccess()) {
            // An empty column list is ambiguous, so table existence is verified using the table
            // type derived from the entity's category. If the table is missing, the entity is
            // marked not found and constraints are skipped. A table that exists with no columns
            // still gets constraints read.
            if (tryColumns.get().isEmpty() && !context.reader
                    .verifyTableExists(
                            entity.getDatabase().getUnquotedName(),
                            entity.getSchema().getUnquotedName(),
                            entityCategoryToTableType(entity.getCategory()),
                            entity.getUnquotedName())) {
                builder.isEntityFound(false);
            } else {
                // Columns are turned into a position-to-database-name map; toMap throws
                // IllegalStateException if two columns report the same position.
                builder.constraints(postgresPlatformConstraintReader.readTableConstraints(
                        entity,
                        entity.getSchema().getUnquotedName(),
                        entity.getDatabase().getServer().getPostgresProps().getMetadataFeatures(),
                        tryColumns.get().stream().collect(toMap(BaseColumnInfo::getPosition, info -> info.getHeader().getDbObjectName())),
                        Map.of(),
                        context.connectedMetadataReaderContext));
            }
        } else {
            // The column-read cause is passed to runIfSupports for the index category, and below
            // for the foreign key, referenced-by, unique key and check constraint categories.
            runIfSupports(entity, EntityCategory.INDEXES, () -> Try.failure(tryColumns.getCause()));
            runIfSupports(entity,
                    () -> Try.failure(tryColumns.getCause()),
                    FOREIGN_KEYS,
                    REFERENCED_BY,
                    EntityCategory.UNIQUE_KEYS,
                    EntityCategory.CHECK_CONSTRAINTS);
        }
        // On every path the builder already holds the column Try, so build always reflects the
        // column outcome.
        return builder.build();
    }

    private YellowbrickSchemaTableContentMetadata readSchemaTableContentMetadata(YellowbrickPlatformInstance platformInstance,
                                                                                 YellowbrickSchema schema,
                                                                                 DataProvider provider,
                                                                                 SqlQuoter quoter,
                                                                                 AbortedSource abortedSource) {
        // Checks for an abort before any query is issued; a null source skips the check.
        checkAborted(abortedSource);
        var unquotedSchema = schema.getUnquotedName();
        var context = new ConnectedMetadataReaderContextWithQuoter<>(platformInstance, abortedSource, quoter, provider);
        // Reads the columns of every table in the schema in one call, keyed by table, honouring
        // the abort source.
        var tryColumnsByTable = PostgresPlatformColumnReader.readColumns(unquotedSchema,
                schema.getDatabase().getServer().getPostgresProps().getColumnFeatures(),
                provider,
                quoter,
                YellowbrickDataTypeConverter.DATA_TYPE_CONVERTER,
                abortedSource);
        YellowbrickSchemaTableContentMetadata.YellowbrickSchemaTableContentMetadataBuilder builder = YellowbrickSchemaTableContentMetadata.builder()
                .columnsByTable(tryColumnsByTable);
        // On success the constraint reader gets one position-to-name map per table. On failure,
        // indexes and constraints are both set to failures carrying the same throwable, so
        // consumers see the column error for all three.
        tryColumnsByTable.onSuccess(columns -> builder.constraintsByTableNameAndType(
                        postgresPlatformConstraintReader.readSchemaTableConstraints(unquotedSchema,
                                schema.getDatabase().getServer().getPostgresProps().getMetadataFeatures(),
                                columns.entrySet().stream()
                                        .collect(Collectors.toMap(Map.Entry::getKey,
                                                e -> e.getValue().stream().collect(toMap(BaseColumnInfo::getPosition, i -> i.getHeader().getDbObjectName())))),
                                Map.of(),
                                context)))
                .onFailure(t -> builder
                        .indexesByTable(Try.failure(t))
                        .constraintsByTableNameAndType(Try.failure(t)));
        return builder.build();
    }

    private static void checkAborted(AbortedSource abortedSource) {
        // Null-tolerant, so callers may pass no abort source.
        if(abortedSource != null) abortedSource.checkAborted();
    }

    /**
     * Returns "" for entities without a database override, which later selects the provider's
     * default database.
     */
    private static String getConnectionDatabaseName(ModelEntity entity) {
        return entity instanceof YellowbrickDatabaseOverrideSource
                ? ((YellowbrickDatabaseOverrideSource)entity).getDatabase().getName()
                : "";
    }

    private PostgresPlatformOperatorContentMetadata readOperatorContentMetadata(AbstractPostgresPlatformOperator operator,
                                                                                ConnectedMetadataReaderContextWithQuoter context) {
        // An empty result from the operator reader becomes a null function map, cast through the
        // raw Map type to the constructor's parameter.
        return new PostgresPlatformOperatorContentMetadata(operator,
                (Map) operatorReader.readOperatorFunctionsWithExceptions(operator, context).orElse(null));
    }
}
