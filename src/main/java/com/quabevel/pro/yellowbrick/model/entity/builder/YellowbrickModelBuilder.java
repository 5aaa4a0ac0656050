/*
 * Turns fetched metadata into the Yellowbrick entity tree and keeps that tree current. Startup
 * builds a server with its databases but records only counts for system data types and operators.
 * refreshDatabase, refreshSchema and refreshEntityWithColumns each clear one node. When the
 * metadata says the node is gone, they delete it with a notification; otherwise they rebuild its
 * direct children and mark it loaded. A database refresh goes into only the selected schema,
 * reusing refreshSchema. Each metadata part arrives as a vavr Try, so a failed read becomes an
 * error property for that category while the other parts still build.
 */
package com.quabevel.pro.yellowbrick.model.entity.builder;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.postgres.base.old.model.info.routine.PostgresPlatformRoutines;
import com.quabevel.pro.yellowbrick.model.YellowbrickSchemaUtils;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickColumn;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickDatabase;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickSchema;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickServer;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickSystemSchema;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickSystemTable;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickSystemView;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickTable;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;
import com.quabevel.pro.yellowbrick.model.entity.builder.constraint.YellowbrickConstraintBuilder;
import com.quabevel.pro.yellowbrick.model.entity.view.YellowbrickView;
import com.quabevel.pro.yellowbrick.model.info.YellowbrickDatabaseInfo;
import com.quabevel.pro.yellowbrick.model.info.YellowbrickSchemaInfo;
import com.quabevel.pro.yellowbrick.model.info.YellowbrickTableInfo;
import com.quabevel.pro.yellowbrick.model.info.metadata.YellowbrickDatabaseMetadata;
import com.quabevel.pro.yellowbrick.model.info.metadata.YellowbrickSchemaMetadata;
import com.quabevel.pro.yellowbrick.model.info.metadata.YellowbrickStartupMetadata;
import com.quabevel.pro.yellowbrick.model.info.metadata.YellowbrickTableContentMetadata;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

/**
 * Failure handlers come from the shared builder's addListErrorProperty, which records a list error
 * for a category on the given entity.
 */
public class YellowbrickModelBuilder extends BaseModelBuilder {

    /**
     * Builds a new server from startup metadata. Databases become entities, but system data types
     * and operators are only counted, leaving their members for a later fill.
     */
    public YellowbrickServer buildStartUpModel(YellowbrickStartupMetadata metadata) {
        var server = new YellowbrickServer(metadata.getServer().getVersion(), metadata.getServer().getServerProperties());

        // A failed database list does not stop the two counts below; it only adds a DATABASES list
        // error to the server.
        buildDatabases(metadata.getDatabases(), server);
        YellowbrickDataTypeBuilder.registerSystemDataTypeCount(metadata.getSystemDataTypeCount(), server);
        YellowbrickOperatorBuilder.registerSystemOperatorCount(metadata.getSystemOperatorCount(), server);

        return server;
    }

    public void refreshDatabase(YellowbrickDatabaseMetadata metadata, DbObjectUpdateNotifier notifier) {
        final var parent = metadata.getDatabase();
        // Children are cleared before the existence check, so a database that is gone is deleted
        // with no children left under it.
        parent.clear();

        // A missing database is removed from the tree and no schemas are read.
        if (!metadata.isDatabaseFound()) {
            notifier.sendDbObjectsDeletedEventWithRefresh(parent);
            parent.delete();
            return;
        }

        metadata.getSchemas()
                .onSuccess(schemasInfo -> {
                    for (YellowbrickSchemaInfo schemaInfo : schemasInfo) {
                        // Names matched by YellowbrickSchemaUtils become system schemas, which
                        // later get system tables and views instead of user tables and views.
                        YellowbrickSchema schema = YellowbrickSchemaUtils.isYellowbrickSystemSchema(schemaInfo.getDbObjectName()) ?
                                new YellowbrickSystemSchema(schemaInfo.getHeader(), parent) :
                                new YellowbrickSchema(schemaInfo.getHeader(), parent);

                        // Only the schema whose name equals the selected name is loaded further;
                        // the others are created but not filled. If nothing matches, no schema
                        // content is read.
                        if (schema.getDbObjectName().equals(metadata.getSelectedSchema())) {
                            metadata.getSelectedSchemaMetadata()
                                    .onSuccess(schemaMetadata -> {
                                        // The schema entity must be bound first, because
                                        // refreshSchema takes its target from
                                        // metadata.getSchema().
                                        schemaMetadata.setSchema(schema);
                                        refreshSchema(schemaMetadata, notifier);
                                    })
                                    .onFailure(addErrorProperty(schema, getReadingFailurePropertyName(getCategoryContentText(EntityCategory.SCHEMAS))));
                        }
                    }
                })
                .onFailure(addListErrorProperty(parent, EntityCategory.SCHEMAS));
        // The database is marked loaded even when the schema list failed; that failure stays as
        // the SCHEMAS list error.
        parent.setLoaded(true);
    }

