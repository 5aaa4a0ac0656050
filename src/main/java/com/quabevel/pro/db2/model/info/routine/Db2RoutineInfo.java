/*
 * Holds the metadata of one database routine: its kind, owner, result type, declared argument
 * count, properties and a list of argument entries. The constructor fixes every value except the
 * argument list, which starts empty. Callers fill that list through the mutable reference that
 * getArguments returns. Subclasses such as function info narrow the properties type.
 */
package com.quabevel.pro.db2.model.info.routine;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.pro.db2.model.info.Db2ArgumentInfo;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.util.ArrayList;
import java.util.List;

public class Db2RoutineInfo extends BaseEntityInfo {
    private final String overloadName;
    private final String owner;
    private final BaseDataType resultType;
    /**
     * Declared count taken from the constructor; nothing here keeps it equal to the size of the
     * arguments list.
     */
    private final int argumentsCount;
    /**
     * Built empty in the constructor; getArguments hands out this same list, so changes by callers
     * are visible to every holder.
     */
    private final List<Db2ArgumentInfo> arguments;
    private final Db2RoutineProperties routineProperties;
    private final Type type;

    public Db2RoutineInfo(String name, String unquotedName, String description, Type type, String overloadName,
                                  String owner, BaseDataType resultType, int argumentsCount,
                                  Db2RoutineProperties routineProperties) {
        super(name, unquotedName, description);
        this.type = type;
        this.overloadName = overloadName;
        this.routineProperties = routineProperties;
        this.owner = owner;
        this.resultType = resultType;
        this.argumentsCount = argumentsCount;

        // ArrayList rejects a negative initial capacity with IllegalArgumentException, so a
        // negative count is clamped: for example, a count of -1 gives capacity 0 and the list
        // still starts empty.
        arguments = new ArrayList<>(Math.max(argumentsCount, 0));
    }

    public String getOverloadName() {
        return overloadName;
    }

    public String getOwner() {
        return owner;
    }

    public BaseDataType getResultType() {
        return resultType;
    }

    public int getArgumentsCount() {
        return argumentsCount;
    }

    public List<Db2ArgumentInfo> getArguments() {
        return arguments;
    }

    public Db2RoutineProperties getRoutineProperties() {
        return routineProperties;
    }

    public Type getType() {
        return type;
    }

    /**
     * Kind of routine, fixed at construction.
     */
    public enum Type {
        PROCEDURE,
        AGGREGATE,
        ROW,
        SCALAR,
        TABLE
    }
}
