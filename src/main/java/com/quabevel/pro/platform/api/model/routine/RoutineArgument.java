/*
 * Describes a routine argument by position, name, data type and modes, and renders the modes other
 * than IN as text.
 */
package com.quabevel.pro.platform.api.model.routine;

import com.quabevel.pro.platform.api.model.HasDataType;
import com.quabevel.pro.platform.api.model.HasPosition;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;

import java.util.Set;

public interface RoutineArgument extends HasPosition, HasDataType {
    
    Set<ArgumentMode> getArgumentModes();
    
    DbObjectName getObjectName();
    
    @Override
    DataType getDataType();
    
    /**
     * A null mode set gives "". IN is filtered out, so {IN, OUT} gives "OUT" and {IN} gives "".
     * Word order follows the set's iteration order.
     */
    default String getModeString() {
        return getArgumentModes() == null
            ? ""
            : String.join(" ", getArgumentModes().stream().filter(m -> m != ArgumentMode.IN).map(Enum::name).toList());
    }
    
}
