/*
 * Builds JDBC connection info for the database platform by passing a fixed platform constant and
 * an unspecified authentication mode to the base class, and by adding an application name to the
 * properties the base class produces. The public constructor uses the initial mode, while copy
 * uses the copy mode with no overrides and then carries the driver version across.
 */
package com.quabevel.pro.ms.database.jdbc;

import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.ms.base.jdbc.AbstractMsPlatformJdbcConnectionInfo;
import com.quabevel.pro.ms.base.jdbc.enums.MsPlatformAuthentication;
import com.quabevel.pro.ms.database.MsDatabasePlatform;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

import java.util.LinkedHashMap;
import java.util.Map;

public class MsDatabaseJdbcConnectionInfo extends AbstractMsPlatformJdbcConnectionInfo {
    private final ApplicationInfo appInfo;

    public MsDatabaseJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> overrides
            , ApplicationInfo appInfo) {
        this(connectionParameters, overrides, appInfo, ConnectionInfoConstructorMode.INITIAL);
    }

    private MsDatabaseJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> overrides
            , ApplicationInfo appInfo, ConnectionInfoConstructorMode mode) {
        super(MsDatabasePlatform.MS_AZURE_SQL_DATABASE, connectionParameters, overrides, mode
                , MsPlatformAuthentication.NOT_SPECIFIED);
        this.appInfo = appInfo;
    }

    @Override
    public MsDatabaseJdbcConnectionInfo copy() {
        // The copy reuses the same parameters and application info but starts with null overrides;
        // the driver version is then set by hand on the new object.
        MsDatabaseJdbcConnectionInfo result = new MsDatabaseJdbcConnectionInfo(connectionParameters, null, appInfo
                , ConnectionInfoConstructorMode.COPY);
        result.driverVersion = driverVersion;
        return result;
    }

    @Override
    protected LinkedHashMap<String, Object> getProperties(ProviderConnectionDriverVersion driverVersion) {
        final LinkedHashMap<String, Object> properties = super.getProperties(driverVersion);

        // Put after the base call, so it replaces any applicationName the base class set while
        // keeping that key's original position in the LinkedHashMap.
        properties.put("applicationName", formatApplicationName(appInfo.getProduct().getAppName()));

        return properties;
    }
}