    /**
     * Rebuilds one schema's routines and tables. The target comes from metadata.getSchema(), so it
     * must be set before this call.
     */
    public void refreshSchema(YellowbrickSchemaMetadata metadata, DbObjectUpdateNotifier notifier) {
        final var parent = metadata.getSchema();
        parent.clear();

        // A null schema info means the schema no longer exists; it is deleted with a refresh
        // notification and nothing is built.
        if (metadata.getSchemaInfo() == null) {
            notifier.sendDbObjectsDeletedEventWithRefresh(parent);
            parent.delete();
            return;
        }

        // Each routine builder gets its own mapping of the same routines Try, so a failed routines
        // read is reported separately under each routine category the builders handle.
        YellowbrickRoutineBuilder.buildStoredProcedures(metadata.getRoutines().map(PostgresPlatformRoutines::getProcedures), metadata.getSchema());
        YellowbrickRoutineBuilder.buildScalarFunctions(metadata.getRoutines().map(PostgresPlatformRoutines::getScalarFunctions), metadata.getSchema());
        YellowbrickRoutineBuilder.buildTableFunctions(metadata.getRoutines().map(PostgresPlatformRoutines::getTableFunctions), metadata.getSchema());
        YellowbrickRoutineBuilder.buildAggregateFunctions(metadata.getRoutines().map(PostgresPlatformRoutines::getAggregateFunctions), metadata.getSchema());
        // Tables and views come from one Try grouped by table type; buildSchemaTables picks which
        // types apply.
        buildSchemaTables(metadata.getTablesByType(), metadata.getSchema());

        parent.setLoaded(true);
    }

    /**
     * A system schema takes only SYSTEM_TABLE and SYSTEM_VIEW entries, and a regular schema takes
     * only TABLE and VIEW, so other types in the map are ignored. A missing type maps to an empty
     * list, which builds nothing and records no error.
     */
    private static void buildSchemaTables(Try<Map<TableType, List<YellowbrickTableInfo>>> entriesByTableTypeTry, YellowbrickSchema parent) {
        if (parent.isSystemSchema()) {
            buildSystemTables(entriesByTableTypeTry.map(entriesByType -> entriesByType.getOrDefault(TableType.SYSTEM_TABLE, List.of())), parent);
            buildSystemViews(entriesByTableTypeTry.map(entriesByType -> entriesByType.getOrDefault(TableType.SYSTEM_VIEW, List.of())), parent);
        } else {
            buildTables(entriesByTableTypeTry.map(entriesByType -> entriesByType.getOrDefault(TableType.TABLE, List.of())), parent);
            buildViews(entriesByTableTypeTry.map(entriesByType -> entriesByType.getOrDefault(TableType.VIEW, List.of())), parent);

        }
    }

    /**
     * Creates one system view per info under the schema; a failure is recorded only when the
     * parent is a system schema.
     */
    private static void buildSystemViews(Try<List<YellowbrickTableInfo>> systemViewsTry, YellowbrickSchema parent) {
        systemViewsTry.onSuccess(systemViews -> {
            for (var systemView : systemViews) {
                new YellowbrickSystemView(systemView.getHeader(), parent);
            }
        })
                .onFailure(throwable -> {
                    if (parent.isSystemSchema()) {
                        addListErrorProperty(parent, EntityCategory.SYSTEM_VIEWS).accept(throwable);
                    }
                });
    }

