package com.quabevel.pro.platform.api.model.sqlgenerator;

import java.util.Objects;

/**
 * The part of a routine's name that tells its overloads apart: the routine id, the argument list
 * with names ("x integer, OUT y text") and the signature of types alone ("integer, text").
 */
public class RoutineExtraObject {
    private final String id;
    private final String argumentsWithNames;
    private final String signature;

    public RoutineExtraObject(String id, String argumentsWithNames, String signature) {
        this.id = id;
        this.argumentsWithNames = argumentsWithNames;
        this.signature = signature;
    }

    public String getId() {
        return id;
    }

    public String getArgumentsWithNames() {
        return argumentsWithNames;
    }

    public String getSignature() {
        return signature;
    }

    /** Routines are one when their ids are: a path names a routine by its id alone. */
    @Override
    public boolean equals(Object o) {
        return o instanceof RoutineExtraObject other && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    /**
     * The id, which is unique among the routines of one parent.
     */
    @Override
    public String toString() {
        return id;
    }
}
