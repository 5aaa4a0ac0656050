/*
 * Adds the Yellowbrick driver description to the set of DriverInfo bindings, so it sits beside the
 * entries other modules contribute. @AutoService lists the module under DriverInfoModule for
 * service-loader discovery.
 */
package com.quabevel.pro.yellowbrick.di;

import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.yellowbrick.YellowbrickDriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

@AutoService(DriverInfoModule.class)
public class YellowbrickDriverInfoModule extends AbstractModule implements DriverInfoModule {

    @Override
    protected void configure() {
        final Multibinder<DriverInfo> driverBinder =
            Multibinder.newSetBinder(binder(), DriverInfo.class);
        // Singleton scope gives one shared driver description instance.
        driverBinder.addBinding().to(YellowbrickDriverInfo.class).in(Scopes.SINGLETON);
    }
}
