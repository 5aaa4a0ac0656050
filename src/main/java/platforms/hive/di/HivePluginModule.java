/*
 * Guice module, found through AutoService as a PlatformPluginModule, that wires up the Hive
 * platform. It adds HivePlatformInfo to the shared PlatformInfo set and binds the connection
 * service, SQL processor, connection editor view and event handler under the HiveScope qualifier.
 * The qualifier keeps these apart from other bindings of the same types, so consumers must inject
 * them with @HiveScope.
 */
package platforms.hive.di;

import com.quabevel.pro.platform.api.di.PlatformPluginModule;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.quabevel.pro.platform.commonapi.event.BasePlatformEventHandler;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

import platforms.hive.HivePlatform;
import platforms.hive.HivePlatformInfo;
import platforms.hive.model.view.HiveViewBuilder;
import platforms.hive.sql.HiveSqlProcessor;

@AutoService(PlatformPluginModule.class)
public class HivePluginModule extends AbstractModule implements PlatformPluginModule {
  @Override
  protected void configure() {
    Multibinder<PlatformInfo> uriBinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
    uriBinder.addBinding().to(HivePlatformInfo.class).in(Scopes.SINGLETON);
    // A request for @HiveScope ConnectionService is linked to whatever the plain ConnectionService
    // key resolves to, held as a singleton under the Hive key.
    bind(ConnectionService.class).annotatedWith(HiveScope.class).to(ConnectionService.class).in(Scopes.SINGLETON);
    bind(SqlProcessor.class).annotatedWith(HiveScope.class).to(HiveSqlProcessor.class).in(Scopes.SINGLETON);
    // HiveViewBuilder is bound without a qualifier, so it is injected by its type alone.
    bind(HiveViewBuilder.class).in(Scopes.SINGLETON);

    // The editor view is one fixed instance created when the module is configured. It pairs the
    // normal and error icons with the platform name and the JSON definition path.
    bind(ConnectionEditorView.class).annotatedWith(HiveScope.class).toInstance(
        new BaseConnectionEditorView(
            new IconSet("/assets/hive/hive.svg", "/assets/hive/hive_error.svg"),
            HivePlatform.HIVE.getName(),
            "platforms/hive/connection_editor_definition.json")
    );
  }

  @Provides
  @Singleton
  @HiveScope
  public PlatformEventHandler providePlatformEventHandler(@HiveScope ConnectionService connectionService) {
    return new BasePlatformEventHandler(connectionService);
  }
}
