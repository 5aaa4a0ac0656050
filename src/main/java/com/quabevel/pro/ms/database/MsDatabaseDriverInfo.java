/*
 * Links the Azure SQL Database platform to the shared MsAzureDriverInfo map of provided drivers,
 * so this platform offers whatever drivers that map lists.
 */
package com.quabevel.pro.ms.database;

import com.quabevel.pro.ms.base.azure.MsAzureDriverInfo;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;

import java.util.Map;

public final class MsDatabaseDriverInfo implements DriverInfo {

    @Override
    public Platform getPlatform() {
        return MsDatabasePlatform.MS_AZURE_SQL_DATABASE;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        return MsAzureDriverInfo.MS_AZURE_AVAILABLE_DRIVERS;
    }
}
