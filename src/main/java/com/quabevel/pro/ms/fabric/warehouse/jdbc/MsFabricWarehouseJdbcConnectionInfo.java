/*
 * Builds the JDBC connection description for a Fabric warehouse. The authentication mode is picked
 * from the running product, and the product's application name is added to the driver properties.
 * The public constructor always starts in INITIAL mode. copy() rebuilds through the private
 * constructor in COPY mode, then carries over the driver version.
 */
package com.quabevel.pro.ms.fabric.warehouse.jdbc;

import com.quabevel.pro.common.Product;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.ms.base.jdbc.AbstractMsPlatformJdbcConnectionInfo;
import com.quabevel.pro.ms.base.jdbc.enums.MsPlatformAuthentication;
import com.quabevel.pro.ms.fabric.warehouse.MsFabricWarehousePlatform;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

import java.util.LinkedHashMap;
import java.util.Map;

public class MsFabricWarehouseJdbcConnectionInfo extends AbstractMsPlatformJdbcConnectionInfo {
    /**
     * The product in this object drives two things: the default authentication chosen at
     * construction and the applicationName property added on every property build.
     */
    private final ApplicationInfo appInfo;

    public MsFabricWarehouseJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> propOverrides, ApplicationInfo appInfo) {
        this(connectionParameters, propOverrides, appInfo, ConnectionInfoConstructorMode.INITIAL);
    }

    private MsFabricWarehouseJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> propOverrides, ApplicationInfo appInfo, ConnectionInfoConstructorMode mode) {
        // appInfo must be non-null, since getProduct() is called on it here before the field is
        // set. Product.PRO selects interactive directory sign-in, and every other product selects
        // the service principal mode.
        super(MsFabricWarehousePlatform.MS_FABRIC_WAREHOUSE, connectionParameters, propOverrides, mode,
                appInfo.getProduct() == Product.PRO
                    ? MsPlatformAuthentication.ACTIVE_DIRECTORY_INTERACTIVE
                    : MsPlatformAuthentication.ACTIVE_DIRECTORY_SERVICE_PRINCIPAL);
        this.appInfo = appInfo;
    }

    @Override
    public MsFabricWarehouseJdbcConnectionInfo copy() {
        // Overrides are passed as null and the mode is COPY, so the copy is built only from the
        // shared connection parameters.
        MsFabricWarehouseJdbcConnectionInfo result = new MsFabricWarehouseJdbcConnectionInfo(connectionParameters, null, appInfo, ConnectionInfoConstructorMode.COPY);
        // driverVersion is set after construction because the constructor has no parameter for it.
        result.driverVersion = driverVersion;
        return result;
    }

    @Override
    protected LinkedHashMap<String, Object> getProperties(ProviderConnectionDriverVersion ver) {
        var props = super.getProperties(ver);
        // The applicationName key is put after the base properties are built, so it replaces any
        // value the base map already holds for that key.
        props.put("applicationName", formatApplicationName(appInfo.getProduct().getAppName()));
        return props;
    }

}
