/*
 * One routine argument held as a plain value; the Lombok constructor takes name, position, data
 * type and modes in that order and stores each one as passed.
 */
package com.quabevel.pro.platform.postgres.base.core.model.routine;

import com.quabevel.pro.platform.api.model.routine.RoutineArgument;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * One argument of a Postgres routine: its name, 1-based position, data type and modes.
 */
@Getter
@ToString
@AllArgsConstructor
public class PostgresPlatformRoutineArgument implements RoutineArgument {
    private final DbObjectName objectName;
    private final int position;
    private final BaseDataType dataType;
    /**
     * Stored as given, with no copy, so the caller's set stays shared with this object.
     */
    private final Set<ArgumentMode> argumentModes;
}
