/*
 * Guice module, found as a DriverInfoModule service provider through @AutoService, that adds
 * AlloyDbDriverInfo as a singleton to the multibound DriverInfo set.
 */
package com.quabevel.pro.platform.alloydb.di;

import com.quabevel.pro.platform.alloydb.core.driver.AlloyDbDriverInfo;
import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

@AutoService(DriverInfoModule.class)
public class AlloyDbDriverInfoModule extends AbstractModule implements DriverInfoModule
{
    @Override
    protected void configure()
    {
        // newSetBinder joins the set that other modules also bind into, so each module adds driver
        // entries instead of replacing them.
        Multibinder<DriverInfo> driverBinder = Multibinder.newSetBinder(binder(), DriverInfo.class);
        driverBinder.addBinding()
                .to(AlloyDbDriverInfo.class)
                .in(Scopes.SINGLETON);
    }
}
