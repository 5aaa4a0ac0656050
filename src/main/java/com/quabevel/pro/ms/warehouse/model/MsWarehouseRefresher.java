/*
 * Refreshes the warehouse metadata model by specializing the shared Microsoft refresher with
 * warehouse schema, metadata, column and model builder types. Everything given to the constructor,
 * including the metadata reader, model builder, view builder, notifier and user service, is handed
 * straight to the base class. This class itself only supplies a table content metadata reader and
 * a background refresher for a given schema.
 */
package com.quabevel.pro.ms.warehouse.model;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.ms.base.AbstractMsPlatformInstance;
import com.quabevel.pro.ms.base.model.AbstractMsPlatformRefresher;
import com.quabevel.pro.ms.base.model.entities.MsPlatformServer;
import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformDatabaseMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformStartupMetadata;
import com.quabevel.pro.ms.base.model.view.AbstractMsPlatformViewBuilder;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseColumn;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseSchema;
import com.quabevel.pro.ms.warehouse.model.entities.builders.MsWarehouseModelBuilder;
import com.quabevel.pro.ms.warehouse.model.info.metadatas.MsWarehouseEntityWithColumnsMetadata;
import com.quabevel.pro.ms.warehouse.model.info.metadatas.MsWarehouseSchemaMetadata;
import com.quabevel.pro.ms.warehouse.model.info.metadatas.MsWarehouseSchemaTableContentMetadata;
import com.quabevel.pro.ms.warehouse.model.info.readers.MsWarehouseMetadataReader;
import com.quabevel.pro.ms.warehouse.model.info.readers.MsWarehouseTableContentMetadataBackgroundRefresher;
import com.quabevel.pro.ms.warehouse.model.info.readers.MsWarehouseTableContentMetadataReader;
import com.quabevel.pro.user.api.UserClientService;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The type arguments fix which server, schema, table info, column info, metadata and builder
 * classes the base refresher works with; they must agree with the reader and builder types the
 * constructor accepts.
 */
public class MsWarehouseRefresher extends AbstractMsPlatformRefresher<MsPlatformServer, MsWarehouseSchema,
        MsPlatformTableInfo, MsPlatformTableInfo, MsPlatformColumnInfo,
        MsPlatformStartupMetadata, MsPlatformDatabaseMetadata<MsWarehouseSchema, MsPlatformTableInfo, MsWarehouseSchemaMetadata>,
        MsWarehouseSchemaMetadata, MsWarehouseSchemaTableContentMetadata,
        MsWarehouseEntityWithColumnsMetadata, MsWarehouseColumn, MsWarehouseModelBuilder> {

    private static final Logger log = LoggerFactory.getLogger(MsWarehouseRefresher.class);

    public MsWarehouseRefresher(final AbstractMsPlatformInstance platformInstance,
            final MsWarehouseMetadataReader metadataReader, final MsWarehouseModelBuilder modelBuilder,
            final AbstractMsPlatformViewBuilder viewBuilder, final DbObjectUpdateNotifier notifier,
            final UserClientService userService) {
        super(platformInstance, metadataReader, modelBuilder, viewBuilder, notifier, userService);
    }

    @Override
    protected MsWarehouseTableContentMetadataReader getTableContentMetadataReader(MsPlatformServer server) {
        return new MsWarehouseTableContentMetadataReader();
    }

    @Override
    protected MsWarehouseTableContentMetadataBackgroundRefresher createBackgroundRefresher(MsWarehouseSchema schema,
            BackgroundRefresherManager refresherManager, ExecutorService backgroundRefreshExecutor,
            AbstractMsPlatformInstance platformInstance, DbObjectUpdateNotifier notifier) {
        return new MsWarehouseTableContentMetadataBackgroundRefresher(schema, refresherManager,
                backgroundRefreshExecutor, platformInstance, notifier, userService);
    }
}
