/*
 * Loads table metadata for a whole schema in the background and applies it to those of the
 * schema's entities whose details are not yet loaded. The constructor keeps the live schema and a
 * shallow clone, then calls start(). The inherited refresher then calls load(). load() reads
 * schema-wide metadata through Db2TableMetadataReader using the clone. Then, under an exclusion
 * lock on the live schema, it builds each entity's metadata by looking up the entity's name in the
 * schema-wide maps, refreshes the entity through Db2ModelBuilder and notifies listeners. The
 * static builder method uses only its arguments.
 */
package com.quabevel.pro.db2.model.info.reader;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.api.model.refresh.AbstractBackgroundRefresher;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.db2.Db2PlatformInstance;
import com.quabevel.pro.db2.model.entities.Db2Schema;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.entities.builder.Db2ModelBuilder;
import com.quabevel.pro.db2.model.info.Db2SourcedEntityInfo;
import com.quabevel.pro.db2.model.info.Db2TableColumnInfo;
import com.quabevel.pro.db2.model.info.metadata.Db2EntityWithColumnsMetadata;
import com.quabevel.pro.db2.model.info.metadata.Db2EntityWithColumnsMetadataFactory;
import com.quabevel.pro.db2.model.info.metadata.Db2ExternalTableMetadata;
import com.quabevel.pro.db2.model.info.metadata.Db2SchemaTableMetadata;
import com.quabevel.pro.db2.model.info.metadata.Db2SourceMetadata;
import com.quabevel.pro.db2.model.info.metadata.Db2TableMetadata;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.user.api.UserClientService;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Refreshes Db2 model metadata by schema
 */
public class Db2TableMetadataBackgroundRefresher extends AbstractBackgroundRefresher {
    private final static Logger log = LoggerFactory.getLogger(Db2TableMetadataBackgroundRefresher.class);

    /**
     * Live model schema: it is the refresher key, the lock target and the source of the entities
     * that get refreshed.
     */
    private Db2Schema schema;
    /**
     * Shallow clone taken at construction; it, not the live schema, is handed to the metadata
     * reader.
     */
    private Db2Schema copiedSchema;
    private Db2PlatformInstance platformInstance;
    private DbObjectUpdateNotifier notifier;

    public Db2TableMetadataBackgroundRefresher(Db2Schema schema,
            BackgroundRefresherManager backgroundRefresherManager,
            ExecutorService backgroundRefreshExecutor,
            Db2PlatformInstance platformInstance,
            DbObjectUpdateNotifier notifier,
            UserClientService userService) {
        super(backgroundRefresherManager, backgroundRefreshExecutor, log, userService);
        this.schema = schema;
        this.copiedSchema = schema.shallowClone();
        this.platformInstance = platformInstance;
        this.notifier = notifier;

        // Called only after every field is set, because load() reads platformInstance,
        // copiedSchema, schema and notifier.
        this.start();
    }
    
    /**
     * The database reads run before any lock is taken; only applying the results runs under the
     * exclusion lock on the live schema.
     */
    @Override
    protected void load() throws SQLException {
        Db2TableMetadataReader metadataReader = new Db2TableMetadataReader();
        // Passing this as the AbortedSource lets the reader check for an abort before it starts
        // the schema-wide queries.
        Db2SchemaTableMetadata tableMetadata = metadataReader.readSchemaTableMetadata(platformInstance,
                copiedSchema, this, DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS);

        ModelEntityLocker.executeWithExclusionLock(schema, true, () -> applyMetadata(tableMetadata));
    }

    @Override
    protected Object getKey() {
        return schema;
    }

    /**
     * Readable form of the key, for example the "SALES" schema for a schema whose unquoted name is
     * SALES.
     */
    @Override
    protected String getKeyName() {
        return String.format("the \"%s\" schema", schema.getUnquotedName());
    }

