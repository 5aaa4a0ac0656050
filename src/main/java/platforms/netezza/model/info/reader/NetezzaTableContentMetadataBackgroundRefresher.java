/*
 * Loads table-content metadata for one Netezza schema in the background and applies it to the
 * schema's entities with columns. `load` reads the metadata against a shallow clone of the schema,
 * then takes an exclusion lock on the live schema to apply it. Applying skips entities already
 * loaded and rebuilds each remaining entity from per-table slices of the metadata. Each slice is a
 * vavr `Try`, so a failed part reaches the builder as a `Failure` rather than an exception.
 * Type-specific extras are added only when the factory's builder is of the matching subtype.
 */
package platforms.netezza.model.info.reader;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.api.model.refresh.AbstractBackgroundRefresher;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.user.api.UserClientService;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.netezza.NetezzaPlatformInstance;
import platforms.netezza.model.entities.NetezzaSchema;
import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.entities.builders.NetezzaModelBuilder;
import platforms.netezza.model.info.NetezzaMaterializedViewExtraInfo;
import platforms.netezza.model.info.metadata.NetezzaEntityWithColumnsMetadata;
import platforms.netezza.model.info.metadata.NetezzaEntityWithColumnsMetadataFactory;
import platforms.netezza.model.info.metadata.NetezzaExternalTableMetadata;
import platforms.netezza.model.info.metadata.NetezzaMaterializedViewMetadata;
import platforms.netezza.model.info.metadata.NetezzaSchemaTableContentMetadata;
import platforms.netezza.model.info.metadata.NetezzaTableMetadata;

public class NetezzaTableContentMetadataBackgroundRefresher extends AbstractBackgroundRefresher {
    private static final Logger log = LoggerFactory.getLogger(NetezzaTableContentMetadataBackgroundRefresher.class);

    /**
     * The live schema is the refresher key and the lock target. `copiedSchema` is the snapshot
     * passed to the reader.
     */
    private final NetezzaSchema schema;
    private final NetezzaSchema copiedSchema;
    private final NetezzaPlatformInstance platformInstance;
    private final DbObjectUpdateNotifier notifier;

    @SuppressWarnings({"java:S107"})
    public NetezzaTableContentMetadataBackgroundRefresher(NetezzaSchema schema,
                                                          BackgroundRefresherManager manager,
                                                          ExecutorService backgroundRefreshExecutor,
                                                          NetezzaPlatformInstance platformInstance,
                                                          DbObjectUpdateNotifier notifier,
                                                          UserClientService userService) {
        super(manager, backgroundRefreshExecutor, log, userService);
        this.schema = schema;
        // The clone is taken once at construction, so later reads use the schema's state at that
        // moment.
        this.copiedSchema = schema.shallowClone();
        this.platformInstance = platformInstance;
        this.notifier = notifier;

        // Called after every field is assigned, so any work it begins sees a fully built object.
        start();
    }

    @Override
    protected void load() throws SQLException {
        var reader = new NetezzaTableContentMetadataReader();
        // The metadata is read before the lock is taken, so the database round trips do not hold
        // the schema lock.
        NetezzaSchemaTableContentMetadata metadata = reader.readSchemaTableContentMetadata(platformInstance, copiedSchema, this,
                DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS);

        // All changes to the live schema's entities happen inside this lock.
        ModelEntityLocker.executeWithExclusionLock(schema, true, () -> applyMetadata(metadata));
    }

    @Override
    protected Object getKey() {
        // Uses the schema object itself as the key, so refreshers for the same schema instance
        // share one key.
        return schema;
    }

    @Override
    protected String getKeyName() {
        return String.format("the \"%s\" schema", schema.getUnquotedName());
    }

