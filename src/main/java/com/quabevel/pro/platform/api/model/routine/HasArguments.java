/*
 * Gives routines an argument list plus signature text. The signature is read from the routine's
 * FQN extra object, which must be a RoutineExtraObject.
 */
package com.quabevel.pro.platform.api.model.routine;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.sqlgenerator.HasSqlPath;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;

import java.util.List;

public interface HasArguments extends DbObject, DataTypeFormatter, HasSqlPath {
    
    List<? extends RoutineArgument> getArguments();
    
    /**
     * Relies on getArguments returning a list, never null; an empty list yields false.
     */
    default boolean hasArguments() {
        return !getArguments().isEmpty();
    }
    
    /**
     * The cast fails with ClassCastException if the extra object is another kind. For example, a
     * stored signature "int, text" becomes "(int, text)".
     */
    default String getSignature() {
        return String.format("(%s)", ((RoutineExtraObject) getFqn().getExtraObjectOrThrow()).getSignature());
    }
    
    /**
     * Passes the signature through CommonStringUtils.ifBlank with a single space as fallback, so
     * an argument-less routine renders as "( )" rather than "()".
     */
    default String getSignatureOrSpace() {
        return String.format("(%s)", CommonStringUtils.ifBlank(((RoutineExtraObject) getFqn().getExtraObjectOrThrow()).getSignature(), " "));
    }
    
}
