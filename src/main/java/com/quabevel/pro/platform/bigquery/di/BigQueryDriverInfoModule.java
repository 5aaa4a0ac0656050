/*
 * Adds the BigQuery driver description to a Guice set binding of DriverInfo entries, so one
 * registry can collect it along with drivers from other modules.
 */
package com.quabevel.pro.platform.bigquery.di;

import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.bigquery.core.connection.driver.BigQueryDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

/**
 * AutoService writes a ServiceLoader entry for DriverInfoModule, so the module is found at runtime
 * without being named in code.
 */
@AutoService(DriverInfoModule.class)
public class BigQueryDriverInfoModule extends AbstractModule implements DriverInfoModule {
  @Override
  protected void configure() {
    var driverBinder = Multibinder.newSetBinder(binder(), DriverInfo.class);
    driverBinder.addBinding().to(BigQueryDriverInfo.class).in(Scopes.SINGLETON);
  }
}
