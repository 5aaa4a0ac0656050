/*
 * Reads column metadata over JDBC for generic database entities, either for single table-like
 * entities or for every table of a schema or database at once. Each public method opens a
 * DataProvider scoped by a one-entry override map that names a database or schema. It then builds
 * a SqlQuoter and a JdbcBaseMetadataReader on that provider's metadata and hands off to a private
 * static helper, which picks the reader call from the types in the entity's parent chain. The
 * provider is closed in a finally block. Column reads are wrapped in Try, so a failed read is
 * stored in the returned metadata instead of being thrown.
 */
package com.quabevel.pro.generic.model.info.reader;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.pro.generic.jdbc.GenericJdbcPlatformInstance;
import com.quabevel.pro.generic.model.entity.GenericDatabase;
import com.quabevel.pro.generic.model.entity.GenericSchema;
import com.quabevel.pro.generic.model.entity.api.ContainerEntity;
import com.quabevel.pro.generic.model.entity.api.GenericEntityWithColumns;
import com.quabevel.pro.generic.model.info.datatype.GenericDataTypeConverter;
import com.quabevel.pro.generic.model.info.metadata.GenericEntityWithColumnsMetadata;
import com.quabevel.pro.generic.model.info.metadata.GenericSchemaTableContentMetadata;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.JdbcBaseColumnInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.quabevel.pro.common.utils.CommonUtils.safeClose;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static java.util.stream.Collectors.groupingBy;

public class GenericTableContentMetadataReader {
    /**
     * Used only to report problems when closing data providers through safeClose.
     */
    private static final Logger log = LoggerFactory.getLogger(GenericTableContentMetadataReader.class);

    /**
     * Reads EntityWithColumnsMetadata for EntityWithColumns instances
     *
     * @param platformInstance platform instance
     * @param entities         list of entities for which to read metadata
     * @return {@link List} of {@link GenericEntityWithColumnsMetadata} instances
     * @throws SQLException in case of DB problems
     */
    public List<GenericEntityWithColumnsMetadata> readEntityWithColumnsMetadata(
            final GenericJdbcPlatformInstance platformInstance,
            final Collection<GenericEntityWithColumns> entities) throws SQLException {
        // A null or empty collection yields this empty list, so the method never returns null.
        List<GenericEntityWithColumnsMetadata> result = new ArrayList<>();
        if (entities == null || entities.isEmpty()) {
            return result;
        }

        // Grouping by parent lets all entities of one database or schema share a single provider
        // and reader. Collectors.groupingBy rejects a null key with a NullPointerException, so
        // every entity must have a parent. The result follows the map's iteration order, which
        // need not match the input order.
        Map<ModelEntity, List<GenericEntityWithColumns>> entitiesByParent =
                entities.stream().collect(groupingBy(ModelEntity::getParent));

        // The category of one arbitrary entity's parent chooses the override key for every group.
        // For example, entities under schemas "a" and "b" give the SCHEMA key, and each provider
        // receives a map from that key to "a" or "b". Mixed input with database parents and schema
        // parents would still use a single key for all groups.
        EntityCategory parentCategory =
                entities.stream().findAny().map(e -> e.getParent().getCategory()).orElse(DATABASES);
        String overrideName = parentCategory == DATABASES
                ? RootEntityCategory.DATABASE.getOverrideName()
                : RootEntityCategory.SCHEMA.getOverrideName();

        for (Map.Entry<ModelEntity, List<GenericEntityWithColumns>> parentEntities : entitiesByParent.entrySet()) {
            // One provider is created per parent and is asked to use cached connections.
            DataProvider dbProvider =
                    platformInstance.createDataProvider(
                            Map.of(overrideName, parentEntities.getKey().getName()),
                            DataProviderCreationOptions.USE_CACHED_CONNECTIONS);
            // The finally block closes the provider even if creating the quoter or the reader
            // throws.
            try {
                SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> dbProvider);
                // This constructor takes no AbortedSource, so reads on this path are not checked
                // for abort.
                JdbcBaseMetadataReader reader = new JdbcBaseMetadataReader(dbProvider.getMetadata(), quoter);

                for (GenericEntityWithColumns entity : parentEntities.getValue()) {
                    // The helper captures read failures in a Try, so one failing entity does not
                    // stop the loop or discard results already collected.
                    GenericEntityWithColumnsMetadata entityMetadata = readEntityWithColumnsMetadata(entity, reader);
                    result.add(entityMetadata);
                }
            } finally {
                safeClose(log, dbProvider);
            }
        }

