/*
 * Lets a model entity expose the server properties of its PostgreSQL platform.
 */
package com.quabevel.pro.postgres.base.old.model.info.metadata;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;

public interface PostgresPlatformServerPropsSource extends ModelEntity {
    PostgresPlatformServerProperties getPostgresProps();
}
