/*
 * Turns database metadata, each part wrapped in a vavr Try, into a tree of Generic entity objects.
 * At startup it builds a server holding databases or schemas; on refresh it fills tables, views,
 * system objects and columns. Children are attached by constructing them with their parent, and
 * the new objects are not kept here. Each refresh clears its target first. It then either sends a
 * deleted event and deletes the target when the metadata reports it missing, or fills the children
 * and marks it loaded. A failed Try is recorded on the parent under its EntityCategory through
 * addListErrorProperty, and the other categories are still filled.
 */
package com.quabevel.pro.generic.model.entity.builder;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaInfo;
import com.quabevel.amp.platformplugin.model.info.jdbc.JdbcBaseTableInfo;
import com.quabevel.pro.generic.model.entity.GenericDatabase;
import com.quabevel.pro.generic.model.entity.GenericSchema;
import com.quabevel.pro.generic.model.entity.GenericServer;
import com.quabevel.pro.generic.model.entity.GenericSystemTable;
import com.quabevel.pro.generic.model.entity.GenericSystemView;
import com.quabevel.pro.generic.model.entity.GenericTable;
import com.quabevel.pro.generic.model.entity.GenericView;
import com.quabevel.pro.generic.model.entity.api.ContainerEntity;
import com.quabevel.pro.generic.model.entity.api.GenericEntityWithColumns;
import com.quabevel.pro.generic.model.info.metadata.GenericDatabaseMetadata;
import com.quabevel.pro.generic.model.info.metadata.GenericEntityWithColumnsMetadata;
import com.quabevel.pro.generic.model.info.metadata.GenericSchemaMetadata;
import com.quabevel.pro.generic.model.info.metadata.GenericStartupMetadata;
import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.JdbcBaseColumnInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.TableType;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

@SuppressWarnings("ClassWithoutConstructor")
public class GenericModelBuilder extends BaseModelBuilder {
    /**
     * Returns a server whose children are databases when that list is present and non-empty.
     * Otherwise it returns a server whose children are schemas when that list is present and
     * non-empty, and null when neither holds. Databases win when both lists are non-empty.
     */
    public GenericServer buildStartUpModel(GenericStartupMetadata startupMetadata) {
        GenericServer result = null;

        if (startupMetadata.getDatabases() != null && !(startupMetadata.getDatabases().get()).isEmpty()) {
            // The child category given to each database depends on the schema list: an empty list
            // gives GenericSchema.CHILD_CATEGORIES_SCHEMA, and any other gives
            // GenericDatabase.CHILD_CATEGORIES_DATABASE.
            var server = new GenericServer(startupMetadata.getServer().getVersion(),
                    GenericServer.CHILD_CATEGORIES_DATABASE);

            // add databases info
            startupMetadata.getDatabases()
                    .onSuccess(dbs -> dbs.forEach(dbInfo -> new GenericDatabase(
                            dbInfo.getHeader(),
                            server,
                            startupMetadata.getSchemas().get().isEmpty() ?
                                    GenericSchema.CHILD_CATEGORIES_SCHEMA : GenericDatabase.CHILD_CATEGORIES_DATABASE,
                            false)))
                    .onFailure(addListErrorProperty(server, EntityCategory.DATABASES));

            result = server;
        } else if (startupMetadata.getSchemas() != null && !(startupMetadata.getSchemas().get()).isEmpty()) {
            // Schemas are created directly under the server, with no database level between them.
            var server = new GenericServer(startupMetadata.getServer().getVersion(),
                    GenericServer.CHILD_CATEGORIES_SCHEMA);

            // add schemas info
            startupMetadata.getSchemas()
                    .onSuccess(dbs -> dbs.forEach(dbInfo -> new GenericSchema(dbInfo.getHeader(), server, false)))
                    .onFailure(addListErrorProperty(server, EntityCategory.SCHEMAS));

            result = server;
        }

        return result;
    }

    /**
     * Schemas and table lists are each optional here; a null Try leaves that category empty
     * without recording an error.
     */
    public void refreshDatabase(GenericDatabaseMetadata metadata, DbObjectUpdateNotifier notifier) {
        GenericDatabase database = metadata.getDatabase();
        // Clearing runs before the found check, so a refresh never mixes old and new children, and
        // a deleted database is left empty.
        database.clear();

        // A missing database returns before setLoaded, so it is never marked loaded.
        if (!metadata.isDatabaseFound()) {
            notifier.sendDbObjectsDeletedEventWithRefresh(database);
            database.delete();
            return;
        }

        if (metadata.getSchemas() != null) {
            metadata.getSchemas()
                    .onSuccess(schemas -> {
                        for (BaseSchemaInfo info : schemas) {
                            new GenericSchema(info.getHeader(), database, false);
                        }
                    })
                    .onFailure(addListErrorProperty(database, EntityCategory.SCHEMAS));
        }

        if (metadata.getTablesByType() != null) {
            fillContainerObjects(database, metadata.getTablesByType());
        }

        // This is set even when a Try failed; the failure shows only as an error property on the
        // database.
        database.setLoaded(true);
    }

