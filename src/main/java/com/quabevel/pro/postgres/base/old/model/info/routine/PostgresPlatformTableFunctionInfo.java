package com.quabevel.pro.postgres.base.old.model.info.routine;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformFunctionProperties;

import java.util.List;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * A set-returning function as read from pg_proc, with the types of its result columns.
 */
@SuperBuilder
@Getter
public class PostgresPlatformTableFunctionInfo extends PostgresPlatformRoutineInfo {
    private final List<BaseDataType> returnTypes;

    @Override
    public PostgresPlatformFunctionProperties getRoutineProperties() {
        return (PostgresPlatformFunctionProperties) super.getRoutineProperties();
    }
}
