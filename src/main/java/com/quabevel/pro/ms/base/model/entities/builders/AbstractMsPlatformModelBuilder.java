/*
 * Turns metadata read from the server into the in-memory model tree in separately called stages.
 * buildStartUpModel creates the server with unloaded databases and system types, refreshDatabase
 * recreates a database's schemas and fills only dbo, and refreshSchema and
 * refreshEntityWithColumns fill a schema or a table-like entity. Each refresh first clears its
 * target, then either sends a deleted notification and deletes it when the metadata reports it
 * missing, or rebuilds its children and marks it loaded. Subclasses supply the concrete server,
 * schema, table, view, external table and column creation plus the entity factory, and may extend
 * the steps through the empty ...Ex hooks.
 */
package com.quabevel.pro.ms.base.model.entities.builders;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformExternalTable;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformSchema;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformTable;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformView;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.base.model.entities.MsPlatformServer;
import com.quabevel.pro.ms.base.model.entities.MsPlatformSystemView;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.entities.builders.factories.MsPlatformEntityFactory;
import com.quabevel.pro.ms.base.model.info.MsPlatformDatabaseInfo;
import com.quabevel.pro.ms.base.model.info.MsPlatformSchemaInfo;
import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformDatabaseMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformEntityWithColumnsMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformSchemaMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformStartupMetadata;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.TableType;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

/**
 * Base abstract model builder class.
 *
 * @param <Server>                                Server
 * @param <Schema>                                Schema
 * @param <CommonTableInfo>                       CommonTableInfo
 * @param <TableInfo>                             TableInfo
 * @param <ColumnInfo>                            ColumnInfo
 * @param <StartupMetadata>                       StartupMetadata
 * @param <DatabaseMetadata>                      DatabaseMetadata
 * @param <SchemaMetadata>                        SchemaMetadata
 * @param <EntityWithColumnsMetadata>             EntityWithColumnsMetadata
 * @param <ColumnType>                            ColumnType
 */
