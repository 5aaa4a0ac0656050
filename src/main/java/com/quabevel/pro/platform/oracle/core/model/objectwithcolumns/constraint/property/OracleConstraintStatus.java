/*
 * Enabled or disabled state of one constraint, as read.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.property;

/**
 * ALL_CONSTRAINTS.STATUS.
 */
public enum OracleConstraintStatus {
    ENABLED,
    DISABLED
}
