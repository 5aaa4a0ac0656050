package com.quabevel.pro.ms.fabric.warehouse.model.info.metadatas;

import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformSchemaMetadata;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseSchema;

/**
 * Metadata holder for MS Fabric Warehouse schema
 */
public class MsFabricWarehouseSchemaMetadata
        extends MsPlatformSchemaMetadata<MsFabricWarehouseSchema, MsPlatformTableInfo> {
}
