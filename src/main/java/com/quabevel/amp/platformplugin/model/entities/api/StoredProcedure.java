/*
 * Stored procedure entity: an entity with arguments that also carries id information, declaring
 * nothing itself.
 */
package com.quabevel.amp.platformplugin.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithArguments;
import com.quabevel.pro.platform.commonapi.model.IdInfo;

public interface StoredProcedure extends EntityWithArguments, IdInfo {
}