    /**
     * Creates one system table per info; a failure adds a SYSTEM_TABLES list error only on a
     * system schema.
     */
    private static void buildSystemTables(Try<List<YellowbrickTableInfo>> systemTablesTry, YellowbrickSchema parent) {
        systemTablesTry.onSuccess(systemTables -> {
            for (var systemTable : systemTables) {
                new YellowbrickSystemTable(systemTable.getHeader(), parent);
            }
        })
                .onFailure(throwable -> {
                    if (parent.isSystemSchema()) {
                        addListErrorProperty(parent, EntityCategory.SYSTEM_TABLES).accept(throwable);
                    }
                });
    }

    /**
     * Creates one user table per info; a failure adds a TABLES list error only when the schema is
     * not a system schema.
     */
    private static void buildTables(Try<List<YellowbrickTableInfo>> tablesTry, YellowbrickSchema parent) {
        tablesTry.onSuccess(tables -> {
            for (var tableInfo : tables) {
                new YellowbrickTable(tableInfo.getHeader(), parent);
            }
        })
                .onFailure(throwable -> {
                    if (!parent.isSystemSchema()) {
                        addListErrorProperty(parent, EntityCategory.TABLES).accept(throwable);
                    }
                });
    }

    /**
     * Creates one user view per info; a failure adds a VIEWS list error only on a non-system
     * schema.
     */
    private static void buildViews(Try<List<YellowbrickTableInfo>> viewsTry, YellowbrickSchema parent) {
        viewsTry.onSuccess(views -> {
            for (var view : views) {
                new YellowbrickView(view.getHeader(), parent);
            }
        })
                .onFailure(t -> {
                    if (!parent.isSystemSchema()) {
                        addListErrorProperty(parent, EntityCategory.VIEWS).accept(t);
                    }
                });
    }

    /**
     * Reloads the columns and constraints of a table-like entity and notifies listeners. The
     * notifier flag is true only for RefreshMode.DIRECT_REFRESH.
     */
    public void refreshEntityWithColumns(YellowbrickTableContentMetadata metadata, DbObjectUpdateNotifier notifier, RefreshMode refreshMode) {
        final var parent = metadata.getEntity();
        // The entity is cleared before the existence check, so a vanished entity is deleted with
        // no children.
        parent.clear();

        if (!metadata.isEntityFound()) {
            notifier.sendDbObjectsDeletedEvent(parent, refreshMode == RefreshMode.DIRECT_REFRESH);
            parent.delete();
            return;
        }

        // Columns are built first, and constraints are then filled onto the same entity.
        buildColumns(metadata, parent);

        YellowbrickConstraintBuilder.fillConstraints(metadata.getConstraints(), parent);

        // The entity is marked loaded before the update event goes out, so listeners receive it
        // already loaded.
        parent.setLoaded(true);

        notifier.sendDbObjectsUpdatedEvent(parent, null, refreshMode == RefreshMode.DIRECT_REFRESH);
    }

    /**
     * Builds one column per info, with its position, data type, nullability and default value. A
     * failed read adds a TABLE_COLUMNS list error instead of columns.
     */
    private static void buildColumns(YellowbrickTableContentMetadata metadata, YellowbrickEntityWithColumns parent) {
        metadata.getColumns()
                .onSuccess(columnsInfo -> {
                    for (BaseTableColumnInfo column : columnsInfo) {
                        new YellowbrickColumn(column.getHeader(), column.getPosition(), column.getDataType(),
                                column.isNullable(), column.getDefaultValue(),
                                parent);
                    }
                })
                .onFailure(addListErrorProperty(parent, EntityCategory.TABLE_COLUMNS));
    }

    /**
     * Creates one database entity per info, with its owner. A failed read leaves the new server
     * with no databases and adds a DATABASES list error.
     */
    private static void buildDatabases(Try<List<YellowbrickDatabaseInfo>> databasesTry, YellowbrickServer parent) {
        databasesTry.onSuccess(databasesInfo -> {
            for (var databaseInfo : databasesInfo) {
                new YellowbrickDatabase(databaseInfo.getHeader(), databaseInfo.getOwner(), parent);
            }
        })
                .onFailure(addListErrorProperty(parent, EntityCategory.DATABASES));
    }

}
