/*
 * Reads Db2 table metadata in two shapes. Per entity, each entity's columns, keys, indexes,
 * checks, triggers and kind-specific extras are queried one at a time. Per schema, each kind of
 * detail is queried once for the whole schema and stored as maps keyed by table in
 * Db2SchemaTableMetadata. Every public method opens a DataProvider in try-with-resources and gets
 * a SqlQuoter bound to that provider, so the provider is closed when the method returns or throws.
 * The builder from Db2EntityWithColumnsMetadataFactory decides by its runtime class which extras
 * apply: partitions and additional info, external table options, or source.
 */
package com.quabevel.pro.db2.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.common.exceptions.QuabevelRequiredRowNotObtainedException;
import com.quabevel.pro.db2.Db2EntityCategories;
import com.quabevel.pro.db2.Db2PlatformInstance;
import com.quabevel.pro.db2.model.entities.Db2ExternalTable;
import com.quabevel.pro.db2.model.entities.Db2Schema;
import com.quabevel.pro.db2.model.entities.Db2Table;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.info.Db2SourcedEntityInfo;
import com.quabevel.pro.db2.model.info.Db2TableAdditionalInfo;
import com.quabevel.pro.db2.model.info.Db2TableColumnInfo;
import com.quabevel.pro.db2.model.info.Db2TableInfo;
import com.quabevel.pro.db2.model.info.metadata.Db2EntityWithColumnsMetadata;
import com.quabevel.pro.db2.model.info.metadata.Db2EntityWithColumnsMetadataFactory;
import com.quabevel.pro.db2.model.info.metadata.Db2ExternalTableMetadata;
import com.quabevel.pro.db2.model.info.metadata.Db2PartitionsMetadata;
import com.quabevel.pro.db2.model.info.metadata.Db2SchemaTableMetadata;
import com.quabevel.pro.db2.model.info.metadata.Db2SourceMetadata;
import com.quabevel.pro.db2.model.info.metadata.Db2TableMetadata;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads metadata of Db2 tables
 */
public class Db2TableMetadataReader {
    private final static Logger log = LoggerFactory.getLogger(Db2TableMetadataReader.class);

    /**
     * The list overload returns one result per entity for a non-empty input, so a single-entity
     * list always yields exactly one element.
     */
    public Db2EntityWithColumnsMetadata readEntityWithColumnsMetadata(
            Db2PlatformInstance platformInstance,
            Db2EntityWithColumns entity) throws SQLException {

        List<Db2EntityWithColumnsMetadata> allMetadata
                = readEntityWithColumnsMetadata(platformInstance, List.of(entity));

        return allMetadata.get(0);
    }

