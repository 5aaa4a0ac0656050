/*
 * Contract for looking up JDBC Driver instances by driver id or by DriverProperties, reading a
 * driver's properties by id, and evicting a driver from the cache by id.
 */
package com.quabevel.pro.platform.commonapi.connection.driver;

import com.quabevel.pro.platform.commonapi.connection.DriverProperties;

import java.sql.Driver;

/**
 * Keeps track of entire driver lifecycle.
 */
public interface PlatformDriverManager {
    Driver getExistingDriverById(String driverId);

    Driver getExistingDriverByProperties(DriverProperties driverProperties);

    DriverProperties getDriverProperties(String driverId);

    void removeDriverFromCache(String driverId);
}
