/*
 * Represents the root server node, carrying a version and a caller-chosen child layout of either
 * databases or schemas. shallowClone builds a new server from the same version and supported
 * categories.
 */
package com.quabevel.pro.generic.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.BaseServer;
import com.quabevel.pro.generic.model.entity.api.ContainerEntity;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;

import java.util.List;

public class GenericServer extends BaseServer implements ContainerEntity<GenericServer> {
    /**
     * These are two alternative child layouts: a server holding databases, or one holding schemas
     * directly, for which GenericSchema.getDatabase returns null.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES_DATABASE = List.of(EntityCategory.DATABASES);
    public static final List<EntityCategory> CHILD_CATEGORIES_SCHEMA = List.of(EntityCategory.SCHEMAS);

    public GenericServer(final Version version, List<EntityCategory> childCategories) {
        super(null, version, childCategories);
    }

    @Override
    public ContainerEntity<?> getParent() {
        return (ContainerEntity<?>) super.getParent();
    }

    @Override
    public GenericServer shallowClone() {
        return new GenericServer(getVersion(), getChildren().getSupportedCategories());
    }
}
