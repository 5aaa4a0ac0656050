/*
 * Models a check constraint on a column-bearing entity and keeps its definition text. The owning
 * entity is handed to the superclass as the parent and read back through getEntity. The constraint
 * stores no overrides of its own and reads them from that owner.
 */
package com.quabevel.amp.platformplugin.model.entities.base.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.CheckConstraint;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Map;

public class BaseCheckConstraint<EntityType extends EntityWithColumns> extends AbstractModelEntity
        implements CheckConstraint<EntityType> {
    private final String definition;

    public BaseCheckConstraint(
            final EntityHeader header,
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
     * The cast is unchecked because getParent is not generic; the constructor only accepts a
     * parent of EntityType.
     */
    @SuppressWarnings("unchecked")
    @Override
    public EntityType getEntity() {
        return (EntityType) getParent();
    }

    /**
     * Each call goes to the owning entity, so the constraint reports whatever overrides its owner
     * holds at that moment.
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
