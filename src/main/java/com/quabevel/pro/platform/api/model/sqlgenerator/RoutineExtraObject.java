package com.quabevel.pro.platform.api.model.sqlgenerator;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * The part of a routine's name that tells its overloads apart: the routine id, the argument list
 * with names ("x integer, OUT y text") and the signature of types alone ("integer, text").
 */
@Getter
@EqualsAndHashCode
public class RoutineExtraObject {
    private final String id;
    private final String argumentsWithNames;
    private final String signature;

    public RoutineExtraObject(String id, String argumentsWithNames, String signature) {
        this.id = id;
        this.argumentsWithNames = argumentsWithNames;
        this.signature = signature;
    }

    /**
     * The id, which is unique among the routines of one parent.
     */
    @Override
    public String toString() {
        return id;
    }
}
