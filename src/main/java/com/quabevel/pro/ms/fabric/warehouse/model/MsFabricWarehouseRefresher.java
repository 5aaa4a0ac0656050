/*
 * Refreshes cached Fabric warehouse metadata by plugging warehouse-specific parts into the shared
 * platform refresher. The base class receives the metadata reader, model builder, view builder,
 * notifier and user service, and runs the refresh flow. This class supplies two factory hooks: one
 * for the reader of per-table content metadata, and one for the background refresher that loads
 * that content for a schema. The long generic list fixes the schema, table info, column info,
 * metadata and column types that the base class reads and builds.
 */
package com.quabevel.pro.ms.fabric.warehouse.model;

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
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseColumn;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseSchema;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.builders.MsFabricWarehouseModelBuilder;
import com.quabevel.pro.ms.fabric.warehouse.model.info.metadatas.MsFabricWarehouseEntityWithColumnsMetadata;
import com.quabevel.pro.ms.fabric.warehouse.model.info.metadatas.MsFabricWarehouseSchemaMetadata;
import com.quabevel.pro.ms.fabric.warehouse.model.info.metadatas.MsFabricWarehouseSchemaTableContentMetadata;
import com.quabevel.pro.ms.fabric.warehouse.model.info.readers.MsFabricWarehouseMetadataReader;
import com.quabevel.pro.ms.fabric.warehouse.model.info.readers.MsFabricWarehouseTableContentMetadataBackgroundRefresher;
import com.quabevel.pro.ms.fabric.warehouse.model.info.readers.MsFabricWarehouseTableContentMetadataReader;
import com.quabevel.pro.user.api.UserClientService;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Schema metadata, schema table-content metadata and entity-with-columns metadata use warehouse
 * types; table, column, startup and database metadata use the shared platform types.
 */
public class MsFabricWarehouseRefresher
        extends AbstractMsPlatformRefresher<MsPlatformServer, MsFabricWarehouseSchema,
        MsPlatformTableInfo, MsPlatformTableInfo, MsPlatformColumnInfo,
        MsPlatformStartupMetadata, MsPlatformDatabaseMetadata<MsFabricWarehouseSchema, MsPlatformTableInfo, MsFabricWarehouseSchemaMetadata>,
        MsFabricWarehouseSchemaMetadata, MsFabricWarehouseSchemaTableContentMetadata,
        MsFabricWarehouseEntityWithColumnsMetadata, MsFabricWarehouseColumn, MsFabricWarehouseModelBuilder> {
    private static final Logger log = LoggerFactory.getLogger(MsFabricWarehouseRefresher.class);

    /**
     * Every dependency goes straight to the base constructor; this class keeps no state of its
     * own.
     */
    public MsFabricWarehouseRefresher(AbstractMsPlatformInstance platformInstance,
                                      MsFabricWarehouseMetadataReader metadataReader,
                                      MsFabricWarehouseModelBuilder modelBuilder,
                                      AbstractMsPlatformViewBuilder viewBuilder,
                                      DbObjectUpdateNotifier notifier, UserClientService userService) {
        super(platformInstance, metadataReader, modelBuilder, viewBuilder, notifier, userService);
    }

    /**
     * The server argument is not read: each call returns a new, argument-free reader, so the
     * result is the same for every server.
     */
    @Override
    protected MsFabricWarehouseTableContentMetadataReader getTableContentMetadataReader(MsPlatformServer server) {
        return new MsFabricWarehouseTableContentMetadataReader();
    }

    /**
     * The hook receives no user service; the instance below uses the userService field it inherits
     * from the base class.
     */
    @Override
    protected MsFabricWarehouseTableContentMetadataBackgroundRefresher createBackgroundRefresher(
            MsFabricWarehouseSchema schema, BackgroundRefresherManager refresherManager,
            ExecutorService backgroundRefreshExecutor, AbstractMsPlatformInstance platformInstance, DbObjectUpdateNotifier notifier) {
        // Arguments are passed on in the same order, with userService added last.
        return new MsFabricWarehouseTableContentMetadataBackgroundRefresher(
                schema, refresherManager, backgroundRefreshExecutor, platformInstance, notifier, userService);
    }

}
