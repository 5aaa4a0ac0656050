/*
 * Refreshes the metadata model for Fabric database connections by reusing the SQL Server refresher
 * and supplying the parts it leaves to subclasses. Both overrides build an
 * MsSqlTableContentMetadataReader from server properties. They reach those properties by casting
 * the server to MsSqlServerPropertiesSupplier, so the server entities built for these connections
 * must implement that interface. The background refresher is created per schema and reads through
 * a reader tied to the server of that schema's own database.
 */
package com.quabevel.pro.ms.fabric.database.model;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.ms.base.AbstractMsPlatformInstance;
import com.quabevel.pro.ms.base.model.entities.MsPlatformServer;
import com.quabevel.pro.ms.base.model.info.readers.AbstractMsPlatformMetadataReader;
import com.quabevel.pro.ms.base.model.view.AbstractMsPlatformViewBuilder;
import com.quabevel.pro.ms.fabric.database.model.entities.MsFabricDatabaseSchema;
import com.quabevel.pro.ms.fabric.database.model.entities.MsFabricDatabaseServer;
import com.quabevel.pro.ms.fabric.database.model.entities.builders.MsFabricDatabaseModelBuilder;
import com.quabevel.pro.ms.sql.model.AbstractMsSqlRefresher;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServerPropertiesSupplier;
import com.quabevel.pro.ms.sql.model.info.BaseMsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlDatabaseMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlSchemaMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlStartupMetadata;
import com.quabevel.pro.ms.sql.model.info.readers.MsSqlTableContentMetadataBackgroundRefresher;
import com.quabevel.pro.ms.sql.model.info.readers.MsSqlTableContentMetadataReader;
import com.quabevel.pro.user.api.UserClientService;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsFabricDatabaseRefresher
        extends AbstractMsSqlRefresher<MsFabricDatabaseServer, MsFabricDatabaseSchema, MsSqlStartupMetadata, MsFabricDatabaseModelBuilder> {
    private static final Logger log = LoggerFactory.getLogger(MsFabricDatabaseRefresher.class);

    public MsFabricDatabaseRefresher(final AbstractMsPlatformInstance platformInstance,
                                     final AbstractMsPlatformMetadataReader<BaseMsSqlTableInfo, MsFabricDatabaseSchema, MsSqlStartupMetadata,
                                             MsSqlDatabaseMetadata<MsFabricDatabaseSchema>, MsSqlSchemaMetadata<MsFabricDatabaseSchema>> metadataReader,
                                     final MsFabricDatabaseModelBuilder modelBuilder, final AbstractMsPlatformViewBuilder viewBuilder,
                                     final DbObjectUpdateNotifier notifier, final UserClientService userService) {
        // Every collaborator goes to the base refresher unchanged and this class adds no state of
        // its own; the userService read in createBackgroundRefresher is inherited rather than
        // stored here.
        super(platformInstance, metadataReader, modelBuilder, viewBuilder, notifier, userService);
    }

    @Override
    protected MsSqlTableContentMetadataReader<MsFabricDatabaseSchema> getTableContentMetadataReader(
            final MsPlatformServer server) {
        // A new reader is built on each call from the given server's properties; a server that
        // does not implement MsSqlServerPropertiesSupplier fails here with a ClassCastException,
        // and MsFabricDatabaseServer implements it.
        return new MsSqlTableContentMetadataReader<>(((MsSqlServerPropertiesSupplier) server).getServerProperties());
    }

    @Override
    protected MsSqlTableContentMetadataBackgroundRefresher<MsFabricDatabaseSchema> createBackgroundRefresher(
            final MsFabricDatabaseSchema parent, final BackgroundRefresherManager refresherManager,
            final ExecutorService backgroundRefreshExecutor, final AbstractMsPlatformInstance platformInstance,
            final DbObjectUpdateNotifier notifier) {
        // The server is reached through parent.getDatabase().getServer(), so the reader matches
        // the database that owns this schema; each background refresher gets its own new reader
        // but uses the executor, manager and notifier it is given.
        return new MsSqlTableContentMetadataBackgroundRefresher<>(parent, refresherManager, backgroundRefreshExecutor,
                platformInstance, notifier,
                new MsSqlTableContentMetadataReader<>(((MsSqlServerPropertiesSupplier) parent.getDatabase().getServer())
                        .getServerProperties()),
                userService
        );
    }
}
