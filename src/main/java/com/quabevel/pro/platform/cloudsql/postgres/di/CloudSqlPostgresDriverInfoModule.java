/*
 * Registers the Cloud SQL Postgres driver description as one member of the Guice set of DriverInfo
 * bindings. The AutoService annotation lists this module under DriverInfoModule, so
 * ServiceLoader-based discovery can find it.
 */
package com.quabevel.pro.platform.cloudsql.postgres.di;

import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.cloudsql.postgres.core.driver.CloudSqlPostgresDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

@AutoService(DriverInfoModule.class)
public class CloudSqlPostgresDriverInfoModule extends AbstractModule implements DriverInfoModule {
    @Override
    protected void configure() {
        final Multibinder<DriverInfo> driverBinder = Multibinder.newSetBinder(binder(), DriverInfo.class);
        // Singleton scope makes every injection of the DriverInfo set share one
        // CloudSqlPostgresDriverInfo instance.
        driverBinder.addBinding().to(CloudSqlPostgresDriverInfo.class).in(Scopes.SINGLETON);
    }
}
