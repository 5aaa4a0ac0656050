/*
 * Describes a routine that is a function, with typed access to its function-specific properties.
 * Its constructor only accepts Db2FunctionProperties and passes them to the parent, which stores
 * them.
 */
package com.quabevel.pro.db2.model.info.routine;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public class Db2FunctionInfo extends Db2RoutineInfo
{
    public Db2FunctionInfo(String name, String unquotedName, String description, Type type, String overloadName, String owner,
                                   BaseDataType resultType, int argumentCount, Db2FunctionProperties functionProperties)
    {
        super(name, unquotedName, description, type, overloadName, owner, resultType, argumentCount, functionProperties);
    }

    /**
     * The cast cannot fail: the stored properties always come from this class's constructor, which
     * only takes Db2FunctionProperties (a null value casts to null).
     */
    @Override
    public Db2FunctionProperties getRoutineProperties()
    {
        return (Db2FunctionProperties) super.getRoutineProperties();
    }
}
