/*
 * Adds an id to a header source by casting getHeader() to EntityWithIdHeader. An implementer whose
 * header is a different type gets a ClassCastException when getHeaderWithId or getId is called.
 */
package com.quabevel.amp.platformplugin.model.info.api;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.IdInfo;

public interface EntityWithIdHeaderSource extends EntityHeaderSource, IdInfo {
    default EntityWithIdHeader getHeaderWithId() {
        return (EntityWithIdHeader) getHeader();
    }

    default String getId() {
        return getHeaderWithId().getId();
    }
}