    /**
     * Follows the same flow as refreshDatabase, but without schema children. No null check is
     * needed because fillContainerObjects skips a null tablesByType.
     */
    public static void refreshSchema(GenericSchemaMetadata metadata, DbObjectUpdateNotifier notifier) {
        GenericSchema schema = metadata.getSchema();
        schema.clear();

        if (!metadata.isSchemaFound()) {
            notifier.sendDbObjectsDeletedEventWithRefresh(schema);
            schema.delete();
            return;
        }

        fillContainerObjects(schema, metadata.getTablesByType());

        schema.setLoaded(true);
    }

    /**
     * Splits one Try of a type-to-list map into four Trys. A failed outer Try stays failed after
     * map, so each of the four categories records its own error. A type absent from the map yields
     * a successful null, which each fill method skips. Example: a map holding only TABLE fills
     * tables, while system tables, system views and views stay empty with no error.
     */
    private static void fillContainerObjects(ContainerEntity<?> entity,
            Try<Map<TableType, List<JdbcBaseTableInfo>>> tablesByType) {
        if (tablesByType != null) {
            fillSystemTables(entity, tablesByType.map(m -> m.get(TableType.SYSTEM_TABLE)));
            fillSystemViews(entity, tablesByType.map(m -> m.get(TableType.SYSTEM_VIEW)));

            fillTables(entity, tablesByType.map(m -> m.get(TableType.TABLE)));
            fillViews(entity, tablesByType.map(m -> m.get(TableType.VIEW)));
        }
    }

    /**
     * Unlike the other fill methods, this builds tables from name, unquoted name and description
     * rather than from a header.
     */
    private static void fillTables(ContainerEntity<?> entity, Try<List<JdbcBaseTableInfo>> tables) {
        tables
                .onSuccess(ts -> {
                    if (ts != null) {
                        for (JdbcBaseTableInfo table : ts) {
                            new GenericTable(table.getName(), table.getUnquotedName(), table.getDescription(), entity,
                                    false);
                        }
                    }
                })
                .onFailure(addListErrorProperty(entity, EntityCategory.TABLES));
    }

    private static void fillViews(ContainerEntity<?> entity, Try<List<JdbcBaseTableInfo>> tryViews) {
        tryViews
                .onSuccess(views -> {
                    if (views != null) {
                        for (JdbcBaseTableInfo table : views) {
                            new GenericView(table.getHeader(), entity, false);
                        }
                    }
                })
                .onFailure(addListErrorProperty(entity, EntityCategory.VIEWS));
    }

    @SuppressWarnings("DesignForExtension")
    private static void fillSystemTables(ContainerEntity<?> entity, Try<List<JdbcBaseTableInfo>> tryTables) {
        tryTables
                .onSuccess(tables -> {
                    if (tables != null) {
                        for (JdbcBaseTableInfo table : tables) {
                            new GenericSystemTable(table.getHeader(), entity, false);
                        }
                    }
                })
                .onFailure(addListErrorProperty(entity, EntityCategory.SYSTEM_TABLES));
    }

    private static void fillSystemViews(ContainerEntity<?> schema, Try<List<JdbcBaseTableInfo>> tryViews) {
        tryViews
                .onSuccess(views -> {
                    if (views != null) {
                        for (JdbcBaseTableInfo table : views) {
                            new GenericSystemView(table.getHeader(), schema, false);
                        }
                    }
                })
                .onFailure(addListErrorProperty(schema, EntityCategory.SYSTEM_VIEWS));
    }

    /**
     * Returns false when the entity is missing, after notifying and deleting it, and true once its
     * columns are filled. The mode only sets the flag passed to the deleted event: true for
     * DIRECT_REFRESH, false for any other mode.
     */
    @SuppressWarnings({"MethodWithMultipleReturnPoints", "BooleanMethodNameMustStartWithQuestion"})
    public boolean refreshEntityWithColumns(GenericEntityWithColumnsMetadata metadata, DbObjectUpdateNotifier notifier,
            RefreshMode mode) {
        GenericEntityWithColumns entity = metadata.getEntity();
        entity.clear();

        if (!metadata.isEntityFound()) {
            notifier.sendDbObjectsDeletedEvent(entity, mode == RefreshMode.DIRECT_REFRESH);
            entity.delete();
            return false;
        }

        fillColumns(metadata);

        // This is set even when the column Try failed; the error then sits under TABLE_COLUMNS.
        entity.setLoaded(true);

        return true;
    }

    /**
     * A null Try leaves the entity without columns and without an error. Each column goes through
     * GenericTableColumnFactory, so the entity's type, not the column data, decides whether it is
     * modifiable.
     */
    private static void fillColumns(GenericEntityWithColumnsMetadata metadata) {
        final Try<List<JdbcBaseColumnInfo>> columns = metadata.getColumns();
        if (columns == null) {
            return;
        }

        GenericEntityWithColumns entity = metadata.getEntity();
        columns
                .onSuccess(cols -> {
                    for (JdbcBaseColumnInfo colInfo : cols) {
                        GenericTableColumnFactory.createTableColumn(
                                colInfo.getName(), colInfo.getUnquotedName(), colInfo.getDescription(),
                                colInfo.getPosition(), colInfo.getDataType(), colInfo.isNullable(),
                                colInfo.getDefaultValue(), entity);
                    }
                })
                .onFailure(addListErrorProperty(entity, EntityCategory.TABLE_COLUMNS));
    }
}
