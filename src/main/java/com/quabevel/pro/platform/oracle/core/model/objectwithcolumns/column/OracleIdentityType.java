/*
 * Lists the three identity generation modes stored in OracleColumnIdentityProperties.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column;

public enum OracleIdentityType {
    ALWAYS_AS_IDENTITY,
    BY_DEFAULT_AS_IDENTITY,
    BY_DEFAULT_ON_NULL_AS_IDENTITY
}
