/*
 * Lets a model entity expose its index type and index properties together through one interface.
 */
package com.quabevel.pro.postgres.base.old.model.info.index;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.postgres.base.old.model.entity.index.PostgresIndexType;

public interface PostgresPlatformIndexPropertySource extends ModelEntity {
    PostgresIndexType getType();

    PostgresPlatformIndexProperties getIndexProperties();
}
