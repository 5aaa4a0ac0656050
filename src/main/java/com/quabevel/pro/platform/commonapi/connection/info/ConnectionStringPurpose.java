/*
 * Purposes for which connection strings are requested.
 */
package com.quabevel.pro.platform.commonapi.connection.info;

public enum ConnectionStringPurpose
{
    CONNECT, COPY_CONNECTION_STRING, REMOTE_EXECUTOR_PROTO;
}