    public List<Db2EntityWithColumnsMetadata> readEntityWithColumnsMetadata(
            Db2PlatformInstance platformInstance,
            Collection<Db2EntityWithColumns> entities) throws SQLException {

        List<Db2EntityWithColumnsMetadata> allMetadata = new ArrayList<>();
        // Null or empty input returns an empty list without opening a provider.
        if(entities == null || entities.isEmpty()) {
            return allMetadata;
        }

        // One provider, using cached connections, and one JdbcBaseMetadataReader serve every
        // entity in the collection. That reader gets no AbortedSource, so this path never checks
        // for an abort.
        try (DataProvider provider = platformInstance.createDataProvider(
                null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {

            SqlQuoter sqlQuoter = platformInstance.getOrCreateSqlQuoter(() -> provider);

            JdbcBaseMetadataReader jdbcBaseMetadataReader
                    = new JdbcBaseMetadataReader(provider.getMetadata(), sqlQuoter);
            
            for(Db2EntityWithColumns entity : entities) {
                Db2EntityWithColumnsMetadata entityMetadata
                        = readEntityWithColumnsMetadata(entity, jdbcBaseMetadataReader, provider, sqlQuoter);

                allMetadata.add(entityMetadata);
            }
        }

        return allMetadata;
    }

    /**
     * The caller chooses the provider options. The AbortedSource may be null; it is checked once
     * before the schema-wide queries.
     */
    public Db2SchemaTableMetadata readSchemaTableMetadata(Db2PlatformInstance platformInstance,
                                                          Db2Schema schema,
                                                          AbortedSource abortedSource,
                                                          DataProviderCreationOptions dataProviderCreationOptions)
            throws SQLException {

        try (DataProvider provider = platformInstance.createDataProvider(null, dataProviderCreationOptions)) {

            SqlQuoter sqlQuoter = platformInstance.getOrCreateSqlQuoter(() -> provider);

            JdbcBaseMetadataReader jdbcBaseMetadataReader
                    = new JdbcBaseMetadataReader(provider.getMetadata(), sqlQuoter, abortedSource);
            
            return readSchemaTableContentMetadata(schema,
                    jdbcBaseMetadataReader,
                    provider,
                    sqlQuoter);
        }
    }

    /**
     * Columns are read first. If the Try failed or holds an empty list, JDBC metadata decides
     * whether the table exists: if it does, only the extras are filled, with no key, index or
     * check data; if it doesn't, the entity is marked not found. For example, an empty column
     * result for a missing table gives isEntityFound(false) with an empty column list. Otherwise
     * every key, index and check reader runs, and then the extras are filled.
     */
    private static Db2EntityWithColumnsMetadata readEntityWithColumnsMetadata(
            Db2EntityWithColumns entity,
            JdbcBaseMetadataReader jdbcBaseMetadataReader,
            DataProvider provider,
            SqlQuoter quoter) throws SQLException {

        Db2EntityWithColumnsMetadata.Db2EntityWithColumnsMetadataBuilder builder =
                Db2EntityWithColumnsMetadataFactory.createBuilder(entity);

        try {
            Try<List<Db2TableColumnInfo>> tryColumns =
                    Db2ColumnReader.readColumnsForEntityWithColumns(entity.getSchema().getDbObjectName(), entity.getDbObjectName(), provider, quoter);

            builder.columns(tryColumns);

            // Try.isEmpty() is true for a failure, so this one test covers both a failed query and
            // an empty list, and the short-circuit keeps get() from throwing on a failure.
            if (tryColumns.isEmpty() || tryColumns.get().isEmpty()) {
                // check if the table exists
                if (jdbcBaseMetadataReader.verifyTableExists(entity.getSchema().getUnquotedName(),
                        db2EntityCategoryToTableType(entity.getCategory()),
                        entity.getUnquotedName())) {
                    fillExtraMetadata(entity, builder, provider, quoter);
                } else {
                    builder.isEntityFound(false);
                }

                return builder.build();
            }

            builder.primaryKeyColumns(Db2UniqueKeyReader.readPkColumnsForEntityWithColumns(entity, provider, quoter))
                    .uniqueKeys(Db2UniqueKeyReader.readUniqueKeysForEntityWithColumns(entity, provider, quoter))
                    .foreignKeyColumnsByFkName(Db2ForeignKeyReader.readForeignKeysForEntity(entity, provider, quoter))
                    .referencedKeyColumnsByFkName(Db2ForeignKeyReader.readReferencedByForEntity(entity, provider, quoter))
                    .indexColumnsByIndexName(Db2IndexColumnReader.readIndexColumnsForEntityWithColumns(entity, provider, quoter))
                    .checkConstrainsByName(Db2CheckConstraintReader.readCheckConstraintsForEntityWithColumns(entity, provider, quoter));

            fillExtraMetadata(entity, builder, provider, quoter);

        } catch (QuabevelRequiredRowNotObtainedException e) {
            log.error(e.getMessage(), e);
            // table is not found
            builder.isEntityFound(false);
        }

        return builder.build();
    }

    /**
     * Reads the partition expressions and partitions of one table over a cached-connection
     * provider, without the rest of the table's metadata.
     */
    public Db2PartitionsMetadata readTablePartitionsMetadata(
            Db2PlatformInstance platformInstance, 
            Db2Table table) throws SQLException {

        try (DataProvider provider = platformInstance.createDataProvider(
                null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {

            SqlQuoter sqlQuoter = platformInstance.getOrCreateSqlQuoter(() -> provider);

            return Db2PartitionsMetadata.builder()
                    .entity(table)
                    .partitionExpressions(Db2PartitionReader.readPartitionExpressionsForTable(table, provider, sqlQuoter))
                    .partitions(Db2PartitionReader.readPartitionsForTable(table, provider, sqlQuoter))
                    .build();
        }
    }

    /**
     * Maps an entity category to the table-type id used to filter the existence check.
     * Materialized query tables are mapped explicitly to the MATERIALIZED_QUERY_TABLE id, and
     * every other category goes through the generic utility.
     */
    private static String db2EntityCategoryToTableType(EntityCategory entityCategory) {
        if(entityCategory == Db2EntityCategories.MATERIALIZED_QUERY_TABLES) {
            return TableType.MATERIALIZED_QUERY_TABLE.getId();
        } else {
            return ModelEntityUtils.entityCategoryToTableType(entityCategory);
        }
    }

    private static void fillExtraMetadata(
            Db2EntityWithColumns entity,
            Db2EntityWithColumnsMetadata.Db2EntityWithColumnsMetadataBuilder builder,
            DataProvider provider,
            SqlQuoter quoter) {

        // Triggers are read for every entity kind. The three fillers after this each test the
        // builder's runtime class, so only the one matching the entity kind queries anything.
        builder.triggers(Db2TriggerReader.readTriggersForEntityWithColumns(entity, provider, quoter));
        fillExternalTable(entity, builder, provider);
        fillTableMetadata(entity, builder, provider, quoter);
        fillSourceMetadata(entity, builder, provider, quoter);
    }

    private static void fillExternalTable(Db2EntityWithColumns entity,
                                          Db2EntityWithColumnsMetadata.Db2EntityWithColumnsMetadataBuilder builder,
                                          DataProvider provider) {
        Optional.of(builder)
                .filter(Db2ExternalTableMetadata.Db2ExternalTableMetadataBuilder.class::isInstance)
                .map(Db2ExternalTableMetadata.Db2ExternalTableMetadataBuilder.class::cast)
                .ifPresent(tableBuilder -> {
                    // The cast relies on an external-table builder being created only for a
                    // Db2ExternalTable entity; any other entity would throw ClassCastException
                    // here.
                    tableBuilder.externalTableOptions(Db2ExternalTableOptionsReader.readExternalTableOptions((Db2ExternalTable) entity, provider));
                });
    }

    private static void fillTableMetadata(
            Db2EntityWithColumns entity,
            Db2EntityWithColumnsMetadata.Db2EntityWithColumnsMetadataBuilder builder,
            DataProvider provider,
            SqlQuoter quoter) {

        Optional.of(builder)
                .filter(Db2TableMetadata.Db2TableMetadataBuilder.class::isInstance)
                .map(Db2TableMetadata.Db2TableMetadataBuilder.class::cast)
                .ifPresent(tableBuilder -> {
                    // The same pairing applies here: a table builder implies a Db2Table entity.
                    final Db2Table table = (Db2Table) entity;
                    // Try.of turns a failed readTable call into a failure. A null table info
                    // becomes a success holding null instead of an exception.
                    tableBuilder.partitionExpressions(Db2PartitionReader.readPartitionExpressionsForTable(table, provider, quoter))
                            .partitions(Db2PartitionReader.readPartitionsForTable(table, provider, quoter))
                            .additional(Try.of(() -> (Db2TableAdditionalInfo) Optional.ofNullable(Db2TableReader.readTable(entity.getSchema().getDbObjectName(), entity.getDbObjectName(), provider, quoter))
                                    .map(Db2TableInfo::getAdditional).orElse(null)));
                });
    }

    private static void fillSourceMetadata(Db2EntityWithColumns entity,
                                           Db2EntityWithColumnsMetadata.Db2EntityWithColumnsMetadataBuilder builder,
                                           DataProvider provider,
                                           SqlQuoter quoter) {
        Optional.of(builder)
                .filter(Db2SourceMetadata.Db2SourceMetadataBuilder.class::isInstance)
                .map(Db2SourceMetadata.Db2SourceMetadataBuilder.class::cast)
                .ifPresent(tableBuilder -> {
                    tableBuilder.source(Db2SourcedEntitySourceReader.readEntitySourceForEntity(entity, provider, quoter)
                            .map(Db2SourcedEntityInfo::getSource));
                });
    }

    private static Db2SchemaTableMetadata readSchemaTableContentMetadata(Db2Schema schema,
                                                                         JdbcBaseMetadataReader jdbcBaseMetadataReader,
                                                                         DataProvider provider,
                                                                         SqlQuoter quoter) {
        // The abort is checked once, before any query. After that the JDBC reader is used only as
        // the carrier of the AbortedSource.
        checkAborted(jdbcBaseMetadataReader.getAbortedSource());

        // Runs thirteen schema-wide queries in the order written, each result kept as its own Try
        // keyed by table.
        return Db2SchemaTableMetadata.builder()
                .columnsByTable(Db2ColumnReader.readColumnsForSchema(schema.getDbObjectName(), provider, quoter))
                .primaryKeyColumnsByTable(Db2UniqueKeyReader.readPkColumnsForSchema(schema.getDbObjectName(), provider, quoter))
                .uniqueKeysByTable(Db2UniqueKeyReader.readUniqueKeysForSchema(schema.getDbObjectName(), provider, quoter))
                .foreignKeyColumnsByTableAndFk(Db2ForeignKeyReader.readForeignKeyColumnsForSchema(schema.getDbObjectName(), provider, quoter))
                .referencedKeyColumnsByTableAndFk(Db2ForeignKeyReader.readReferencedByForSchema(schema.getDbObjectName(), provider, quoter))
                .indexColumnsByTableAndIndex(Db2IndexColumnReader.readIndexColumnsForSchema(schema.getDbObjectName(), provider, quoter))
                .checkConstraintsByTableAndCheck(Db2CheckConstraintReader.readCheckConstraintsForSchema(schema.getDbObjectName(), provider, quoter))
                .triggersByTable(Db2TriggerReader.readTriggersForSchema(schema.getDbObjectName(), provider, quoter))
                .externalTableOptionsByTable(Db2ExternalTableOptionsReader.readExternalTablesOptionsForSchema(schema.getDbObjectName(), provider, quoter))
                .partitionExpressions(Db2PartitionReader.readPartitionExpressionsForSchema(schema.getDbObjectName(), provider, quoter))
                .partitions(Db2PartitionReader.readPartitionsForSchema(schema.getDbObjectName(), provider, quoter))
                .additional(Db2TableReader.readAdditionalTableInfoForSchema(schema.getDbObjectName(), provider, quoter))
                .entitySourceByName(Db2SourcedEntitySourceReader.readEntitySourcesForSchema(schema.getDbObjectName(), provider, quoter))
                .build();
    }

    /**
     * A null AbortedSource means no abort check is made.
     */
    private static void checkAborted(AbortedSource abortedSource) {
        if(abortedSource != null) {
            abortedSource.checkAborted();
        }
    }
}
