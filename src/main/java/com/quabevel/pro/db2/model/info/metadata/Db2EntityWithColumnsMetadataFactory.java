package com.quabevel.pro.db2.model.info.metadata;

import com.quabevel.pro.db2.model.entities.Db2ExternalTable;
import com.quabevel.pro.db2.model.entities.Db2SourcedEntityWithColumns;
import com.quabevel.pro.db2.model.entities.Db2Table;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;

/**
 * Picks the metadata builder that fits the entity, so tables, external tables and sourced
 * entities (views, materialized query tables) get their extra parts.
 */
public final class Db2EntityWithColumnsMetadataFactory {
    private Db2EntityWithColumnsMetadataFactory() {
    }

    public static Db2EntityWithColumnsMetadata.Db2EntityWithColumnsMetadataBuilder<?, ?> createBuilder(final Db2EntityWithColumns entity) {
        if (entity instanceof Db2Table) {
            return Db2TableMetadata.builder().entity(entity);
        }
        if (entity instanceof Db2ExternalTable) {
            return Db2ExternalTableMetadata.builder().entity(entity);
        }
        if (entity instanceof Db2SourcedEntityWithColumns) {
            return Db2SourceMetadata.builder().entity(entity);
        }
        return Db2EntityWithColumnsMetadata.builder().entity(entity);
    }
}
