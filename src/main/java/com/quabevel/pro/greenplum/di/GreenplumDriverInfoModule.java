/*
 * Adds GreenplumDriverInfo as a singleton to the Guice set of DriverInfo bindings; AutoService
 * registers the module under DriverInfoModule so ServiceLoader can discover it.
 */
package com.quabevel.pro.greenplum.di;

import com.quabevel.pro.greenplum.GreenplumDriverInfo;
import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

@AutoService(DriverInfoModule.class)
public class GreenplumDriverInfoModule extends AbstractModule implements DriverInfoModule {

    @Override
    protected void configure() {
        // Other driver modules can add to this same set.
        Multibinder<DriverInfo> driverBinder = Multibinder.newSetBinder(binder(), DriverInfo.class);
        driverBinder.addBinding().to(GreenplumDriverInfo.class).in(Scopes.SINGLETON);
    }
}
