/*
 * Severity of an object error: warning or error.
 */
package com.quabevel.pro.platform.oracle.core.model.error;

public enum OracleObjectErrorLevel {
    WARNING,
    ERROR
}
