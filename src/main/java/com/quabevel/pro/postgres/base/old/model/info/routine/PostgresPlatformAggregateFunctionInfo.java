/*
 * Describes an aggregate function: the shared routine fields from PostgresPlatformRoutineInfo plus
 * a return type. getRoutineProperties is narrowed to the aggregate-specific properties type.
 */
package com.quabevel.pro.postgres.base.old.model.info.routine;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformAggregateFunctionProperties;

import java.util.List;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@Getter
public class PostgresPlatformAggregateFunctionInfo extends PostgresPlatformRoutineInfo
{
    private BaseDataType returnType;

    public PostgresPlatformAggregateFunctionInfo(
        EntityWithIdHeader header, List<ArgumentMode> argModes, List<BaseDataType> argTypes, BaseDataType returnType,
        PostgresPlatformAggregateFunctionProperties routineProperties
    )
    {
        // Aggregates carry no argument names, so argNames is always an empty list here, while the
        // argument count still comes from argModes.
        super(header, argModes, List.of(), argTypes, routineProperties);
        this.returnType = returnType;
    }

    /**
     * The cast succeeds for objects built through this constructor, because it only accepts
     * aggregate properties.
     */
    @Override
    public PostgresPlatformAggregateFunctionProperties getRoutineProperties()
    {
        return (PostgresPlatformAggregateFunctionProperties) super.getRoutineProperties();
    }

}
