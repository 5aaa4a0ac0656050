/*
 * Binds the generic platform schema metadata to warehouse schemas and plain platform table info,
 * adding no state or behaviour of its own.
 */
package com.quabevel.pro.ms.warehouse.model.info.metadatas;

import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformSchemaMetadata;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseSchema;

public class MsWarehouseSchemaMetadata
    extends MsPlatformSchemaMetadata<MsWarehouseSchema, MsPlatformTableInfo> {
}
