/*
 * Immutable platform event reporting a change to indexed database objects under one root within a
 * connection. It carries the root id, the affected categories, the object descriptions, and two
 * flags that mark a deleted root or a refresh. Fields are exposed through Lombok getters and
 * rebuilt by name through @ConstructorProperties.
 */
package com.quabevel.pro.platform.commonapi.indexing;

import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.event.PlatformEvent;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.beans.ConstructorProperties;
import java.util.Collection;

import lombok.Getter;

@Getter
public class DbObjectsUpdatedEvent implements PlatformEvent {
    private final ConnectionContext context;
    private final String rootId;
    /**
     * This collection and objects are kept by reference as passed in; the event does not copy
     * them.
     */
    private final Collection<EntityCategory> categories;
    private final Collection<DbObjectInfo> objects;
    private final boolean rootDeleted;
    private final boolean refresh;

    @ConstructorProperties({"context", "rootId", "categories", "objects", "rootDeleted", "refresh"})
    public DbObjectsUpdatedEvent(final ConnectionContext context, final String rootId,
            final Collection<EntityCategory> categories, final Collection<DbObjectInfo> objects,
            final boolean rootDeleted, final boolean refresh) {
        this.context = context;
        this.rootId = rootId;
        this.categories = categories;
        this.objects = objects;
        this.rootDeleted = rootDeleted;
        this.refresh = refresh;
    }
}
