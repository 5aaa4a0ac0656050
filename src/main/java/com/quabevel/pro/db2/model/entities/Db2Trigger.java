/*
 * Db2 trigger holding its timing, event, validity flag and full definition text. The base gets a
 * null parent, and linkParent attaches the real owner after the fields are set. Its DDL is the
 * stored definition, unchanged.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.BaseTrigger;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.enums.Db2TriggerEvent;
import com.quabevel.pro.db2.model.enums.Db2TriggerTime;

/**
 * Implementation of Db2Trigger.
 */
public class Db2Trigger extends BaseTrigger implements DdlSqlGenerator {
    private final Db2TriggerTime triggerTime;
    private final Db2TriggerEvent triggerEvent;
    private final boolean valid;

    public Db2Trigger(EntityHeader header, Db2TriggerTime triggerTime, Db2TriggerEvent triggerEvent,
                      boolean valid, String definition, ModelEntity parent) {
        super(header, definition, null);
        this.triggerTime = triggerTime;
        this.triggerEvent = triggerEvent;
        this.valid = valid;
        linkParent(this, parent);
    }


    @Override
    public String generateDdl() {
        // No SQL is assembled here, so callers get exactly the definition text supplied to the
        // constructor.
        return getDefinition();
    }

    public Db2TriggerTime getTriggerTime() {
        return triggerTime;
    }

    public Db2TriggerEvent getTriggerEvent() {
        return triggerEvent;
    }

    public boolean isValid() {
        return valid;
    }
}
