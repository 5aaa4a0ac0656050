/*
 * Shared contract for the Db2 function entities, which take their var-args flag from the
 * properties they expose. getFunctionProperties must not return null, or isVarArgs throws.
 */
package com.quabevel.pro.db2.model.entities.routine;

import com.quabevel.pro.db2.model.entities.api.Db2EntityWithArguments;
import com.quabevel.pro.db2.model.info.routine.Db2FunctionProperties;

public interface Db2Function extends Db2EntityWithArguments {

    Db2FunctionProperties getFunctionProperties();

    @Override
    default boolean isVarArgs() {
        return getFunctionProperties().isVarArgs();
    }

}
