/*
 * Registers AthenaDriverInfo as one singleton member of the Guice set of DriverInfo bindings, and
 * @AutoService lists the module as a DriverInfoModule service so ServiceLoader can discover it.
 */
package platform.athena.di;

import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

import platform.athena.AthenaDriverInfo;

/**
 * The Athena Driver Guice Module.
 */
@AutoService(DriverInfoModule.class)
public class AthenaDriverInfoModule extends AbstractModule implements DriverInfoModule {
    @Override
    protected void configure() {
        // Multibinder lets several modules add to the same DriverInfo set instead of overriding
        // one another.
        Multibinder<DriverInfo> driverBinder = Multibinder.newSetBinder(binder(), DriverInfo.class);
        driverBinder.addBinding().to(AthenaDriverInfo.class).in(Scopes.SINGLETON);
    }
}
