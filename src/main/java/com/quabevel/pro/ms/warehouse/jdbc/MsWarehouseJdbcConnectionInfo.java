/*
 * Holds JDBC connection settings for the warehouse platform on top of the shared Microsoft
 * connection info, with authentication fixed to NOT_SPECIFIED. The public constructor uses INITIAL
 * mode, while copy uses COPY mode and carries over the driver version. getProperties extends the
 * base driver properties with an application name taken from the application info.
 */
package com.quabevel.pro.ms.warehouse.jdbc;

import static com.quabevel.pro.ms.warehouse.MsWarehousePlatform.MS_WAREHOUSE;
import static com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode.COPY;
import static com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode.INITIAL;

import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.ms.base.jdbc.AbstractMsPlatformJdbcConnectionInfo;
import com.quabevel.pro.ms.base.jdbc.enums.MsPlatformAuthentication;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

import java.util.LinkedHashMap;
import java.util.Map;

public class MsWarehouseJdbcConnectionInfo extends AbstractMsPlatformJdbcConnectionInfo {

    private final ApplicationInfo appInfo;

    public MsWarehouseJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> overrides,
            ApplicationInfo appInfo) {
        this(connectionParameters, overrides, appInfo, INITIAL);
    }

    private MsWarehouseJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> overrides,
            ApplicationInfo appInfo, ConnectionInfoConstructorMode mode) {
        super(MS_WAREHOUSE, connectionParameters, overrides, mode, MsPlatformAuthentication.NOT_SPECIFIED);
        this.appInfo = appInfo;
    }

    @Override
    public MsWarehouseJdbcConnectionInfo copy() {
        // The copy shares the connection parameters and application info objects and gets no
        // overrides; the driver version is assigned afterwards because the constructor does not
        // take it.
        final MsWarehouseJdbcConnectionInfo result = new MsWarehouseJdbcConnectionInfo(
                connectionParameters, null, appInfo, COPY);
        result.driverVersion = driverVersion;
        return result;
    }

    @Override
    protected LinkedHashMap<String, Object> getProperties(ProviderConnectionDriverVersion driverVersion) {
        final LinkedHashMap<String, Object> properties = super.getProperties(driverVersion);
        // Put after the base properties, so it replaces any applicationName already in the map,
        // which a LinkedHashMap keeps at that key's original position; if absent, the entry is
        // appended last.
        properties.put("applicationName", formatApplicationName(appInfo.getProduct().getAppName()));
        return properties;
    }

}
