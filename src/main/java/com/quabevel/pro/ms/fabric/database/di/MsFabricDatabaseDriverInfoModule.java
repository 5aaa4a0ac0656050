/*
 * Registers MsFabricDatabaseDriverInfo as one entry in the Guice set of DriverInfo bindings;
 * @AutoService lists the module as a DriverInfoModule service, so a ServiceLoader can find it.
 */
package com.quabevel.pro.ms.fabric.database.di;

import com.quabevel.pro.ms.fabric.database.MsFabricDatabaseDriverInfo;
import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

@AutoService(DriverInfoModule.class)
public class MsFabricDatabaseDriverInfoModule extends AbstractModule implements DriverInfoModule {
  @Override
  protected void configure() {
    final Multibinder<DriverInfo> drivers = Multibinder.newSetBinder(binder(), DriverInfo.class);
    // Singleton scope makes every injection of the set share one driver-info instance.
    drivers.addBinding().to(MsFabricDatabaseDriverInfo.class).in(Scopes.SINGLETON);
  }
}
