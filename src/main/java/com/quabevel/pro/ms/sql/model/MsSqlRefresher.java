/*
 * Concrete MS SQL refresher. It extends the base refresh with linked servers and server-level
 * triggers, and it supplies the table content metadata reader and the background refresher.
 * refreshModelEx tries the base refresh first, then linked servers, then triggers, and stops at
 * the first step that reports it handled the context's path. Each extra step first checks that the
 * path points at its category and returns false if it does not. A matching step marks that
 * category as refreshed, reads infos through platformInstance and builds them into the server
 * model. Background refreshers get their reader from getTableContentMetadataReader, which requires
 * the server to implement MsSqlServerPropertiesSupplier.
 */
package com.quabevel.pro.ms.sql.model;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.model.RefreshContext;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.ms.base.AbstractMsPlatformInstance;
import com.quabevel.pro.ms.base.model.entities.MsPlatformServer;
import com.quabevel.pro.ms.base.model.info.readers.AbstractMsPlatformMetadataReader;
import com.quabevel.pro.ms.base.model.view.AbstractMsPlatformViewBuilder;
import com.quabevel.pro.ms.sql.model.entities.MsSqlSchema;
import com.quabevel.pro.ms.sql.model.entities.builders.MsSqlModelBuilder;
import com.quabevel.pro.ms.sql.model.entities.builders.MsSqlTriggerBuilder;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServer;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServerPropertiesSupplier;
import com.quabevel.pro.ms.sql.model.info.BaseMsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlLinkedServerInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlTriggerInfo;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlDatabaseMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlSchemaMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlStartupMetadata;
import com.quabevel.pro.ms.sql.model.info.readers.MsSqlLinkedServersMetadataReader;
import com.quabevel.pro.ms.sql.model.info.readers.MsSqlTableContentMetadataBackgroundRefresher;
import com.quabevel.pro.ms.sql.model.info.readers.MsSqlTableContentMetadataReader;
import com.quabevel.pro.ms.sql.model.info.readers.MsSqlTriggerReader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.user.api.UserClientService;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsSqlRefresher extends AbstractMsSqlRefresher<MsSqlServer, MsSqlSchema, MsSqlStartupMetadata, MsSqlModelBuilder> {

    private static final Logger log = LoggerFactory.getLogger(MsSqlRefresher.class);

    public MsSqlRefresher(AbstractMsPlatformInstance platformInstance,
                          AbstractMsPlatformMetadataReader<BaseMsSqlTableInfo, MsSqlSchema, MsSqlStartupMetadata,
                                  MsSqlDatabaseMetadata<MsSqlSchema>, MsSqlSchemaMetadata<MsSqlSchema>> metadataReader,
                          MsSqlModelBuilder modelBuilder,
                          AbstractMsPlatformViewBuilder viewBuilder,
                          DbObjectUpdateNotifier notifier,
                          UserClientService userService) {
        super(platformInstance, metadataReader, modelBuilder, viewBuilder, notifier, userService);
    }

    @Override
    protected boolean refreshModelEx(MsSqlServer server, RefreshContext context) throws SQLException {
        // The || short-circuits, so the order matters. A path the base refresh handles never
        // reaches the two extra steps. For a path to TRIGGERS, the base step and the linked-server
        // step both return false, and refreshServerTriggers does the work.
        return super.refreshModelEx(server, context) ||
                refreshLinkedServers(server, context) ||
                refreshServerTriggers(server, context);
    }

    private boolean refreshLinkedServers(MsSqlServer server, RefreshContext context) throws SQLException {
        if (!PathUtils.isPathToCategory(context.getPath(), EntityCategory.LINKED_SERVERS)) {
            return false;
        }
        // The category is set on the context before the read. If readLinkedServers throws
        // SQLException, the context already names LINKED_SERVERS as refreshed.
        context.setRefreshedCategories(EntityCategory.LINKED_SERVERS);
        List<MsSqlLinkedServerInfo> infos = MsSqlLinkedServersMetadataReader.readLinkedServers(platformInstance);
        // Builds from the model builder held by the base class, using the linked-server infos just
        // read.
        modelBuilder.buildLinkedServers(server, infos);
        return true;
    }

    private boolean refreshServerTriggers(MsSqlServer server, RefreshContext context) throws SQLException {
        if (!PathUtils.isPathToCategory(context.getPath(), EntityCategory.TRIGGERS)) {
            return false;
        }
        // Set before reading, as with linked servers, so the category is marked even if
        // readServerTriggers throws.
        context.setRefreshedCategories(EntityCategory.TRIGGERS);
        List<MsSqlTriggerInfo> infos = MsSqlTriggerReader.readServerTriggers(platformInstance);
        // Server triggers are built by the static trigger builder rather than by the instance
        // model builder.
        MsSqlTriggerBuilder.buildTriggers(server, infos);
        return true;
    }

    @Override
    protected MsSqlTableContentMetadataReader<MsSqlSchema> getTableContentMetadataReader(MsPlatformServer server) {
        // A new reader is built on each call from the server's properties. The cast throws
        // ClassCastException if the server does not implement MsSqlServerPropertiesSupplier.
        return new MsSqlTableContentMetadataReader<>(((MsSqlServerPropertiesSupplier)server).getServerProperties());
    }

    @Override
    protected MsSqlTableContentMetadataBackgroundRefresher<MsSqlSchema> createBackgroundRefresher(
        MsSqlSchema schema,
        BackgroundRefresherManager refresherManager,
        ExecutorService backgroundRefreshExecutor,
        AbstractMsPlatformInstance platformInstance,
        DbObjectUpdateNotifier notifier) {

        // The reader comes from the server that owns the schema's database, so the schema must
        // already be attached to a database and server. userService is the one held by the base
        // refresher.
        return new MsSqlTableContentMetadataBackgroundRefresher<>(
            schema,
            refresherManager,
            backgroundRefreshExecutor,
            platformInstance,
            notifier,
            getTableContentMetadataReader(schema.getDatabase().getServer()),
            userService);
    }

}
