/*
 * Models an aggregate routine with its arguments and a return type. The return type is rendered
 * through the formatDataType inherited from HasArguments.
 */
package com.quabevel.pro.platform.api.model.routine;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.util.List;

public interface AggregateFunction extends DbObject, HasArguments {
    
    @Override
    List<? extends RoutineArgument> getArguments();
    
    BaseDataType getReturnType();
    
    /**
     * Delegates to formatDataType, so the text depends on each implementation's formatter.
     */
    default String getFormattedReturnType() {
        return formatDataType(getReturnType());
    }
    
}
