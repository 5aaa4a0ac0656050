/*
 * Specializes the shared SQL refresher for the database platform. The constructor hands every
 * collaborator unchanged to the parent class. The two overrides build table-content metadata
 * readers from the SQL server properties of the connected server. One override reads the
 * properties from a given server. The other builds a background refresher for one schema and
 * reaches the server through the schema's database. Both cast the server to
 * MsSqlServerPropertiesSupplier, so the server objects must implement it, as MsDatabaseServer
 * does.
 */
package com.quabevel.pro.ms.database.model;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.ms.base.AbstractMsPlatformInstance;
import com.quabevel.pro.ms.base.model.entities.MsPlatformServer;
import com.quabevel.pro.ms.base.model.info.readers.AbstractMsPlatformMetadataReader;
import com.quabevel.pro.ms.base.model.view.AbstractMsPlatformViewBuilder;
import com.quabevel.pro.ms.database.model.entities.MsDatabaseSchema;
import com.quabevel.pro.ms.database.model.entities.MsDatabaseServer;
import com.quabevel.pro.ms.database.model.entities.builders.MsDatabaseModelBuilder;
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

public class MsDatabaseRefresher extends AbstractMsSqlRefresher<
        MsDatabaseServer,
        MsDatabaseSchema,
        MsSqlStartupMetadata,
        MsDatabaseModelBuilder> {
    private static final Logger log = LoggerFactory.getLogger(MsDatabaseRefresher.class);

    /**
     * Keeps nothing itself: the parent stores all collaborators, including userService, which
     * createBackgroundRefresher later reads as an inherited field.
     */
    public MsDatabaseRefresher(final AbstractMsPlatformInstance platformInstance,
                               final AbstractMsPlatformMetadataReader<
                                       BaseMsSqlTableInfo,
                                       MsDatabaseSchema,
                                       MsSqlStartupMetadata,
                                       MsSqlDatabaseMetadata<MsDatabaseSchema>,
                                       MsSqlSchemaMetadata<MsDatabaseSchema>> metadataReader,
                               final MsDatabaseModelBuilder modelBuilder,
                               final AbstractMsPlatformViewBuilder viewBuilder,
                               final DbObjectUpdateNotifier notifier,
                               final UserClientService userService) {
        super(platformInstance, metadataReader, modelBuilder, viewBuilder, notifier, userService);
    }

    @Override
    protected MsSqlTableContentMetadataReader<MsDatabaseSchema> getTableContentMetadataReader(MsPlatformServer server) {
        // If the server does not implement MsSqlServerPropertiesSupplier, the cast throws
        // ClassCastException. A new reader is created on every call, so calls never share a
        // reader.
        return new MsSqlTableContentMetadataReader<>(((MsSqlServerPropertiesSupplier) server).getServerProperties());
    }

    @Override
    protected MsSqlTableContentMetadataBackgroundRefresher<MsDatabaseSchema> createBackgroundRefresher(
            MsDatabaseSchema schema,
            BackgroundRefresherManager refresherManager,
            ExecutorService backgroundRefreshExecutor, AbstractMsPlatformInstance platformInstance,
            DbObjectUpdateNotifier notifier) {
        // The reader is built from the schema's own database server, not from a server argument,
        // so the schema must already sit under a database whose server carries properties.
        // userService here is the parent's field, not one of the parameters.
        return new MsSqlTableContentMetadataBackgroundRefresher<>(schema, refresherManager, backgroundRefreshExecutor,
                platformInstance, notifier,
                new MsSqlTableContentMetadataReader<>(
                        ((MsSqlServerPropertiesSupplier) schema.getDatabase().getServer()).getServerProperties()),
                userService);
    }
}
