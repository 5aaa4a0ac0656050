/*
 * Registers the Databricks driver description in the Guice set of DriverInfo implementations.
 * AutoService lists the module so that ServiceLoader can find it.
 */
package platform.databricks.di;

import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

import platform.databricks.DatabricksDriverInfo;

@AutoService(DriverInfoModule.class)
public class DatabricksDriverInfoModule extends AbstractModule implements DriverInfoModule {

    @Override
    protected void configure() {
        Multibinder<DriverInfo> driverBinder = Multibinder.newSetBinder(binder(), DriverInfo.class);
        // Adds one entry to the shared multibound set instead of replacing it, so other drivers'
        // entries stay. A single DatabricksDriverInfo instance serves every injection.
        driverBinder
                .addBinding()
                .to(DatabricksDriverInfo.class)
                .in(Scopes.SINGLETON);
    }
}
