/*
 * Immutable routine argument holding its name, position, data type and at most one argument mode,
 * exposed through RoutineArgument.
 */
package com.quabevel.pro.platform.bigquery.core.model.routine;

import com.quabevel.pro.platform.api.model.routine.RoutineArgument;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;

import java.util.Set;

public class BigQueryRoutineArgument implements RoutineArgument {
    private final DbObjectName objectName;
    private final int position;
    private final BaseDataType dataType;
    /**
     * Holds zero or one element, because the constructor accepts a single mode.
     */
    private final Set<ArgumentMode> argumentModes;

    public BigQueryRoutineArgument(
            DbObjectName objectName, int position, BaseDataType dataType, ArgumentMode argumentMode) {
        this.objectName = objectName;
        this.position = position;
        this.dataType = dataType;
        // Set.of rejects null, so a null mode becomes an empty set. Any other mode becomes a
        // one-element set, and getArgumentModes never returns null.
        this.argumentModes = argumentMode == null ? Set.of() : Set.of(argumentMode);
    }

    @Override
    public DbObjectName getObjectName() {
        return objectName;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public BaseDataType getDataType() {
        return dataType;
    }

    @Override
    public Set<ArgumentMode> getArgumentModes() {
        return argumentModes;
    }
}