    /**
     * Walks the live schema's entities, checking for an abort before the loop and before each
     * entity so an abort stops between entities. areDetails turns true once any entity is
     * refreshed. The finally block then triggers one index refresh, even if the loop ends with an
     * exception after some entities were already updated.
     */
    private void applyMetadata(Db2SchemaTableMetadata tableMetadata) {
        checkAborted();

        Db2ModelBuilder modelBuilder = new Db2ModelBuilder();
        boolean areDetails = false;
        try {
            for (Db2EntityWithColumns entity : schema.getEntitiesWithColumns()) {
                checkAborted();

                if (entity.isLoaded()) {
                    // do not overwrite details that are already loaded
                    continue;
                }

                // update the entity's details from the schema metadata
                areDetails = true;
                Db2EntityWithColumnsMetadata entityMetadata = buildEntityWithColumnsMetadata(
                        entity,
                        tableMetadata);
                modelBuilder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.BACKGROUND_REFRESH);

                // The update event goes only to entities that are not marked deleted after the
                // refresh.
                if (!entity.isDeleted()) {
                    notifier.sendDbObjectsUpdatedEventWithNoRefresh(entity, null);
                }
            }
        } finally {
            if (areDetails) {
                notifier.triggerIndexRefresh();
            }
        }
    }

    /**
     * Cuts one entity's slice out of the schema-wide metadata by looking up its DbObjectName in
     * each map. Each map is a Try, so a failed schema query stays a failure for every entity,
     * while a name missing from a successful map gives an empty list or map. Columns are always
     * set. Keys, indexes and checks are set only when columns succeeded and are non-empty. For
     * example, a table with no column rows gets an empty column list, triggers and its
     * kind-specific extras, but no key data.
     */
    public static Db2EntityWithColumnsMetadata buildEntityWithColumnsMetadata(
            Db2EntityWithColumns entity,
            Db2SchemaTableMetadata tableMetadata) {

        DbObjectName entityName = entity.getDbObjectName();

        Db2EntityWithColumnsMetadata.Db2EntityWithColumnsMetadataBuilder builder = Db2EntityWithColumnsMetadataFactory.createBuilder(entity);
        
        Try<List<Db2TableColumnInfo>> cols = tableMetadata.getColumnsByTable()
                .map(allColumns -> allColumns.getOrDefault(entityName, List.of()));
        
        builder.columns(cols);
        cols.onSuccess(columns -> {
            // A failed Try skips this callback entirely, and an empty list skips the body, so in
            // both cases the builder keeps its defaults for these fields.
            if(!columns.isEmpty()) {
                builder.foreignKeyColumnsByFkName(tableMetadata.getForeignKeyColumnsByTableAndFk()
                                .map(fkDetails -> fkDetails.getOrDefault(entityName, Map.of())))
                        .referencedKeyColumnsByFkName(tableMetadata.getReferencedKeyColumnsByTableAndFk()
                                .map(fkDetails -> fkDetails.getOrDefault(entityName, Map.of())))
                        .primaryKeyColumns(tableMetadata.getPrimaryKeyColumnsByTable()
                                .map(pkCols -> pkCols.getOrDefault(entityName, List.of())))
                        .uniqueKeys(tableMetadata.getUniqueKeysByTable()
                                .map(uKeys -> uKeys.getOrDefault(entityName, List.of())))
                        .indexColumnsByIndexName(tableMetadata.getIndexColumnsByTableAndIndex()
                                .map(indexColumns -> indexColumns.getOrDefault(entityName, Map.of())))
                        .checkConstrainsByName(tableMetadata.getCheckConstraintsByTableAndCheck()
                                .map(checkConstraints -> checkConstraints.getOrDefault(entityName, Map.of())));
            }
        });

        // Extras are added whatever the outcome of the columns lookup.
        fillExtraMetadata(entity, builder, tableMetadata);

        return builder.build();
    }

    private static void fillExtraMetadata(Db2EntityWithColumns entity,
                                          Db2EntityWithColumnsMetadata.Db2EntityWithColumnsMetadataBuilder builder,
                                          Db2SchemaTableMetadata tableMetadata) {
        // Triggers apply to every entity kind. The three fillers after this each test the
        // builder's runtime class, so only the one matching the entity kind adds data.
        builder.triggers(tableMetadata.getTriggersByTable()
                .map(triggersByTable -> triggersByTable.getOrDefault(entity.getDbObjectName(), List.of())));
        fillTable(entity, builder, tableMetadata);
        fillExternalTable(entity, builder, tableMetadata);
        fillSource(entity, builder, tableMetadata);
    }

    private static void fillTable(Db2EntityWithColumns entity,
                                  Db2EntityWithColumnsMetadata.Db2EntityWithColumnsMetadataBuilder builder,
                                  Db2SchemaTableMetadata tableMetadata) {
        Optional.of(builder)
                .filter(Db2TableMetadata.Db2TableMetadataBuilder.class::isInstance)
                .map(Db2TableMetadata.Db2TableMetadataBuilder.class::cast)
                .ifPresent(tableBuilder -> {
                    // additional uses get rather than getOrDefault, so a table missing from a
                    // successful map gives a success holding null.
                    tableBuilder.additional(tableMetadata.getAdditional()
                                    .map(additional -> additional.get(entity.getDbObjectName())))
                            .partitionExpressions(tableMetadata.getPartitionExpressions()
                                    .map(allPartitionExpressions -> allPartitionExpressions.getOrDefault(entity.getDbObjectName(), List.of())))
                            .partitions(tableMetadata.getPartitions()
                                    .map(allPartitions -> allPartitions.getOrDefault(entity.getDbObjectName(), List.of())));
                });
    }

    private static void fillExternalTable(Db2EntityWithColumns entity,
                                          Db2EntityWithColumnsMetadata.Db2EntityWithColumnsMetadataBuilder builder,
                                          Db2SchemaTableMetadata tableMetadata) {
        Optional.of(builder)
                .filter(Db2ExternalTableMetadata.Db2ExternalTableMetadataBuilder.class::isInstance)
                .map(Db2ExternalTableMetadata.Db2ExternalTableMetadataBuilder.class::cast)
                .ifPresent(tableBuilder -> {
                    tableBuilder.externalTableOptions(tableMetadata.getExternalTableOptionsByTable()
                                    .map(optionsByEntity -> {
                                        return optionsByEntity.getOrDefault(entity.getDbObjectName(), List.of());
                                    }));
                });
    }

    private static void fillSource(Db2EntityWithColumns entity,
                                   Db2EntityWithColumnsMetadata.Db2EntityWithColumnsMetadataBuilder builder,
                                   Db2SchemaTableMetadata tableMetadata) {
        Optional.of(builder)
                .filter(Db2SourceMetadata.Db2SourceMetadataBuilder.class::isInstance)
                .map(Db2SourceMetadata.Db2SourceMetadataBuilder.class::cast)
                .ifPresent(tableBuilder -> {
                    tableBuilder.source(tableMetadata.getEntitySourceByName()
                                    .map(allSources -> {
                                        // If the name is absent, get returns null and getSource
                                        // throws inside map, which Try turns into a failure for
                                        // this entity.
                                        return ((Db2SourcedEntityInfo) allSources.get(entity.getDbObjectName()))
                                                .getSource();
                                    }));
                });
    }
}
