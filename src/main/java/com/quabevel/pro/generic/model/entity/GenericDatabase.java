/*
 * Represents a database node that sits under a container parent and holds schema children. The
 * caller supplies the allowed child categories and the loaded flag. shallowClone copies both into
 * a new instance, together with a copied header and a shallow clone of the parent. getServer
 * treats the parent as a GenericServer.
 */
package com.quabevel.pro.generic.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.Database;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.generic.model.entity.api.ContainerEntity;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public class GenericDatabase extends AbstractModelEntity implements Database, ContainerEntity<GenericDatabase> {
    /**
     * Default child layout for a database is schemas only; the constructor does not read it, so
     * callers pass it in explicitly.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES_DATABASE = List.of(EntityCategory.SCHEMAS);

    public GenericDatabase(EntityHeader header, ContainerEntity<?> parent, List<EntityCategory> childCategories, boolean isLoaded) {
        super(EntityCategory.DATABASES, header, parent, childCategories);
        // The loaded field is inherited, and shallowClone reads it back through isLoaded().
        loaded = isLoaded;
    }

    @Override
    public ContainerEntity<?> getParent() {
        return (ContainerEntity<?>) super.getParent();
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public GenericDatabase shallowClone() {
        // The parent is cloned as well, so the copy does not share the original's parent object;
        // children are not copied, only their supported categories.
        return new GenericDatabase(new EntityHeader(getHeader()), getParent().shallowClone(), getChildren().getSupportedCategories(), isLoaded());
    }

    public GenericServer getServer() {
        // The cast is unchecked, so any other kind of ContainerEntity parent throws
        // ClassCastException.
        return (GenericServer) getParent();
    }
}
