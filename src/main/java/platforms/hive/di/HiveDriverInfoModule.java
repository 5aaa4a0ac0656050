/*
 * Guice module, registered through AutoService as a DriverInfoModule, that adds HiveDriverInfo to
 * the injected set of DriverInfo objects. The multibinder lets several modules add entries to that
 * one set.
 */
package platforms.hive.di;

import com.quabevel.pro.platform.api.di.DriverInfoModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

import platforms.hive.HiveDriverInfo;

@AutoService(DriverInfoModule.class)
public class HiveDriverInfoModule extends AbstractModule implements DriverInfoModule {
  @Override
  protected void configure() {
    Multibinder<DriverInfo> driverBinder = Multibinder.newSetBinder(binder(), DriverInfo.class);
    // Singleton scope puts one shared HiveDriverInfo instance in the set.
    driverBinder.addBinding().to(HiveDriverInfo.class).in(Scopes.SINGLETON);
  }
}
