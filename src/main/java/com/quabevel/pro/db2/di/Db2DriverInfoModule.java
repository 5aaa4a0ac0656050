/*
 * Guice module, found through AutoService as a DriverInfoModule, that adds Db2DriverInfo as one
 * singleton to the multibound set of DriverInfo.
 */
package com.quabevel.pro.db2.di;

import com.quabevel.pro.db2.Db2DriverInfo;
import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

@AutoService(DriverInfoModule.class)
public class Db2DriverInfoModule extends AbstractModule implements DriverInfoModule {

    @Override
    protected void configure() {
        // newSetBinder joins the set that other modules contribute to, so this driver is added
        // beside theirs rather than replacing them.
        Multibinder<DriverInfo> driverBinder = Multibinder.newSetBinder(binder(), DriverInfo.class);
        driverBinder.addBinding().to(Db2DriverInfo.class)
                .in(Scopes.SINGLETON);
    }
}
