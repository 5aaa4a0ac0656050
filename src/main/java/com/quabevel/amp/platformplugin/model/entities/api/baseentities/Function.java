/*
 * Joins argument signatures, an optional return type and id info in one entity type.
 */
package com.quabevel.amp.platformplugin.model.entities.api.baseentities;

import com.quabevel.pro.platform.commonapi.model.IdInfo;

public interface Function extends EntityWithArguments, EntityWithReturnType, IdInfo {
}
