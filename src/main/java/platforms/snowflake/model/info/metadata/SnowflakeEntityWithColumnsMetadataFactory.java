package platforms.snowflake.model.info.metadata;

import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;
import platforms.snowflake.model.entities.table.SnowflakeExternalTable;

/**
 * Starts the metadata builder that fits the entity: external tables get the builder that also
 * carries the external table description.
 */
public final class SnowflakeEntityWithColumnsMetadataFactory {

    private SnowflakeEntityWithColumnsMetadataFactory() {
    }

    public static SnowflakeEntityWithColumnsMetadata.SnowflakeEntityWithColumnsMetadataBuilder<?, ?> create(
            final SnowflakeEntityWithColumns entity) {
        if (entity instanceof SnowflakeExternalTable) {
            return SnowflakeExternalTableMetadata.builder().entity(entity);
        }
        return SnowflakeEntityWithColumnsMetadata.builder().entity(entity);
    }
}
