/*
 * Entity description identified by id. equals and hashCode use only getId, so two instances with
 * the same id are equal even when their names differ.
 */
package com.quabevel.amp.platformplugin.model.info.base;

import com.quabevel.amp.platformplugin.model.info.api.EntityWithIdHeaderSource;

public class BaseEntityWithIdInfo extends BaseEntityInfo implements EntityWithIdHeaderSource {
    public BaseEntityWithIdInfo(final String id, final String name, final String unquotedName, final String description) {
        this(new EntityWithIdHeader(id, name, unquotedName, description));
    }

    public BaseEntityWithIdInfo(EntityWithIdHeader header) {
        super(header);
    }

    public boolean equals(BaseEntityWithIdInfo other) {
        // This overload runs only after equals(Object) has checked the type. A null argument or a
        // null id throws NullPointerException.
        return getId().equals(other.getId());
    }


    @Override
    public boolean equals(final Object o) {
        // instanceof rejects null and unrelated types before the id comparison runs.
        return o instanceof BaseEntityWithIdInfo && equals((BaseEntityWithIdInfo) o);
    }


    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
