package com.quabevel.pro.ms.fabric.warehouse.model.info.metadatas;

import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformSchemaTableContentMetadata;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * Table content metadata of a schema for MS Fabric Warehouse platform.
 */
@SuperBuilder
@NoArgsConstructor
public class MsFabricWarehouseSchemaTableContentMetadata
        extends MsPlatformSchemaTableContentMetadata<MsPlatformColumnInfo> {
}
