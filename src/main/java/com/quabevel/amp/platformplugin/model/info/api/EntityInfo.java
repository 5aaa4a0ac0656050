/*
 * Read-only view of an entity whose name, unquoted name, description and DbObjectName all default
 * to reading from getHeader(). An implementer therefore only has to supply the header.
 */
package com.quabevel.amp.platformplugin.model.info.api;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.HasUnquotedName;

public interface EntityInfo extends HasUnquotedName {
    /**
     * The only abstract method; every default below reads through it.
     */
    EntityHeader getHeader();

    default String getName() {
        return getHeader().getName();
    }

    default String getUnquotedName() {
        return getHeader().getUnquotedName();
    }

    default String getDescription() {
        return getHeader().getDescription();
    }

    default DbObjectName getDbObjectName() {
        return getHeader().getDbObjectName();
    }
}
