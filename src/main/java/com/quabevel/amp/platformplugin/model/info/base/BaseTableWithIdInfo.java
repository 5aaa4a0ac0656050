/*
 * Table description with an id taken from its EntityWithIdHeader through
 * EntityWithIdHeaderSource's default getId.
 */
package com.quabevel.amp.platformplugin.model.info.base;

import com.quabevel.amp.platformplugin.model.info.api.EntityWithIdHeaderSource;
import com.quabevel.pro.platform.commonapi.model.TableType;

public class BaseTableWithIdInfo extends BaseTableInfo implements EntityWithIdHeaderSource {
    public BaseTableWithIdInfo(final EntityWithIdHeader header, final TableType type) {
        super(header, type);
    }

    @Override
    public String toString() {
        // Appends the id to the inherited text; for example, a base string "T" and id "7" give
        // "T[id=7]".
        return String.format("%s[id=%s]", super.toString(), getId());
    }
}
