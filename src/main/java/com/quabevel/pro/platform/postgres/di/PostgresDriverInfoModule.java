/*
 * Registers the Postgres driver description with Guice as one entry in the shared set of
 * DriverInfo bindings. AutoService lets ServiceLoader discover the module as a DriverInfoModule.
 */
package com.quabevel.pro.platform.postgres.di;

import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.postgres.core.driver.PostgresDriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

@AutoService(DriverInfoModule.class)
public class PostgresDriverInfoModule extends AbstractModule implements DriverInfoModule {

    @Override
    protected void configure() {
        // A set binder lets other modules add their own DriverInfo entries to the same injected
        // set.
        Multibinder<DriverInfo> driverBinder = Multibinder.newSetBinder(binder(), DriverInfo.class);
        driverBinder.addBinding().to(PostgresDriverInfo.class).in(Scopes.SINGLETON);
    }
}
