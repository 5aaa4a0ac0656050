/*
 * Fixes the table content metadata type to plain platform column info for warehouse schemas.
 */
package com.quabevel.pro.ms.warehouse.model.info.metadatas;

import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformSchemaTableContentMetadata;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * SuperBuilder lets the builder also set inherited fields, and the empty constructor is the one
 * the table content reader calls.
 */
@SuperBuilder
@NoArgsConstructor
public class MsWarehouseSchemaTableContentMetadata
    extends MsPlatformSchemaTableContentMetadata<MsPlatformColumnInfo> {
}
