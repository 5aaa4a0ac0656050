/*
 * Tells connection-info constructors whether defaults are enforced (INITIAL) or skipped (COPY).
 */
package com.quabevel.pro.platform.commonapi.connection.info;

public enum ConnectionInfoConstructorMode
{
    INITIAL, COPY;
}
