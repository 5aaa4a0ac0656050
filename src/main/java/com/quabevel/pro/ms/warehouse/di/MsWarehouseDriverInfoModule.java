/*
 * Guice module, picked up through the DriverInfoModule service registration that AutoService
 * generates, that adds the warehouse driver description to the shared set of DriverInfo bindings.
 */
package com.quabevel.pro.ms.warehouse.di;

import com.quabevel.pro.ms.warehouse.MsWarehouseDriverInfo;
import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

@AutoService(DriverInfoModule.class)
public class MsWarehouseDriverInfoModule extends AbstractModule implements DriverInfoModule {

    @Override
    protected void configure() {
        Multibinder<DriverInfo> driverBinder = Multibinder.newSetBinder(binder(), DriverInfo.class);
        // Singleton scope gives every lookup of this set entry one shared instance.
        driverBinder.addBinding().to(MsWarehouseDriverInfo.class).in(Scopes.SINGLETON);
    }

}
