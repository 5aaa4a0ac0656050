/*
 * Guice module, registered as a DriverInfoModule service through AutoService, that adds
 * TrinoDriverInfo to the shared set of DriverInfo bindings.
 */
package platform.trino.di;

import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

import platform.trino.TrinoDriverInfo;

@AutoService(DriverInfoModule.class)
public class TrinoDriverInfoModule extends AbstractModule implements DriverInfoModule {

    @Override
    protected void configure() {
        Multibinder<DriverInfo> driverBinder = Multibinder.newSetBinder(binder(), DriverInfo.class);
        // A Multibinder lets other modules contribute their own DriverInfo to the same set; the
        // Trino entry is a singleton.
        driverBinder.addBinding().to(TrinoDriverInfo.class).in(Scopes.SINGLETON);
    }
}
