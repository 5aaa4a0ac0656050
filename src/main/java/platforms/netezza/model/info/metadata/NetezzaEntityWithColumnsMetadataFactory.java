/*
 * Chooses the metadata builder subtype for a Netezza entity with columns, so the caller can then
 * fill the parts specific to that type. Each branch returns a builder with the entity already set.
 * The checks run in order and the first match wins, and an entity that matches none of them gets
 * the plain base builder.
 */
package platforms.netezza.model.info.metadata;

import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.entities.NetezzaExternalTable;
import platforms.netezza.model.entities.views.NetezzaMaterializedView;
import platforms.netezza.model.entities.NetezzaTable;

/**
 * Picks the metadata builder that fits the entity, so tables, external tables and materialized
 * views get their extra parts.
 */
public final class NetezzaEntityWithColumnsMetadataFactory {
    /**
     * Private constructor, so only the static method is used.
     */
    private NetezzaEntityWithColumnsMetadataFactory() {
    }

    /**
     * The wildcard return type lets the three SuperBuilder subtypes be returned as the base
     * builder; a caller that needs a subtype's own setters must cast to that builder.
     */
    public static NetezzaEntityWithColumnsMetadata.NetezzaEntityWithColumnsMetadataBuilder<?, ?> createBuilder(final NetezzaEntityWithColumns entity) {
        if (entity instanceof NetezzaTable) {
            return NetezzaTableMetadata.builder().entity(entity);
        }
        if (entity instanceof NetezzaExternalTable) {
            return NetezzaExternalTableMetadata.builder().entity(entity);
        }
        if (entity instanceof NetezzaMaterializedView) {
            return NetezzaMaterializedViewMetadata.builder().entity(entity);
        }
        // Any entity matching none of the three checks gets the base builder with no extra parts.
        return NetezzaEntityWithColumnsMetadata.builder().entity(entity);
    }
}
