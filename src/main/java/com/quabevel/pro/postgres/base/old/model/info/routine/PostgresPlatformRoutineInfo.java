/*
 * Base description of a stored routine: its header, the parallel lists of argument modes, names
 * and types, and its properties. Subclasses add a return type and narrow the properties getter.
 */
package com.quabevel.pro.postgres.base.old.model.info.routine;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformRoutineProperties;

import java.util.List;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@Getter
public class PostgresPlatformRoutineInfo
{
    private final EntityWithIdHeader header;
    private final List<ArgumentMode> argModes;
    private final List<DbObjectName> argNames;
    private final List<BaseDataType> argTypes;
    private final PostgresPlatformRoutineProperties routineProperties;

    /**
     * The lists are copied with List.copyOf, so later changes to the caller's lists are not seen
     * here. A null list or a null element throws NullPointerException.
     */
    protected PostgresPlatformRoutineInfo(EntityWithIdHeader header, List<ArgumentMode> argModes,
                                          List<DbObjectName> argNames, List<BaseDataType> argTypes,
                                          PostgresPlatformRoutineProperties routineProperties)
    {
        this.header = header;
        this.argModes = List.copyOf(argModes);
        this.argNames = List.copyOf(argNames);
        this.argTypes = List.copyOf(argTypes);
        this.routineProperties = routineProperties;
    }

    /**
     * Counts modes rather than names or types, because names can be empty, as in aggregate
     * functions.
     */
    public int getArgCount()
    {
        return argModes.size();
    }

}
