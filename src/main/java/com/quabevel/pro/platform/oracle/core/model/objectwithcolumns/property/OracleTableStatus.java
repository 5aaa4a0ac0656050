package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property;

/**
 * Status of a table: UNUSABLE after a failed DROP TABLE.
 */
public enum OracleTableStatus {
    VALID, UNUSABLE
}
