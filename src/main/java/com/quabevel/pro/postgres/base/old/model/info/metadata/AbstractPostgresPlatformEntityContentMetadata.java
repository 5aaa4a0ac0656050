/*
 * Gives content metadata one way to return the model entity it describes.
 */
package com.quabevel.pro.postgres.base.old.model.info.metadata;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;

public interface AbstractPostgresPlatformEntityContentMetadata {
    ModelEntity getEntity();
}
