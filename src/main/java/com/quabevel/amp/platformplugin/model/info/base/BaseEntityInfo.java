/*
 * Base description that holds one EntityHeader and answers name, unquoted name, description and
 * DbObjectName from it. Lombok's @Getter generates getHeader, which satisfies EntityInfo. toString
 * returns only the name.
 */
package com.quabevel.amp.platformplugin.model.info.base;

import com.quabevel.amp.platformplugin.model.info.api.EntityInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;

@Getter
public class BaseEntityInfo implements EntityInfo {
    private final EntityHeader header;

    public BaseEntityInfo(final String name, final String unquotedName, final String description) {
        // Builds its own header from three strings, for callers that have no header yet.
        this.header = new EntityHeader(name, unquotedName, description);
    }

    public BaseEntityInfo(final EntityHeader header) {
        this.header = header;
    }

    @Override
    public String getName() {
        return header.getName();
    }

    @Override
    public String getUnquotedName() {
        return header.getUnquotedName();
    }

    @Override
    public DbObjectName getDbObjectName() {
        return header.getDbObjectName();
    }

    @Override
    public String getDescription() {
        return header.getDescription();
    }

    @Override
    public String toString() {
        // Returns just the name, or null when the header holds no name.
        return getName();
    }
}
