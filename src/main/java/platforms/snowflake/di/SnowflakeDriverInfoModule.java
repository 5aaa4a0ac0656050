/*
 * Guice module that AutoService lists as a DriverInfoModule provider. Its only job is to add the
 * Snowflake driver description to the DriverInfo set.
 */
package platforms.snowflake.di;

import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

import platforms.snowflake.SnowflakeDriverInfo;

@AutoService(DriverInfoModule.class)
public class SnowflakeDriverInfoModule extends AbstractModule implements DriverInfoModule {
    @Override
    protected void configure() {
        final Multibinder<DriverInfo> driverInfoMultibinder = Multibinder.newSetBinder(binder(), DriverInfo.class);
        // This adds one singleton entry to the DriverInfo set binding, which other modules can
        // also add to, rather than binding DriverInfo directly.
        driverInfoMultibinder.addBinding().to(SnowflakeDriverInfo.class).in(Scopes.SINGLETON);
    }
}
