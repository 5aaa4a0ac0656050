package com.quabevel.pro.ms.base.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntityWithId;

/**
 * Entity of the MS Platform.
 */
public interface MsPlatformEntity extends ModelEntityWithId {
}
