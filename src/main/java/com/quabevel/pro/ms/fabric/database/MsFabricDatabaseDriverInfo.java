/*
 * Driver info for the Fabric SQL Database platform that reuses the Azure driver map instead of
 * defining drivers of its own.
 */
package com.quabevel.pro.ms.fabric.database;

import com.quabevel.pro.ms.base.azure.MsAzureDriverInfo;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;

import java.util.Map;

public final class MsFabricDatabaseDriverInfo implements DriverInfo {

    @Override
    public Platform getPlatform() {
        return MsFabricDatabasePlatform.MS_FABRIC_DATABASE;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        // Returns the shared Azure map itself, so this platform offers the same drivers as the
        // Azure one.
        return MsAzureDriverInfo.MS_AZURE_AVAILABLE_DRIVERS;
    }
}
