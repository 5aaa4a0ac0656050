/*
 * Lists the two kinds of SQL macro a routine can be.
 */
package com.quabevel.pro.platform.oracle.core.model.routine.property;

public enum SqlMacroType {
    SCALAR,
    TABLE
}
