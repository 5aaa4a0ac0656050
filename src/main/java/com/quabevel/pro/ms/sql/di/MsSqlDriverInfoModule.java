/*
 * Registers the MS SQL driver description with Guice. AutoService lists the module as a
 * DriverInfoModule service, so a ServiceLoader lookup can find it. configure adds MsSqlDriverInfo
 * as a singleton member of the shared Set<DriverInfo> multibinding, which lets other modules add
 * their drivers to the same set.
 */
package com.quabevel.pro.ms.sql.di;

import com.quabevel.pro.ms.sql.MsSqlDriverInfo;
import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

@AutoService(DriverInfoModule.class)
public class MsSqlDriverInfoModule extends AbstractModule implements DriverInfoModule {
    @Override
    protected void configure() {
        Multibinder<DriverInfo> driverBinder = Multibinder.newSetBinder(binder(), DriverInfo.class);
        driverBinder.addBinding().to(MsSqlDriverInfo.class).in(Scopes.SINGLETON);
    }
}
