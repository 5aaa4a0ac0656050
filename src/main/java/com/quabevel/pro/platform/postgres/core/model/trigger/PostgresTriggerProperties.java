/*
 * Gathers the catalog facts of one trigger as an immutable value built through the Lombok builder;
 * any field the builder does not set stays null, and both collections are stored as passed.
 */
package com.quabevel.pro.platform.postgres.core.model.trigger;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.Deferrable;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerEnabled;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerEvent;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerIsInternal;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerLevel;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerTime;

import java.util.List;
import java.util.Set;

import lombok.Builder;
import lombok.Getter;

/**
 * What pg_trigger tells of one trigger.
 */
@Getter
@Builder
public class PostgresTriggerProperties {
    private final String description;
    private final String definition;
    private final PostgresTriggerLevel level;
    private final PostgresTriggerTime time;
    private final Set<PostgresTriggerEvent> events;
    private final PostgresTriggerEnabled fires;
    private final Deferrable deferrable;
    private final PostgresTriggerIsInternal isInternal;
    private final List<DbObjectName> columns;
    /**
     * Boxed, so an unset count is null rather than zero.
     */
    private final Integer functionArgumentNumber;
    /**
     * Names of the transition tables for old and new rows, null when the builder sets none.
     */
    private final DbObjectName referencingOldTable;
    private final DbObjectName referencingNewTable;
    /**
     * The function and referencedTable are full fqns, while constraint, index and parentTrigger
     * below are bare names.
     */
    private final DbObjectFqn function;
    private final DbObjectFqn referencedTable;
    private final DbObjectName constraint;
    private final DbObjectName index;
    private final DbObjectName parentTrigger;
    private final List<String> arguments;
}
