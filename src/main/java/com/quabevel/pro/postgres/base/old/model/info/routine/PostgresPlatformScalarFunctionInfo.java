/*
 * Describes a scalar function: header, argument modes, names and types, plus a single return type.
 * The properties getter is narrowed to PostgresPlatformFunctionProperties.
 */
package com.quabevel.pro.postgres.base.old.model.info.routine;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformFunctionProperties;

import java.util.List;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@Getter
public class PostgresPlatformScalarFunctionInfo extends PostgresPlatformRoutineInfo
{
    private final BaseDataType returnType;

    public PostgresPlatformScalarFunctionInfo(EntityWithIdHeader header, List<ArgumentMode> argModes,
                                              List<DbObjectName> argNames,
                                              List<BaseDataType> argTypes,
                                              BaseDataType returnType,
                                              PostgresPlatformFunctionProperties routineProperties
    )
    {
        // Unlike aggregates, scalar functions pass their argument names through to the shared
        // fields.
        super(header, argModes, argNames, argTypes, routineProperties);
        this.returnType = returnType;
    }

    /**
     * The cast holds for objects built by this constructor, which only accepts
     * PostgresPlatformFunctionProperties.
     */
    @Override
    public PostgresPlatformFunctionProperties getRoutineProperties()
    {
        return (PostgresPlatformFunctionProperties) super.getRoutineProperties();
    }

}
