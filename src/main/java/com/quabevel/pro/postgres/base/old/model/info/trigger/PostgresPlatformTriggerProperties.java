/*
 * Holds the properties of a trigger as a Lombok-built value object whose constructor is
 * package-private, so code outside the package creates instances through the builder. Every field
 * except the definition is final, and the two lists default to empty immutable lists when the
 * builder leaves them unset.
 */
package com.quabevel.pro.postgres.base.old.model.info.trigger;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.Deferrable;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerEnabled;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerEvent;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerIsInternal;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerLevel;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerTime;
import com.quabevel.pro.postgres.base.old.model.info.EntityAndSchema;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldDefaults;
import lombok.experimental.NonFinal;

import java.util.List;
import java.util.Set;

@Builder
@Getter
@FieldDefaults(makeFinal = true, level = AccessLevel.PRIVATE)
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class PostgresPlatformTriggerProperties {
    /**
     * The only mutable field, so the definition can be set or replaced after the object has been
     * built.
     */
    @NonFinal @Setter String definition;
    PostgresTriggerLevel level;
    PostgresTriggerTime time;
    Set<PostgresTriggerEvent> events;
    PostgresTriggerEnabled fires;
    Deferrable deferrable;
    PostgresTriggerIsInternal isInternal;
    /**
     * Unset on the builder this is an empty List.of(), so the getter gives no null unless null was
     * passed, but adding to it throws UnsupportedOperationException.
     */
    @Builder.Default List<Integer> columnPositions = List.of();
    DbObjectName referencingOldTable;
    DbObjectName referencingNewTable;
    EntityAndSchema function;
    DbObjectName constraint;
    EntityAndSchema referencedTable;
    DbObjectName index;
    DbObjectName parentTrigger;

    /**
     * A primitive, so it is 0 when unset; nothing here keeps it equal to the size of arguments.
     */
    int functionArgumentNumber;

    @Builder.Default  List<String> arguments = List.of();

}
