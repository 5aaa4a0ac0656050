/*
 * Ways a connection identifies its Oracle target: a service name, a TNS alias or a SID.
 */
package com.quabevel.pro.platform.oracle.core.connection.info;

public enum OracleConnectionType {
    SERVICE,
    TNS_ALIAS,
    SID
}
