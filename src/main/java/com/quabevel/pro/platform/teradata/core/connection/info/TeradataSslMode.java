/*
 * SSL modes, sent as the SSLMODE property using hyphenated ids.
 */
package com.quabevel.pro.platform.teradata.core.connection.info;

public enum TeradataSslMode {
    DISABLE, ALLOW, PREFER, REQUIRE, VERIFY_CA, VERIFY_FULL
}
