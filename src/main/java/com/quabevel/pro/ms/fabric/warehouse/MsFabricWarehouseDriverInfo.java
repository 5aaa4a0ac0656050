/*
 * Ties the warehouse platform to its drivers by returning the same provided-driver map as the
 * Azure driver info instead of defining its own.
 */
package com.quabevel.pro.ms.fabric.warehouse;

import com.quabevel.pro.ms.base.azure.MsAzureDriverInfo;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;

import java.util.Map;

import static com.quabevel.pro.ms.fabric.warehouse.MsFabricWarehousePlatform.MS_FABRIC_WAREHOUSE;

public final class MsFabricWarehouseDriverInfo implements DriverInfo {
    @Override
    public Platform getPlatform() {
        return MS_FABRIC_WAREHOUSE;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        // The shared map itself is returned, not a copy, so this platform offers exactly the
        // drivers listed there.
        return MsAzureDriverInfo.MS_AZURE_AVAILABLE_DRIVERS;
    }
}
