/*
 * Builds and refreshes the Athena object tree at three levels. Startup creates the server and its
 * catalogs. A catalog refresh recreates the catalog's databases and fills only the selected one.
 * An entity refresh recreates the columns of a table or view. Each refresh first clears the node;
 * if the metadata says the node was not found, it sends a deletion event and deletes the node.
 * Otherwise it builds children from the Try results and marks the node loaded. A failed Try adds
 * an error property to the parent in place of children.
 */
package platform.athena.model.builder;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.List;

import platform.athena.AthenaEntityCategories;
import platform.athena.model.entity.AthenaCatalog;
import platform.athena.model.entity.AthenaColumn;
import platform.athena.model.entity.AthenaDatabase;
import platform.athena.model.entity.AthenaServer;
import platform.athena.model.entity.AthenaTable;
import platform.athena.model.entity.AthenaView;
import platform.athena.model.entity.api.AthenaEntityWithColumns;
import platform.athena.model.info.metadata.AthenaCatalogMetadata;
import platform.athena.model.info.metadata.AthenaDatabaseMetadata;
import platform.athena.model.info.metadata.AthenaEntityWithColumnsMetadata;
import platform.athena.model.info.metadata.AthenaStartupMetadata;
import platform.athena.model.info.table.AthenaEntityWithColumnsInfo;

/**
 * Turns Athena metadata into the model tree. Entities attach themselves to the parent passed to
 * their constructor; failed reads become error properties on the parent.
 */
public class AthenaModelBuilder extends BaseModelBuilder {

    /**
     * Only catalogs are attached here; their databases wait for a later catalog refresh.
     */
    public AthenaServer buildStartUpModel(final AthenaStartupMetadata startupMetadata) {
        final AthenaServer server = new AthenaServer(startupMetadata.getServer().getVersion());
        buildCatalogs(startupMetadata.getCatalogs(), server);
        return server;
    }

    /**
     * If the catalog list fails, the server has no catalogs and gets a list error under the
     * catalogs category.
     */
    private static void buildCatalogs(final Try<List<BaseDatabaseInfo>> tryCatalogs, final AthenaServer server) {
        tryCatalogs
                .onSuccess(catalogs -> catalogs.forEach(info -> new AthenaCatalog(info.getHeader(), server)))
                .onFailure(addListErrorProperty(server, AthenaEntityCategories.CATALOGS));
    }

    /**
     * Rebuilds a catalog's databases and descends only into the selected database.
     */
    public void refreshCatalog(final AthenaCatalogMetadata metadata, final DbObjectUpdateNotifier notifier) {
        final AthenaCatalog catalog = metadata.getCatalog();
        catalog.clear();
        // A catalog that is no longer found is announced with the refresh variant of the deletion
        // event and then deleted, and it is never marked loaded.
        if (!metadata.isCatalogFound()) {
            notifier.sendDbObjectsDeletedEventWithRefresh(catalog);
            catalog.delete();
            return;
        }
        metadata.getDatabases()
                .onSuccess(databases -> databases.forEach(info -> {
                    final AthenaDatabase database = new AthenaDatabase(info.getHeader(), catalog);
                    // Only the database whose name equals the selected name gets its tables and
                    // views; the others stay as bare nodes. The new entity is set on the selected
                    // metadata first, because refreshDatabase takes the database from the
                    // metadata.
                    if (database.getDbObjectName().equals(metadata.getSelectedDatabase())) {
                        // This requires selectedDatabaseMetadata to be set whenever
                        // selectedDatabase matches one of the listed databases.
                        metadata.getSelectedDatabaseMetadata()
                                .onSuccess(databaseMetadata -> {
                                    databaseMetadata.setDatabase(database);
                                    refreshDatabase(databaseMetadata, notifier);
                                })
                                .onFailure(addErrorProperty(database, getReadingFailurePropertyName(
                                        getCategoryContentText(AthenaEntityCategories.ATHENA_DATABASES))));
                    }
                }))
                .onFailure(addListErrorProperty(catalog, AthenaEntityCategories.ATHENA_DATABASES));
        // This runs after both outcomes, so a catalog whose database list failed still counts as
        // loaded and carries the error property.
        catalog.setLoaded(true);
    }

    /**
     * Returns the database in both cases, including after it has been deleted, so the caller
     * always gets the same object back.
     */
    public AthenaDatabase refreshDatabase(final AthenaDatabaseMetadata metadata, final DbObjectUpdateNotifier notifier) {
        final AthenaDatabase database = metadata.getDatabase();
        database.clear();
        if (!metadata.isDatabaseFound()) {
            notifier.sendDbObjectsDeletedEventWithRefresh(database);
            database.delete();
            return database;
        }
        // Tables and views are built independently: a failure in one list adds its own error
        // property and does not stop the other list.
        buildTables(database, metadata.getTables());
        buildViews(database, metadata.getViews());
        database.setLoaded(true);
        return database;
    }

    public void refreshEntityWithColumns(final AthenaEntityWithColumnsMetadata metadata,
                                         final DbObjectUpdateNotifier notifier,
                                         final RefreshMode mode) {
        final AthenaEntityWithColumns entity = metadata.getEntity();
        entity.clear();
        if (!metadata.isEntityFound()) {
            // The deletion event's flag is true only for a direct refresh, whereas catalogs and
            // databases always use the refresh variant of the event.
            notifier.sendDbObjectsDeletedEvent(entity, mode == RefreshMode.DIRECT_REFRESH);
            entity.delete();
            return;
        }
        metadata.getColumns()
                .onSuccess(infos -> infos.forEach(columnInfo -> new AthenaColumn(columnInfo.getHeader(),
                        columnInfo.getPosition(), columnInfo.getDataType(), columnInfo.isNullable(),
                        columnInfo.getDefaultValue(), entity)))
                .onFailure(addListErrorProperty(entity, EntityCategory.TABLE_COLUMNS));
        entity.setLoaded(true);
        // Unlike the catalog and database refreshes, an entity refresh also sends an update event
        // after loading, using the same direct-refresh flag.
        notifier.sendDbObjectsUpdatedEvent(entity, null, mode == RefreshMode.DIRECT_REFRESH);
    }

    private static void buildTables(final AthenaDatabase database, final Try<List<AthenaEntityWithColumnsInfo>> tryTables) {
        // Only the header of each info is used here; columns come later, from
        // refreshEntityWithColumns.
        tryTables.onSuccess(tables -> tables.forEach(t -> new AthenaTable(t.header(), database)))
                .onFailure(addListErrorProperty(database, EntityCategory.TABLES));
    }

    private static void buildViews(final AthenaDatabase database, final Try<List<AthenaEntityWithColumnsInfo>> tryViews) {
        tryViews.onSuccess(views -> views.forEach(v -> new AthenaView(v.header(), database)))
                .onFailure(addListErrorProperty(database, EntityCategory.VIEWS));
    }
}
