/*
 * Reads the column-level content of Fabric Warehouse tables (columns, primary keys, unique
 * constraints and indexes) by handing the shared MS content reader base a set of sub-readers.
 * Columns, keys and indexes use the generic MS platform readers, while tables are listed by the
 * Fabric table reader, whose query covers tables, external tables, views and system views. Each
 * entity's results are held in metadata made by the shared column metadata factory, and the whole
 * schema's results go into a Fabric schema table content metadata object.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.info.readers;

import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.base.model.info.readers.MsColumnReader;
import com.quabevel.pro.ms.base.model.info.readers.MsPlatformColumnReader;
import com.quabevel.pro.ms.base.model.info.readers.MsPlatformIndexReader;
import com.quabevel.pro.ms.base.model.info.readers.MsPlatformTableContentMetadataReader;
import com.quabevel.pro.ms.base.model.info.readers.constraints.MsPlatformPrimaryKeyReader;
import com.quabevel.pro.ms.base.model.info.readers.constraints.MsPlatformUniqueConstraintReader;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseSchema;
import com.quabevel.pro.ms.fabric.warehouse.model.info.metadatas.MsFabricWarehouseEntityWithColumnsMetadata;
import com.quabevel.pro.ms.fabric.warehouse.model.info.metadatas.MsFabricWarehouseEntityWithColumnsMetadataFactory;
import com.quabevel.pro.ms.fabric.warehouse.model.info.metadatas.MsFabricWarehouseSchemaTableContentMetadata;

import lombok.extern.slf4j.Slf4j;

/**
 * Reads table content metadata (columns, primary keys, unique constraints, indexes)
 * for MS Fabric Warehouse platform.
 */
@Slf4j
public class MsFabricWarehouseTableContentMetadataReader extends MsPlatformTableContentMetadataReader<
        MsFabricWarehouseSchema, MsPlatformColumnInfo, MsFabricWarehouseSchemaTableContentMetadata, MsFabricWarehouseEntityWithColumnsMetadata> {
    /**
     * These helpers are created once when the class loads and shared by every instance, including
     * each one that a background refresher creates.
     */
    private static final MsColumnReader<MsPlatformColumnInfo> COLUMN_READER = new MsPlatformColumnReader();
    private static final MsFabricWarehouseTableReader TABLE_READER = new MsFabricWarehouseTableReader();
    private static final MsPlatformPrimaryKeyReader PRIMARY_KEY_READER = new MsPlatformPrimaryKeyReader();
    private static final MsPlatformUniqueConstraintReader UNIQUE_CONSTRAINT_READER
            = new MsPlatformUniqueConstraintReader();
    private static final MsPlatformIndexReader INDEX_READER = new MsPlatformIndexReader();


    public MsFabricWarehouseTableContentMetadataReader() {
        // The argument order must match the base constructor: the factory, then the column, table,
        // primary key, unique constraint and index readers.
        super(MsFabricWarehouseEntityWithColumnsMetadataFactory.FACTORY, COLUMN_READER, TABLE_READER,
                PRIMARY_KEY_READER, UNIQUE_CONSTRAINT_READER, INDEX_READER);
    }

    @Override
    protected MsFabricWarehouseSchemaTableContentMetadata createSchemaTableContentMetadata() {
        // Returns a new empty container on every call, so separate reads never share one result
        // object.
        return new MsFabricWarehouseSchemaTableContentMetadata();
    }

}
