/*
 * Guice module registered through AutoService as a DriverInfoModule. It adds IcebergDriverInfo to
 * the multibound DriverInfo set as an eager singleton, so the instance is created when the
 * injector is built.
 */
package com.quabevel.pro.platform.iceberg.di;

import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.iceberg.core.driver.IcebergDriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;

@AutoService(DriverInfoModule.class)
public class IcebergDriverInfoModule extends AbstractModule implements DriverInfoModule {
  @Override
  protected void configure() {
    var driverBinder = Multibinder.newSetBinder(binder(), DriverInfo.class);
    driverBinder.addBinding().to(IcebergDriverInfo.class).asEagerSingleton();
  }
}
