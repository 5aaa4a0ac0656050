/*
 * Supplies the warehouse-specific pieces asked for by the shared MS platform model builder. These
 * pieces are the server object, schemas, tables, external tables and views, the entity factory for
 * keys, indexes and statistics, and the step that creates columns. The base class drives the build
 * and calls these hooks, and each hook only constructs the matching warehouse type from the header
 * or info it receives. The class keeps no state beyond one entity factory, and a single shared
 * instance is exposed.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.entities.builders;

import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformExternalTable;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformTable;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformView;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.base.model.entities.MsPlatformServer;
import com.quabevel.pro.ms.base.model.entities.builders.AbstractMsPlatformModelBuilder;
import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformDatabaseMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformStartupMetadata;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseColumn;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseExternalTable;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseSchema;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseTable;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseView;
import com.quabevel.pro.ms.fabric.warehouse.model.info.metadatas.MsFabricWarehouseEntityWithColumnsMetadata;
import com.quabevel.pro.ms.fabric.warehouse.model.info.metadatas.MsFabricWarehouseSchemaMetadata;

public class MsFabricWarehouseModelBuilder extends
        AbstractMsPlatformModelBuilder<
                MsPlatformServer,
                MsFabricWarehouseSchema,
                MsPlatformTableInfo,
                MsPlatformTableInfo,
                MsPlatformColumnInfo,
                MsPlatformStartupMetadata,
                MsPlatformDatabaseMetadata<MsFabricWarehouseSchema, MsPlatformTableInfo, MsFabricWarehouseSchemaMetadata>,
                MsFabricWarehouseSchemaMetadata,
                MsFabricWarehouseEntityWithColumnsMetadata,
                MsFabricWarehouseColumn> {

    /**
     * This shared instance is the only way to get a builder, because the constructor is private.
     */
    public static final MsFabricWarehouseModelBuilder BUILDER = new MsFabricWarehouseModelBuilder();
    /**
     * One factory is created with the builder and is returned on every call to getEntityFactory.
     */
    private final MsFabricWarehouseEntityFactory entityFactory = new MsFabricWarehouseEntityFactory();

    private MsFabricWarehouseModelBuilder() {
    }

    /**
     * The return type is narrowed to the warehouse factory, so callers get warehouse-typed indexes
     * and statistics from createIndex and createStatistic without casting.
     */
    @Override
    protected MsFabricWarehouseEntityFactory getEntityFactory() {
        return this.entityFactory;
    }

    @Override
    public MsPlatformServer createServer(final BaseServerInfo info) {
        // Of the server info, only the version is read.
        return new MsPlatformServer(info.getVersion());
    }

    @Override
    protected MsFabricWarehouseSchema createSchema(final EntityWithIdHeader header, final MsPlatformDatabase database) {
        return new MsFabricWarehouseSchema(header, database);
    }

    @Override
    protected AbstractMsPlatformTable createTable(final MsPlatformTableInfo info, final MsFabricWarehouseSchema schema) {
        // Only the header with id is taken from the table info, and no other field of the info is
        // read here.
        return new MsFabricWarehouseTable(info.getHeaderWithId(), schema);
    }

    @Override
    protected AbstractMsPlatformExternalTable createExternalTable(EntityWithIdHeader header, MsFabricWarehouseSchema schema) {
        return new MsFabricWarehouseExternalTable(header, schema);
    }

    @Override
    protected AbstractMsPlatformView createView(EntityWithIdHeader header, MsFabricWarehouseSchema schema, String viewDdl) {
        // The view's DDL text is stored on the view as given.
        return new MsFabricWarehouseView(header, schema, viewDdl);
    }

    /**
     * Creates one column for each entry in the metadata's column list. The column is attached to
     * metadata.getEntity(), and an empty list creates no columns.
     */
    @Override
    protected void buildColumns(MsFabricWarehouseEntityWithColumnsMetadata metadata) {
        for (MsPlatformColumnInfo columnInfo : metadata.getColumns()) {
            // Every column gets the metadata's entity as its parent. Whether that entity
            // implements an insert or update generator decides if the column is modifiable.
            MsFabricWarehouseColumnFactory.createColumn(
                    columnInfo.getHeader(),
                    columnInfo.getPosition(),
                    columnInfo.getTypeSchemaName(),
                    columnInfo.getDataType(),
                    columnInfo.isNullable(),
                    columnInfo.getDefaultValue(),
                    columnInfo.getDefaultConstraintName(),
                metadata.getEntity());
        }
    }
}
