/*
 * Guice module, found through the AutoService-generated service entry for DriverInfoModule, that
 * adds the Oracle driver description to the DriverInfo set.
 */
package com.quabevel.pro.platform.oracle.di;

import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.oracle.core.connection.driver.OracleDriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

@AutoService(DriverInfoModule.class)
public class OracleDriverInfoModule extends AbstractModule implements DriverInfoModule {
    @Override
    protected void configure() {
        // newSetBinder joins one set across modules, so other drivers' entries are kept; the
        // Oracle entry is created once as a singleton.
        Multibinder<DriverInfo> driverBinder = Multibinder.newSetBinder(binder(), DriverInfo.class);
        driverBinder.addBinding().to(OracleDriverInfo.class).in(Scopes.SINGLETON);
    }
}
