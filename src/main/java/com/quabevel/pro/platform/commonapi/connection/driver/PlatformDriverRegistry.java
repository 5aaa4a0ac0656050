package com.quabevel.pro.platform.commonapi.connection.driver;

import com.quabevel.pro.platform.commonapi.Platform;

import java.util.List;
import java.util.Optional;

/**
 * Provides passive access to a set of providers and information about possible platforms and drivers
 */
public interface PlatformDriverRegistry {
    /**
     * Returns a list of all supported drivers
     *
     * @return List of DriverInfo instances
     */
    List<DriverInfo> allSupportedDrivers();

    /**
     * Returns DriverInfo instance for a specific platform
     *
     * @param platform  Platform
     *
     * @return DriverInfo instance or empty Optional if platform is not supported
     */
    Optional<DriverInfo> getByPlatform(Platform platform);

    /**
     * Resolves the id to a Platform first. An unknown id and a platform that isn't supported both
     * give an empty Optional.
     */
    default Optional<DriverInfo> getById(String id) {
        return Platform.getById(id).flatMap(this::getByPlatform);
    }
}
