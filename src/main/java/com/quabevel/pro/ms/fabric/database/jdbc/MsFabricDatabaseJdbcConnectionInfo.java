/*
 * Fabric JDBC connection info built on the shared MS base. It picks the default authentication
 * from the running product and names the application in the driver properties. Public construction
 * uses INITIAL mode and copy uses COPY mode.
 */
package com.quabevel.pro.ms.fabric.database.jdbc;

import com.quabevel.pro.common.Product;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.ms.base.jdbc.AbstractMsPlatformJdbcConnectionInfo;
import com.quabevel.pro.ms.base.jdbc.enums.MsPlatformAuthentication;
import com.quabevel.pro.ms.fabric.database.MsFabricDatabasePlatform;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

import java.util.LinkedHashMap;
import java.util.Map;

public class MsFabricDatabaseJdbcConnectionInfo extends AbstractMsPlatformJdbcConnectionInfo {
  private final ApplicationInfo appInfo;

  public MsFabricDatabaseJdbcConnectionInfo(final ConnectionParameters connectionParameters,
                                   final Map<String, Object> overrides, final ApplicationInfo appInfo) {
    this(connectionParameters, overrides, appInfo, ConnectionInfoConstructorMode.INITIAL);
  }

  private MsFabricDatabaseJdbcConnectionInfo(final ConnectionParameters connectionParameters,
                                    final Map<String, Object> overrides, final ApplicationInfo appInfo,
                                    final ConnectionInfoConstructorMode constructorMode) {
    // The product decides the default authentication: Product.PRO gets interactive Active
    // Directory, and any other product gets the service principal.
    super(MsFabricDatabasePlatform.MS_FABRIC_DATABASE, connectionParameters, overrides, constructorMode,
      appInfo.getProduct() == Product.PRO ? MsPlatformAuthentication.ACTIVE_DIRECTORY_INTERACTIVE :
        MsPlatformAuthentication.ACTIVE_DIRECTORY_SERVICE_PRINCIPAL);
    this.appInfo = appInfo;
  }

  @Override
  public MsFabricDatabaseJdbcConnectionInfo copy() {
    // A copy passes null overrides and COPY mode, then carries driverVersion over by hand, because
    // this constructor does not take it.
    MsFabricDatabaseJdbcConnectionInfo result = new MsFabricDatabaseJdbcConnectionInfo(connectionParameters, null, appInfo, ConnectionInfoConstructorMode.COPY);
    result.driverVersion = this.driverVersion;
    return result;
  }

  @Override
  protected LinkedHashMap<String, Object> getProperties(ProviderConnectionDriverVersion driverVersion) {
    final LinkedHashMap<String, Object> properties = super.getProperties(driverVersion);
    // Added after the base properties. If the base already set this key, the LinkedHashMap keeps
    // the key in its place but gives it this value.
    properties.put("applicationName", formatApplicationName(appInfo.getProduct().getAppName()));
    return properties;
  }
}
