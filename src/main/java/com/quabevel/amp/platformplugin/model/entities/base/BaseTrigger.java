/*
 * Represents a trigger in the TRIGGERS category that stores its definition text and declares no
 * child categories. Overrides are taken from the parent when the parent is an OverrideSource, and
 * are empty otherwise.
 */
package com.quabevel.amp.platformplugin.model.entities.base;

import com.quabevel.amp.platformplugin.api.model.OverrideSource;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.Trigger;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Map;

/**********************************************
 * Base class for database trigger item handling
 * as EntityBean
 */
public class BaseTrigger extends AbstractModelEntity implements Trigger {

    private final String definition;

    protected BaseTrigger(EntityHeader header, String definition, ModelEntity parent) {
        super(EntityCategory.TRIGGERS, header, parent, null);
        this.definition = definition;
    }

    @Override
    public Map<String, Object> getOverrides() {
        // A null parent also fails the instanceof test, so a detached trigger returns an immutable
        // empty map instead of throwing.
        if (!(getParent() instanceof OverrideSource)) {
            return Map.of();
        }

        return ((OverrideSource) getParent()).getOverrides();
    }

    public String getDefinition() {
        return this.definition;
    }

}
