package com.quabevel.pro.greenplum.model.info.metadatas;

import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumExternalTable;

/**
 * Starts the content metadata of a table-like entity: external tables get the builder that also
 * takes their options.
 */
public final class GreenplumEntityWithColumnsMetadataFactory {

    private GreenplumEntityWithColumnsMetadataFactory() {
    }

    public static GreenplumTableContentMetadata.GreenplumTableContentMetadataBuilder<?, ?> createBuilder(
            final GreenplumEntityWithColumns entity) {
        if (entity instanceof GreenplumExternalTable) {
            return GreenplumExternalTableMetadata.builder().entity(entity);
        }
        return GreenplumTableContentMetadata.builder().entity(entity);
    }
}
