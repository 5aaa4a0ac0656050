/*
 * Reports the generic platform as its platform and offers no bundled drivers, returning an empty
 * immutable map.
 */
package com.quabevel.pro.generic;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;

import java.util.Map;

public class GenericDriverInfo implements DriverInfo {
    @Override
    public Platform getPlatform() {
        return GenericPlatform.GENERIC;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        return Map.of();
    }
}
