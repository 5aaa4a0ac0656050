/*
 * Contributes the Teradata driver description to the Guice set of DriverInfo bindings. The
 * AutoService annotation registers this module as a DriverInfoModule service, so a ServiceLoader
 * lookup can find it.
 */
package com.quabevel.pro.platform.teradata.di;

import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.teradata.core.driver.TeradataDriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

@AutoService(DriverInfoModule.class)
public class TeradataDriverInfoModule extends AbstractModule implements DriverInfoModule {

    @Override
    protected void configure() {
        // The set binder merges this entry with DriverInfo bindings contributed by other modules
        // into one injected Set.
        var driverBinder = Multibinder.newSetBinder(binder(), DriverInfo.class);
        driverBinder.addBinding()
                .to(TeradataDriverInfo.class)
                .in(Scopes.SINGLETON);
    }
}
