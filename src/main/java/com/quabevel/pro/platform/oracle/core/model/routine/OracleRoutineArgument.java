/*
 * Holds one Oracle routine argument: its name, position, data type and set of modes, with the mode
 * set kept as an unmodifiable copy.
 */
package com.quabevel.pro.platform.oracle.core.model.routine;

import com.quabevel.pro.platform.api.model.routine.RoutineArgument;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;
import lombok.Builder;
import lombok.Getter;

import java.util.Set;

@Getter
@Builder(setterPrefix = "with")
public class OracleRoutineArgument implements RoutineArgument {
    private final DbObjectName objectName;
    private final int position;
    private final BaseDataType dataType;
    private final Set<ArgumentMode> argumentModes;


    public OracleRoutineArgument(DbObjectName objectName, int position, BaseDataType dataType, Set<ArgumentMode> argumentModes) {
        this.objectName = objectName;
        this.position = position;
        this.dataType = dataType;
        // Set.copyOf gives an unmodifiable copy and throws NullPointerException on a null set or a
        // null mode. Duplicate modes collapse into one entry.
        this.argumentModes = Set.copyOf(argumentModes);
    }
}
