/*
 * Registers this platform's driver info with Guice: a set multibinder adds MsDatabaseDriverInfo as
 * one shared instance, and AutoService lists the module as a DriverInfoModule service so
 * ServiceLoader can find it.
 */
package com.quabevel.pro.ms.database.di;

import com.quabevel.pro.ms.database.MsDatabaseDriverInfo;
import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

@AutoService(DriverInfoModule.class)
public class MsDatabaseDriverInfoModule extends AbstractModule implements DriverInfoModule  {
    @Override
    protected void configure() {
        Multibinder<DriverInfo> driverBinder = Multibinder.newSetBinder(binder(), DriverInfo.class);
        driverBinder.addBinding().to(MsDatabaseDriverInfo.class).in(Scopes.SINGLETON);
    }
}
