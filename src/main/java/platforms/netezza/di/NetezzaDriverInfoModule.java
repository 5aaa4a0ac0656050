/*
 * Guice module registered for service loading under DriverInfoModule that adds the Netezza driver
 * description to the shared set of DriverInfo bindings. A set binder lets each platform module add
 * its own entry without replacing the others.
 */
package platforms.netezza.di;

import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

import platforms.netezza.NetezzaDriverInfo;

@AutoService(DriverInfoModule.class)
public class NetezzaDriverInfoModule extends AbstractModule implements DriverInfoModule {

    @Override
    protected void configure() {
        Multibinder<DriverInfo> driverBinder = Multibinder.newSetBinder(binder(), DriverInfo.class);

        // Singleton scope means every consumer of the set shares one NetezzaDriverInfo instance.
        driverBinder.addBinding().to(NetezzaDriverInfo.class).in(Scopes.SINGLETON);
    }
}
