/*
 * Keeps the column metadata of one Fabric Warehouse schema refreshed in the background by
 * configuring the shared MS refresher base class. The caller supplies the schema, refresher
 * manager, executor, platform instance, update notifier and user service. The constructor adds the
 * Fabric-specific pieces: a table content reader that fetches columns, keys and indexes, the
 * shared model builder, and the column metadata factory. All work is then carried out by the base
 * class with these parts.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.info.readers;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.ms.base.AbstractMsPlatformInstance;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.base.model.info.readers.MsPlatformTableContentMetadataBackgroundRefresher;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseSchema;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.builders.MsFabricWarehouseModelBuilder;
import com.quabevel.pro.ms.fabric.warehouse.model.info.metadatas.MsFabricWarehouseEntityWithColumnsMetadata;
import com.quabevel.pro.ms.fabric.warehouse.model.info.metadatas.MsFabricWarehouseEntityWithColumnsMetadataFactory;
import com.quabevel.pro.ms.fabric.warehouse.model.info.metadatas.MsFabricWarehouseSchemaTableContentMetadata;
import com.quabevel.pro.user.api.UserClientService;

import java.util.concurrent.ExecutorService;

import lombok.extern.slf4j.Slf4j;

/**
 * Background refresher of table content metadata
 * for MS Fabric Warehouse platform.
 */
@Slf4j
public class MsFabricWarehouseTableContentMetadataBackgroundRefresher extends
        MsPlatformTableContentMetadataBackgroundRefresher<MsFabricWarehouseEntityWithColumnsMetadata,
                MsPlatformColumnInfo, MsFabricWarehouseSchema, MsFabricWarehouseSchemaTableContentMetadata> {

    public MsFabricWarehouseTableContentMetadataBackgroundRefresher(
            MsFabricWarehouseSchema schema, BackgroundRefresherManager backgroundRefresherManager,
            ExecutorService backgroundRefreshExecutor,
            AbstractMsPlatformInstance platformInstance, DbObjectUpdateNotifier notifier,
            UserClientService userService
    ) {
        // Each refresher makes its own content reader, but that reader keeps its sub-readers in
        // static fields, so every refresher shares the same column, table, key and index readers.
        super(schema, backgroundRefresherManager, backgroundRefreshExecutor, platformInstance,
                new MsFabricWarehouseTableContentMetadataReader(),
                MsFabricWarehouseModelBuilder.BUILDER,
                MsFabricWarehouseEntityWithColumnsMetadataFactory.FACTORY,
                notifier, userService);
    }

}
