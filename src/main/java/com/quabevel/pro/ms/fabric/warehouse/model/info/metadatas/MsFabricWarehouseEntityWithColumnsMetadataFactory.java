/*
 * Supplies one shared factory that makes empty Fabric Warehouse column metadata objects bound to a
 * given entity; both the table content reader and the background refresher receive FACTORY.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.info.metadatas;

import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformEntityWithColumnsMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformEntityWithColumnsMetadataFactory;

/**
 * Creates {@link MsFabricWarehouseEntityWithColumnsMetadata} instances
 * for MS Fabric Warehouse platform.
 */
public final class MsFabricWarehouseEntityWithColumnsMetadataFactory implements MsPlatformEntityWithColumnsMetadataFactory {

    /**
     * The only instance, since the private constructor below blocks any other.
     */
    public static final MsFabricWarehouseEntityWithColumnsMetadataFactory FACTORY =
            new MsFabricWarehouseEntityWithColumnsMetadataFactory();

    private MsFabricWarehouseEntityWithColumnsMetadataFactory() {

    }

    @Override
    public MsPlatformEntityWithColumnsMetadata create(MsPlatformEntityWithColumns entity) {
        // Starts from the empty constructor and sets only the entity and its name; columns, keys,
        // constraints and indexes stay unset here.
        MsFabricWarehouseEntityWithColumnsMetadata result = new MsFabricWarehouseEntityWithColumnsMetadata();
        result.setEntity(entity);
        result.setEntityName(entity.getName());
        return result;
    }
}
