package com.quabevel.amp.platformplugin.model.entities.api;

import com.quabevel.pro.platform.commonapi.model.IdInfo;

/**
 * Base object for DB Entities that support ID
 */
public interface ModelEntityWithId extends ModelEntity, IdInfo {
}
