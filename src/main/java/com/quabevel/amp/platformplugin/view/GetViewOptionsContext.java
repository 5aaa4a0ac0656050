/*
 * Immutable inputs for computing one entity's view options: the entity, its parent, two refresh
 * targets and an unmodifiable set of forced options. isEntityRefreshed compares both targets with
 * the entity.
 */
package com.quabevel.amp.platformplugin.view;

import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;

import java.util.Objects;
import java.util.Set;

public class GetViewOptionsContext {
    public final Object parentEntity;
    public final Object entity;
    public final Object objectToRefresh;
    public final Object forceObjectToRefresh;
    public final Set<TreeEntityOption> forceOptions;

    public GetViewOptionsContext(Object parentEntity,
                                 Object entity,
                                 Object objectToRefresh,
                                 Object forceObjectToRefresh,
                                 TreeEntityOption... forceOptions) {
        this.parentEntity = parentEntity;
        this.entity = entity;
        this.objectToRefresh = objectToRefresh;
        this.forceObjectToRefresh = forceObjectToRefresh;
        // Set.of throws on a duplicate or null element, so passing the same option twice fails
        // here. Calling with no options gives an empty set.
        this.forceOptions = forceOptions.length > 0 ? Set.of(forceOptions) : Set.of();
    }

    public boolean isEntityRefreshed() {
        // True when either refresh target equals the entity. Objects.equals treats two nulls as
        // equal, so a null entity counts as refreshed whenever either target is also null.
        return Objects.equals(objectToRefresh, entity) || Objects.equals(forceObjectToRefresh, entity);
    }
}
