/*
 * Adds CloudSqlMsSqlDriverInfo as a singleton member of the Guice set of DriverInfo bindings.
 * @AutoService lists the module under DriverInfoModule, so a ServiceLoader lookup can discover it
 * without explicit wiring.
 */
package com.quabevel.pro.platform.cloudsql.sqlserver.di;

import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.cloudsql.sqlserver.core.driver.CloudSqlMsSqlDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

@AutoService(DriverInfoModule.class)
public class CloudSqlMsSqlDriverInfoModule
    extends AbstractModule
    implements DriverInfoModule
{
    @Override
    protected void configure()
    {
        Multibinder<DriverInfo> driverBinder = Multibinder.newSetBinder(binder(), DriverInfo.class);
        // The multibinder lets other modules contribute to the same DriverInfo set, and this
        // module adds one entry to it.
        driverBinder.addBinding().to(CloudSqlMsSqlDriverInfo.class).in(Scopes.SINGLETON);
    }
}