        return result;
    }

    /**
     * Reads Table/View content metadata for a given entity
     *
     * @param platformInstance platform instance
     * @param entity           for which to read metadata
     * @param abortedSource    source of abort requests
     * @param options          options for the created DataProvider
     * @return GenericSchemaTableContentMetadata instance
     * @throws SQLException in case of DB problems
     */
    public GenericSchemaTableContentMetadata readTableContentMetadata(
            final GenericJdbcPlatformInstance platformInstance,
            final ContainerEntity<?> entity,
            final AbortedSource abortedSource,
            final DataProviderCreationOptions options) throws SQLException {

        // Chooses the provider scope. A schema "s" whose parent is database "d" gives the DATABASE
        // key with "d". A database "d" gives the DATABASE key with "d". Any other entity, such as
        // a schema with no database parent, gives the SCHEMA key with its own name.
        String overrideName;
        String overrideEntityName;
        if (entity.getParent().getCategory() == DATABASES) {
            overrideName = RootEntityCategory.DATABASE.getOverrideName();
            overrideEntityName = entity.getParent().getName();
        } else if (entity.getCategory() == DATABASES) {
            overrideName = RootEntityCategory.DATABASE.getOverrideName();
            overrideEntityName = entity.getName();
        } else {
            overrideName = RootEntityCategory.SCHEMA.getOverrideName();
            overrideEntityName = entity.getName();
        }

        // The caller decides the provider options, unlike the batch method, which always uses
        // cached connections.
        DataProvider provider = platformInstance.createDataProvider(Map.of(overrideName, overrideEntityName), options);
        try {
            SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
            // The abort source is passed into the reader so that the helper can check it before
            // reading.
            JdbcBaseMetadataReader reader = new JdbcBaseMetadataReader(provider.getMetadata(), quoter, abortedSource);
            return readTableContentMetadata(entity, reader);
        } finally {
            safeClose(log, provider);
        }
    }

    /**
     * Chooses the column query from the parent chain. A schema parent under a database makes a
     * database, schema and table lookup. A schema parent without a database parent makes a schema
     * and table lookup. Any other parent is treated as a database. Names are passed unquoted to
     * the reader.
     */
    private static GenericEntityWithColumnsMetadata readEntityWithColumnsMetadata(
            final GenericEntityWithColumns entity,
            final JdbcBaseMetadataReader reader) {

        Try<List<JdbcBaseColumnInfo>> entityColumns;
        if (entity.getParent() instanceof GenericSchema) {
            if (entity.getParent().getParent() instanceof GenericDatabase) {
                entityColumns = Try.of(
                        () -> reader
                                .readColumnsForDatabaseAndSchemaAndTable(entity.getParent()
                                                .getParent()
                                                .getUnquotedName(),
                                        entity.getParent()
                                                .getUnquotedName(),
                                        entity
                                                .getUnquotedName(),
                                        GenericDataTypeConverter.DATA_TYPE_CONVERTER));
            } else {
                entityColumns = Try.of(
                        () -> reader
                                .readColumnsForSchemaAndTable(entity.getParent()
                                                .getUnquotedName(),
                                        entity
                                                .getUnquotedName(),
                                        GenericDataTypeConverter.DATA_TYPE_CONVERTER));
            }
        } else {
            entityColumns = Try.of(
                    () -> reader
                            .readColumnsForDatabaseAndTable(entity.getParent()
                                            .getUnquotedName(), entity
                                            .getUnquotedName(),
                                    GenericDataTypeConverter.DATA_TYPE_CONVERTER));
        }

        // entityFound is always true here. A failed read shows up only as a failed Try in columns.
        return GenericEntityWithColumnsMetadata.builder()
                .entity(entity)
                .entityFound(true)
                .columns(entityColumns)
                .build();
    }

    /**
     * Reads every column of a schema or database in a single call and groups the columns by their
     * table name. A table that returns no columns does not appear as a key. Any entity that is not
     * a GenericSchema is read as a database.
     */
    private static GenericSchemaTableContentMetadata readTableContentMetadata(
            final ContainerEntity<?> entity,
            final JdbcBaseMetadataReader reader) {

        // Checked once, before the read and outside any Try, so an abort raised here propagates to
        // the caller.
        checkAborted(reader.getAbortedSource());
        Try<Map<String, List<JdbcBaseColumnInfo>>> columnsByTable;
        if (entity instanceof GenericSchema) {
            if (entity.getParent() instanceof GenericDatabase) {
                // Uses the three-part lookup when the schema sits under a database, so the schema
                // is read within that database.
                columnsByTable = Try.of(
                        () -> reader
                                .readColumnsForDatabaseAndSchema(entity.getParent()
                                                .getUnquotedName(),
                                        entity
                                                .getUnquotedName(),
                                        GenericDataTypeConverter.DATA_TYPE_CONVERTER)
                                .stream()
                                .collect(groupingBy(JdbcBaseColumnInfo::getTable)));

            } else {
                columnsByTable = Try.of(
                        () -> reader
                                .readColumnsForSchema(entity
                                                .getUnquotedName(),
                                        GenericDataTypeConverter.DATA_TYPE_CONVERTER)
                                .stream()
                                .collect(groupingBy(JdbcBaseColumnInfo::getTable)));
            }
        } else {
            columnsByTable = Try.of(
                    () -> reader
                            .readColumnsForDatabase(entity
                                            .getUnquotedName(),
                                    GenericDataTypeConverter.DATA_TYPE_CONVERTER)
                            .stream()
                            .collect(groupingBy(JdbcBaseColumnInfo::getTable)));
        }

        return GenericSchemaTableContentMetadata.builder()
                .columnsByTable(columnsByTable)
                .build();
    }

    /**
     * A null source means the caller requested no abort checking, so no check is made.
     */
    private static void checkAborted(AbortedSource abortedSource) {
        if (abortedSource != null) {
            abortedSource.checkAborted();
        }
    }
}
