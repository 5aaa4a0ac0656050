package com.quabevel.pro.platform.commonapi.connection.driver;

import com.quabevel.pro.platform.commonapi.Platform;

import java.util.Map;

/**
 * Represents the drivers provided for a platform
 */
public interface DriverInfo {
    Platform getPlatform();

    /**
     * Drivers provided for the platform from getPlatform(); each value carries its orderIndex,
     * files and classes.
     */
    Map<String, PlatformDriverInfo> getAvailableProvidedDrivers();
}
