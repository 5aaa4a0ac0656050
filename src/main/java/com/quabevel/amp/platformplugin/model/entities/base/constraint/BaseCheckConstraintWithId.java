/*
 * Check constraint for an entity, built from an EntityWithIdHeader so that it carries an id. Apart
 * from the header type, it stores the definition and reaches its owning entity through the parent
 * the same way as the header-only check constraint. Overrides are never kept here and always come
 * from that owner.
 */
package com.quabevel.amp.platformplugin.model.entities.base.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.CheckConstraint;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntityWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Map;

public class BaseCheckConstraintWithId<EntityType extends EntityWithColumns> extends AbstractModelEntityWithId
        implements CheckConstraint<EntityType> {
    private final String definition;

    public BaseCheckConstraintWithId(
            final EntityWithIdHeader header,
            final String definition,
            final EntityType parent) {
        super(
                EntityCategory.CHECK_CONSTRAINTS,
                header,
                parent,
                null);
        this.definition = definition;
    }


    /**
     * The cast is unchecked because getParent is not generic; the constructor only takes a parent
     * typed as EntityType.
     */
    @SuppressWarnings("unchecked")
    @Override
    public EntityType getEntity() {
        return (EntityType) getParent();
    }

    /**
     * Each call delegates to the owning entity, so the constraint shows the owner's current
     * overrides.
     */
    @Override
    public Map<String, Object> getOverrides() {
        return getEntity().getOverrides();
    }

    @Override
    public String getDefinition() {
        return definition;
    }
}
