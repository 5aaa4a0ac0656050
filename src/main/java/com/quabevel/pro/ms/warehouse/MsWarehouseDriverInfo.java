/*
 * Describes the warehouse platform's drivers: it reports MS_WAREHOUSE as its platform and returns
 * the Azure driver map from MsAzureDriverInfo, so both platforms offer the same provided drivers.
 */
package com.quabevel.pro.ms.warehouse;

import com.quabevel.pro.ms.base.azure.MsAzureDriverInfo;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;

import java.util.Map;

public final class MsWarehouseDriverInfo implements DriverInfo {
  @Override
  public Platform getPlatform() {
    return MsWarehousePlatform.MS_WAREHOUSE;
  }

  @Override
  public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
    return MsAzureDriverInfo.MS_AZURE_AVAILABLE_DRIVERS;
  }
}
