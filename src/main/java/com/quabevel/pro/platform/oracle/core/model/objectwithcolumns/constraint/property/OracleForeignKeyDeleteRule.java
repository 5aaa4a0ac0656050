package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.property;

/**
 * ALL_CONSTRAINTS.DELETE_RULE of a foreign key.
 */
public enum OracleForeignKeyDeleteRule {
    CASCADE,
    SET_NULL,
    NO_ACTION
}
