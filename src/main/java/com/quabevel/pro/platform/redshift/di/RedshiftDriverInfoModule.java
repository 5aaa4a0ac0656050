/*
 * Registers the Redshift driver description with Guice: configure() adds RedshiftDriverInfo as a
 * singleton to the shared set of DriverInfo bindings, where it joins entries from other modules,
 * and AutoService lists the class as a DriverInfoModule service for ServiceLoader discovery.
 */
package com.quabevel.pro.platform.redshift.di;

import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.redshift.core.driver.RedshiftDriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

@AutoService (DriverInfoModule.class)
public class RedshiftDriverInfoModule extends AbstractModule implements DriverInfoModule {

    @Override
    protected void configure() {
        final Multibinder<DriverInfo> driverBinder = Multibinder.newSetBinder(binder(), DriverInfo.class);
        driverBinder.addBinding().to(RedshiftDriverInfo.class).in(Scopes.SINGLETON);
    }

}
