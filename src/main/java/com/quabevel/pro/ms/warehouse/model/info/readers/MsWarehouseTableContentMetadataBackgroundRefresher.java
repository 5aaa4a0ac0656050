/*
 * Keeps the table content metadata of one warehouse schema up to date in the background by handing
 * warehouse-specific collaborators to the shared platform refresher. The base class receives the
 * schema, the refresher manager, the executor that runs refresh work, the platform instance, an
 * update notifier and the user service. It also receives the reader, model builder and metadata
 * factory chosen here.
 */
package com.quabevel.pro.ms.warehouse.model.info.readers;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.ms.base.AbstractMsPlatformInstance;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.base.model.info.readers.MsPlatformTableContentMetadataBackgroundRefresher;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseSchema;
import com.quabevel.pro.ms.warehouse.model.entities.builders.MsWarehouseModelBuilder;
import com.quabevel.pro.ms.warehouse.model.info.metadatas.MsWarehouseEntityWithColumnsMetadata;
import com.quabevel.pro.ms.warehouse.model.info.metadatas.MsWarehouseEntityWithColumnsMetadataFactory;
import com.quabevel.pro.ms.warehouse.model.info.metadatas.MsWarehouseSchemaTableContentMetadata;
import com.quabevel.pro.user.api.UserClientService;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsWarehouseTableContentMetadataBackgroundRefresher extends MsPlatformTableContentMetadataBackgroundRefresher<MsWarehouseEntityWithColumnsMetadata, MsPlatformColumnInfo, MsWarehouseSchema, MsWarehouseSchemaTableContentMetadata> {

  private static final Logger log = LoggerFactory.getLogger(MsWarehouseTableContentMetadataBackgroundRefresher.class);

  /**
   * Each refresher gets its own new table content reader, while the model builder and the metadata
   * factory are shared singletons passed by reference; the remaining arguments go through
   * unchanged and in the base constructor's order.
   */
  public MsWarehouseTableContentMetadataBackgroundRefresher(MsWarehouseSchema schema,
                                                            BackgroundRefresherManager manager,
                                                            ExecutorService backgroundRefreshExecutor,
                                                            AbstractMsPlatformInstance platformInstance,
                                                            DbObjectUpdateNotifier notifier,
                                                            UserClientService userService) {
    super(schema, manager, backgroundRefreshExecutor, platformInstance,
        new MsWarehouseTableContentMetadataReader(), MsWarehouseModelBuilder.BUILDER,
        MsWarehouseEntityWithColumnsMetadataFactory.FACTORY, notifier, userService);
  }

}