public abstract class AbstractMsPlatformModelBuilder<
        Server extends MsPlatformServer,
        Schema extends AbstractMsPlatformSchema,
        CommonTableInfo extends MsPlatformTableInfo,
        TableInfo extends CommonTableInfo,
        ColumnInfo extends MsPlatformColumnInfo,
        StartupMetadata extends MsPlatformStartupMetadata,
        DatabaseMetadata extends MsPlatformDatabaseMetadata<Schema, CommonTableInfo, SchemaMetadata>,
        SchemaMetadata extends MsPlatformSchemaMetadata<Schema, CommonTableInfo>,
        EntityWithColumnsMetadata extends MsPlatformEntityWithColumnsMetadata<ColumnInfo>,
        ColumnType extends AbstractMsPlatformColumn> {
    /**
     * Created once per model builder and reused by every refreshEntityWithColumns call, each time
     * with the factory from getEntityFactory.
     */
    private final MsPlatformPrimaryKeyBuilder<ColumnType> primaryKeyBuilder =
            new MsPlatformPrimaryKeyBuilder<>();
    private final MsPlatformUniqueConstraintBuilder<ColumnType> uniqueConstraintBuilder =
            new MsPlatformUniqueConstraintBuilder<>();
    private final MsPlatformIndexBuilder<ColumnType> indexBuilder =
            new MsPlatformIndexBuilder<>();
    private final MsPlatformStatisticsBuilder<ColumnType> statisticsBuilder =
            new MsPlatformStatisticsBuilder<>();

    /**
     * Factory passed to the primary key, unique constraint, index and statistics builders to
     * create their objects.
     */
    protected abstract MsPlatformEntityFactory<ColumnType> getEntityFactory();

    /**
     * Builds the startup model: the server, its databases and the system data types.
     *
     * @param startupMetadata Metadata for building the initial startup model (server, databases, system types).
     * @return MsPlatformServer with databases and system types built.
     */
    public Server buildStartUpModel(final StartupMetadata startupMetadata) {
        // The server is passed as parent to every database and system type, so it is created
        // first.
        final var server = createServer(startupMetadata.getServer());

        // A failed database listing does not stop the build: buildDatabases records the error on
        // the server, and system types are still built.
        buildDatabases(startupMetadata.getDatabases(), server);
        MsPlatformSystemDataTypeBuilder.buildSystemDataTypes(startupMetadata.getSystemDataTypes(), server);

        // Subclass hook runs last, after databases and system types exist.
        buildStartupModelEx(server, startupMetadata);

        return server;
    }

    /**
     * Databases start unloaded; their schemas and contents are only filled by a later
     * refreshDatabase, which sets loaded to true.
     */
    protected MsPlatformDatabase createDatabase(final MsPlatformDatabaseInfo dbInfo, final Server server) {
        final var database = new MsPlatformDatabase(dbInfo.getHeaderWithId(), server);
        database.setLoaded(false);
        return database;
    }

    public void refreshDatabase(final DatabaseMetadata databaseMetadata, final DbObjectUpdateNotifier notifier) {
        final MsPlatformDatabase database = databaseMetadata.getDatabase();

        // Clearing happens before the found check, so both the delete path and the rebuild path
        // start from an emptied database.
        database.clear();
        if (!databaseMetadata.isDatabaseFound()) {
            // Listeners are notified before the database is deleted, and loaded is left unchanged
            // on this path.
            notifier.sendDbObjectsDeletedEventWithRefresh(database);
            database.delete();
            return;
        }

        // May be null, in which case every schema is created but none is filled.
        final SchemaMetadata dboSchemaMetadata = databaseMetadata.getDboSchemaMetadata();
        for (final MsPlatformSchemaInfo schemaInfo : databaseMetadata.getSchemas()) {
            final Schema schema = createSchema(schemaInfo.getHeaderWithId(), database);

            // Only the dbo schema is filled together with the database
            if (dboSchemaMetadata != null && dboSchemaMetadata.getSchemaId().equals(schemaInfo.getId())) {
                // The new schema object is stored on the dbo metadata because refreshSchema takes
                // the schema to clear and fill from getSchema.
                databaseMetadata.getDboSchemaMetadata().setSchema(schema);
                dboSchemaMetadata.setSchema(schema);
                refreshSchema(dboSchemaMetadata, notifier);
            }
        }

        // Hook runs after all schemas exist and dbo is filled, but before the database is marked
        // loaded.
        refreshDatabaseEx(databaseMetadata);

        database.setLoaded(true);
    }

    public void refreshSchema(final SchemaMetadata schemaMetadata, final DbObjectUpdateNotifier notifier) {
        final AbstractMsPlatformSchema schema = schemaMetadata.getSchema();

        // As in refreshDatabase, the schema is cleared before the found check, so a deleted schema
        // is also emptied.
        schema.clear();
        if (!schemaMetadata.isSchemaFound()) {
            notifier.sendDbObjectsDeletedEventWithRefresh(schema);
            schema.delete();
            return;
        }

        // Loaded is set only after filling, so an exception from fillSchema leaves the schema
        // unloaded.
        fillSchema(schemaMetadata);

        schema.setLoaded(true);
    }

    /**
     * Empty by default; subclasses add startup content here.
     */
    protected void buildStartupModelEx(final Server server, final StartupMetadata startupMetadata) {
    }

    protected void refreshDatabaseEx(final DatabaseMetadata databaseMetadata) {
    }

    protected abstract Server createServer(BaseServerInfo serverInfo);

    protected abstract Schema createSchema(EntityWithIdHeader header, MsPlatformDatabase database);

    /**
     * Unlike the other create methods this receives the full table info, cast to the subclass's
     * TableInfo in buildTables.
     */
    protected abstract AbstractMsPlatformTable createTable(TableInfo tableInfo, Schema schema);

    protected abstract AbstractMsPlatformExternalTable createExternalTable(
            EntityWithIdHeader externalTableInfo, Schema schema);

    /**
     * Views receive their DDL text along with the header.
     */
    protected abstract AbstractMsPlatformView createView(
            EntityWithIdHeader viewInfo, Schema schema, String ddl);

    protected void fillSchema(final SchemaMetadata metadata) {
        // Tables come grouped by TableType; a null or empty map skips every table kind, but
        // functions are still built.
        final Map<TableType, List<CommonTableInfo>> schemaTables = metadata.getTablesByType();
        if (schemaTables != null && !schemaTables.isEmpty()) {
            // get returns null for a type with no entries, which each build method treats as
            // nothing to build.
            buildTables(metadata.getSchema(), schemaTables.get(TableType.TABLE));
            buildExternalTables(metadata.getSchema(), schemaTables.get(TableType.EXTERNAL_TABLE));
            buildViews(metadata.getSchema(), schemaTables.get(TableType.VIEW));
            buildSystemViews(metadata.getSchema(), schemaTables.get(TableType.SYSTEM_VIEW));
            // Receives the whole map so subclasses can build table types beyond the four handled
            // here.
            buildCustomTableTypes(metadata.getSchema(), schemaTables);
        }

        // buildFunctions iterates the list without a null check, so getFunctions must return a
        // list, possibly empty.
        MsPlatformFunctionBuilder.buildFunctions(metadata.getSchema(), metadata.getFunctions());
    }

    protected void buildCustomTableTypes(
            final Schema schema, final Map<TableType, List<CommonTableInfo>> schemaTables) {
    }

    /**
     * The unchecked cast expects every entry in the TABLE list to be the subclass's TableInfo
     * type; the other kinds need only the common header.
     */
    @SuppressWarnings("unchecked")
    private void buildTables(final Schema schema, final List<CommonTableInfo> tables) {
        if (tables == null) {
            return;
        }

        for (final var tableInfo : tables) {
            createTable((TableInfo) tableInfo, schema);
        }
    }

    private void buildExternalTables(final Schema schema, final List<CommonTableInfo> tables) {
        if (tables == null) {
            return;
        }

        for (final var tableInfo : tables) {
            createExternalTable(tableInfo.getHeaderWithId(), schema);
        }
    }

    private void buildViews(final Schema schema, final List<CommonTableInfo> views) {
        if (views == null) {
            return;
        }

        for (final var viewInfo : views) {
            createView(viewInfo.getHeaderWithId(), schema, viewInfo.getDdl());
        }
    }

    private void buildSystemViews(final Schema schema, final List<CommonTableInfo> views) {
        if (views == null) {
            return;
        }

        for (final var viewInfo : views) {
            // System views have no subclass hook and are always created as MsPlatformSystemView
            // with the schema as parent.
            new MsPlatformSystemView(viewInfo.getHeaderWithId(), schema);
        }
    }

    public void refreshEntityWithColumns(final EntityWithColumnsMetadata metadata, final DbObjectUpdateNotifier notifier,
            final RefreshMode mode) {
        final MsPlatformEntityWithColumns entity = metadata.getEntity();

        entity.clear();
        if (!metadata.isEntityFound()) {
            // The second argument is true only for DIRECT_REFRESH; every other mode sends the
            // deleted event with it false.
            notifier.sendDbObjectsDeletedEvent(entity, mode == RefreshMode.DIRECT_REFRESH);
            entity.delete();
            return;
        }

        // Columns must be built first: the primary key and index builders look columns up by table
        // position through getColumnsByPosition.
        buildColumns(metadata);

        primaryKeyBuilder.buildPrimaryKey(
                metadata.getEntity(),
                metadata.getPrimaryKey(),
                metadata.getPkColumns(),
                getEntityFactory());

        uniqueConstraintBuilder.buildUniqueConstraints(
                metadata.getEntity(),
                metadata.getUniqueConstraints(),
                metadata.getUniqueConstraintColumnsByConstraintId(),
                getEntityFactory());

        indexBuilder.buildIndexes(
                entity,
                metadata.getIndexes(),
                metadata.getIndexColumnsByIndexId(),
                getEntityFactory());

        statisticsBuilder.buildStatistics(
                entity,
                metadata.getStatColumnsByStatName(),
                getEntityFactory());

        // Hook runs after all columns, keys, indexes and statistics exist, just before the entity
        // is marked loaded.
        refreshEntityWithColumnsEx(metadata);

        entity.setLoaded(true);
    }

    protected void refreshEntityWithColumnsEx(final EntityWithColumnsMetadata metadata) {
    }

    protected abstract void buildColumns(EntityWithColumnsMetadata metadata);

    /**
     * On success each info becomes an unloaded database under the server; on failure the error is
     * recorded on the server for the DATABASES list instead of being thrown.
     */
    private void buildDatabases(final Try<List<MsPlatformDatabaseInfo>> tryDatabases, final Server server) {
        tryDatabases
                .onSuccess(databases -> {
                    for (final MsPlatformDatabaseInfo info : databases) {
                        createDatabase(info, server);
                    }
                })
                .onFailure(BaseModelBuilder.addListErrorProperty(server, EntityCategory.DATABASES));
    }
}
