/*
 * Server modes for SERVICE URLs; DEFAULT adds no suffix.
 */
package com.quabevel.pro.platform.oracle.core.connection.info;

public enum OracleServerMode {
    DEFAULT, DEDICATED, SHARED, POOLED
}
