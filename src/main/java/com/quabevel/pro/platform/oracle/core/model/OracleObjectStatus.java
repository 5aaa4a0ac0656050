/*
 * Two states an Oracle object can be in: valid or invalid.
 */
package com.quabevel.pro.platform.oracle.core.model;

public enum OracleObjectStatus {
    VALID,
    INVALID
}
