package com.quabevel.pro.postgres.base.old.model.entity.trigger;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.pro.postgres.base.old.model.info.trigger.PostgresPlatformTriggerProperties;

/**
 * A trigger of a Postgres-based table, with the properties read from pg_trigger.
 */
public interface PostgresPlatformTrigger extends ModelEntity {
    @Override
    EntityWithColumns getParent();

    PostgresPlatformTriggerProperties getTriggerProperties();
}
