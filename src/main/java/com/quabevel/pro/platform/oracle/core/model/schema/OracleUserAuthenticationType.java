/*
 * Lists Oracle user authentication kinds, plus UNRECOGNIZED.
 */
package com.quabevel.pro.platform.oracle.core.model.schema;

public enum OracleUserAuthenticationType {
    NONE,
    EXTERNAL,
    GLOBAL,
    PASSWORD,
    UNRECOGNIZED
}
