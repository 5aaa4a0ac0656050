/*
 * Gives access to the EntityHeader from which entity names and descriptions are read.
 */
package com.quabevel.amp.platformplugin.model.info.api;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

public interface EntityHeaderSource {
    EntityHeader getHeader();
}
