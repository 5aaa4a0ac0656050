/*
 * Open modes a multitenant container can be in, plus an UNRECOGNIZED value.
 */
package com.quabevel.pro.platform.oracle.core.model.multitenant;

public enum OracleMultitenantContainerOpenMode {
    MOUNTED,
    READ_WRITE,
    READ_ONLY,
    MIGRATE,
    UNRECOGNIZED
}
