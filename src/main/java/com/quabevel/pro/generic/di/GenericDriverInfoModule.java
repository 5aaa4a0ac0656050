/*
 * Registers GenericDriverInfo in the injector's shared DriverInfo set. AutoService lists the
 * module as a DriverInfoModule service, so a ServiceLoader lookup can find it.
 */
package com.quabevel.pro.generic.di;

import com.quabevel.pro.generic.GenericDriverInfo;
import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

@AutoService(DriverInfoModule.class)
public class GenericDriverInfoModule extends AbstractModule implements DriverInfoModule {

  @Override
  protected void configure() {

    // bind the DriverInfo implementation
    Multibinder<DriverInfo> drivers = Multibinder.newSetBinder(binder(), DriverInfo.class);
    // A set binder lets many modules add drivers to one set; this one adds a single shared
    // instance.
    drivers.addBinding().to(GenericDriverInfo.class).in(Scopes.SINGLETON);
  }
}
