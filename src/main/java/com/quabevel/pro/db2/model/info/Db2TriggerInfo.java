/*
 * Describes a Db2 trigger: when it fires, on which event, whether it is valid, its definition text
 * and the object it is attached to. The values are fixed when the object is built and are read
 * through Lombok getters.
 */
package com.quabevel.pro.db2.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.enums.Db2TriggerEvent;
import com.quabevel.pro.db2.model.enums.Db2TriggerTime;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;

@Getter
public class Db2TriggerInfo extends BaseEntityInfo {
    private final String definition;
    private final Db2TriggerTime triggerTime;
    private final Db2TriggerEvent triggerEvent;
    private final boolean valid;
    private final DbObjectName parentObjectName;

    /**
     * Here definition comes after valid, unlike the field order, so callers must follow this
     * signature rather than the field list.
     */
    public Db2TriggerInfo(EntityHeader header, Db2TriggerTime triggerTime, Db2TriggerEvent triggerEvent, boolean valid,
                          String definition, DbObjectName parentObjectName) {
        super(header);
        this.triggerTime = triggerTime;
        this.triggerEvent = triggerEvent;
        this.valid = valid;
        this.definition = definition;
        this.parentObjectName = parentObjectName;
    }
}
