/*
 * Guice module that binds the driver registry as a singleton and installs every DriverInfoModule
 * found on the classpath through ServiceLoader, in the order the loader yields them.
 */
package com.quabevel.pro.platform.di;

import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverRegistry;
import com.quabevel.pro.platform.core.driver.SupportedDriverRegistry;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

import java.util.ServiceLoader;

public class PlatformDriversModule extends AbstractModule {

  @Override
  protected void configure() {
    // Singleton scope gives every injection point one shared registry, so its driver list is
    // copied from the injected set only once.
    bind(PlatformDriverRegistry.class).to(SupportedDriverRegistry.class).in(Scopes.SINGLETON);

    //load all discovered extensions
    ServiceLoader.load(DriverInfoModule.class).forEach(this::install);
  }
}
