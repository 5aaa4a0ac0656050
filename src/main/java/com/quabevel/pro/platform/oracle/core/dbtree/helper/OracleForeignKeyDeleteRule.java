/*
 * Names three foreign key delete rules as constants.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.helper;

public enum OracleForeignKeyDeleteRule {
    CASCADE,
    SET_NULL,
    NO_ACTION
}