    private void applyMetadata(NetezzaSchemaTableContentMetadata metadata) {
        // Checked once before the loop and again per entity, so an abort stops the work between
        // entities.
        checkAborted();
        NetezzaModelBuilder builder = new NetezzaModelBuilder();

        boolean isApplied = false;
        try {
            for (NetezzaEntityWithColumns entity : schema.getEntitiesWithColumns()) {
                checkAborted();
                // Entities already loaded are left untouched; only ones still unloaded get the
                // background metadata.
                if (entity.isLoaded()) {
                    continue;
                }
                // Set before the refresh call, so the index refresh in `finally` still runs if
                // that refresh throws for this entity.
                isApplied = true;

                NetezzaEntityWithColumnsMetadata entityMetadata = buildEntityWithColumnsMetadata(entity, metadata);
                builder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.BACKGROUND_REFRESH);
                // Deleted entities are refreshed but get no update event.
                if (!entity.isDeleted()) {
                    notifier.sendDbObjectsUpdatedEventWithNoRefresh(entity, null);
                }
            }
        } finally {
            // Runs even when the loop throws, but only if at least one entity was reached. A
            // schema with every entity loaded triggers no index refresh.
            if (isApplied) {
                notifier.triggerIndexRefresh();
            }
        }
    }

    @SuppressWarnings({ "java:S3776", "java:S6541" })
    public static NetezzaEntityWithColumnsMetadata buildEntityWithColumnsMetadata(NetezzaEntityWithColumns entity,
            NetezzaSchemaTableContentMetadata metadata) {
        var builder = NetezzaEntityWithColumnsMetadataFactory.createBuilder(entity);
        // An entity absent from the loaded map gets an empty column list. A failed column read
        // stays a `Failure`.
        Try<List<BaseTableColumnInfo>> columns = metadata.getColumnsByTableId()
                .map(infos -> infos.getOrDefault(entity.getId(), List.of()));
        builder.columns(columns);

        if (!columns.isEmpty()) {
            // the rest is only read when the columns were read successfully
            builder.foreignKeyColumnsByFkName(metadata.getForeignKeyColumnsByTableIdAndFk()
                            .map(infos -> infos.getOrDefault(entity.getId(), Map.of())))
                    .primaryKeyColumns(metadata.getPrimaryKeyColumnsByTableId()
                            .map(infos -> infos.getOrDefault(entity.getId(), List.of())))
                    .columnConstraints(metadata.getColumnConstraintsByTable()
                            .map(infos -> infos.getOrDefault(entity.getDbObjectName(), List.of())))
                    .referencedByColumnsByFkName(metadata.getReferencedByColumnsByTableIdAndFk()
                            .map(infos -> infos.getOrDefault(entity.getId(), Map.of())));

            // Each helper checks the builder's subtype itself, so all three can be called for any
            // entity and at most the matching one adds data.
            appendExternalTableMetadata(entity, metadata, builder);
            appendTableMetadata(entity, metadata, builder);
            appendMaterializedViewMetadata(entity, metadata, builder);
        }

        return builder.build();
    }

    private static void appendExternalTableMetadata(NetezzaEntityWithColumns entity, NetezzaSchemaTableContentMetadata metadata,
            NetezzaEntityWithColumnsMetadata.NetezzaEntityWithColumnsMetadataBuilder builder) {
        // Only external-table builders get options, looked up by the entity's name instead of its
        // id.
        if (builder instanceof NetezzaExternalTableMetadata.NetezzaExternalTableMetadataBuilder tableBuilder) {
            tableBuilder.externalTableOptions(metadata.getExternalTableOptionsByTable()
                .map(optionsByTable -> optionsByTable.getOrDefault(entity.getDbObjectName(), List.of())));
        }
    }

    private static void appendTableMetadata(NetezzaEntityWithColumns entity, NetezzaSchemaTableContentMetadata metadata,
            NetezzaEntityWithColumnsMetadata.NetezzaEntityWithColumnsMetadataBuilder builder) {
        // Distribution and organization maps are keyed by entity name. Tables missing from them
        // get `DEFAULT_SORTED_MAP`.
        if (builder instanceof NetezzaTableMetadata.NetezzaTableMetadataBuilder tableBuilder) {
            tableBuilder
                    .distributeOn(metadata.getDistributeOnByTable()
                        .map(infos -> infos.getOrDefault(entity.getDbObjectName(), NetezzaTableMetadata.DEFAULT_SORTED_MAP)))
                    .organizeOn(metadata.getOrganizeOnByTable()
                        .map(infos -> infos.getOrDefault(entity.getDbObjectName(), NetezzaTableMetadata.DEFAULT_SORTED_MAP)));
        }
    }

    private static void appendMaterializedViewMetadata(NetezzaEntityWithColumns entity, NetezzaSchemaTableContentMetadata metadata,
            NetezzaEntityWithColumnsMetadata.NetezzaEntityWithColumnsMetadataBuilder builder) {
        if (builder instanceof NetezzaMaterializedViewMetadata.NetezzaMaterializedViewMetadataBuilder viewBuilder) {
            Try<Map<String, NetezzaMaterializedViewExtraInfo>> viewInfo = metadata.getMaterializedViewsById();
            // There is no default here. If the view id is missing, `get` returns null, the method
            // call throws inside `map`, and vavr turns that into a `Failure` for these fields.
            viewBuilder.columnNumbers(viewInfo.map(v -> v.get(entity.getId()).getColumnNumbers()))
                    .orderColumnNumbers(viewInfo.map(v -> v.get(entity.getId()).getOrderColumnNumbers()));
        }
    }
}
