/*
 * Keeps an immutable list of the injected driver descriptions and finds one by platform, returning
 * an empty Optional when none matches.
 */
package com.quabevel.pro.platform.core.driver;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverRegistry;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public class SupportedDriverRegistry implements PlatformDriverRegistry {

  private final List<DriverInfo> drivers;

  @Inject
  public SupportedDriverRegistry(Set<DriverInfo> drivers) {
    // List.copyOf fixes the order once and rejects null elements; later changes to the source set
    // are not seen here.
    this.drivers = List.copyOf(drivers);
  }

  @Override
  public List<DriverInfo> allSupportedDrivers() {
    return drivers;
  }

  @Override
  public Optional<DriverInfo> getByPlatform(final Platform platform) {
    return allSupportedDrivers()
        .stream()
        .filter(d -> d.getPlatform() == platform)
        .findFirst();
  }
}
