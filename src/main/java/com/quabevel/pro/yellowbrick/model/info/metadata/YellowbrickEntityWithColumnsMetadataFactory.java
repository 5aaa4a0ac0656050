package com.quabevel.pro.yellowbrick.model.info.metadata;

import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;

/**
 * Starts the content metadata of a table-like entity, with the entity and its name set.
 */
public final class YellowbrickEntityWithColumnsMetadataFactory {

    private YellowbrickEntityWithColumnsMetadataFactory() {
    }

    public static YellowbrickTableContentMetadata.YellowbrickTableContentMetadataBuilder createBuilder(
            final YellowbrickEntityWithColumns entity) {
        return YellowbrickTableContentMetadata.builder().entity(entity).entityName(entity.getName());
    }
}
