/*
 * JDBC connection info for MS SQL. It fixes the platform to MS_SQL and the authentication to
 * NOT_SPECIFIED for the shared MS base class. The public constructor uses INITIAL mode, and copy
 * uses COPY mode through the private constructor.
 */
package com.quabevel.pro.ms.sql.jdbc;

import com.quabevel.pro.ms.base.jdbc.AbstractMsPlatformJdbcConnectionInfo;
import com.quabevel.pro.ms.base.jdbc.enums.MsPlatformAuthentication;
import com.quabevel.pro.ms.sql.MsSqlPlatform;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;

import java.util.Map;

public class MsSqlJdbcConnectionInfo extends AbstractMsPlatformJdbcConnectionInfo {


    public MsSqlJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> overrides) {
        this(connectionParameters, overrides, ConnectionInfoConstructorMode.INITIAL);
    }

    private MsSqlJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> overrides,
                                    ConnectionInfoConstructorMode mode) {
        super(MsSqlPlatform.MS_SQL, connectionParameters, overrides, mode, MsPlatformAuthentication.NOT_SPECIFIED);
    }

    @Override
    public MsSqlJdbcConnectionInfo copy() {
        // The copy is built without overrides and shares the same connectionParameters reference.
        MsSqlJdbcConnectionInfo result = new MsSqlJdbcConnectionInfo(connectionParameters, null, ConnectionInfoConstructorMode.COPY);
        // The constructor takes no driver version, so it is carried over by hand; without this
        // line the copy would keep whatever value the base class sets.
        result.driverVersion = driverVersion;
        return result;
    }
}
