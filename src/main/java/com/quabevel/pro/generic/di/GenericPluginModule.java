/*
 * Guice wiring for the generic platform, found as a PlatformPluginModule through AutoService. It
 * adds the platform's info to the shared PlatformInfo set. Under the GenericScope qualifier, it
 * binds the connection service, connection editor view and event handler, so other platforms can
 * bind the same interfaces without clashing.
 */
package com.quabevel.pro.generic.di;

import com.quabevel.pro.generic.GenericConnectionService;
import com.quabevel.pro.generic.GenericPlatform;
import com.quabevel.pro.generic.GenericPlatformEventHandler;
import com.quabevel.pro.generic.GenericPlatformInfo;
import com.quabevel.pro.generic.GenericSqlProcessor;
import com.quabevel.pro.generic.model.view.GenericViewBuilder;
import com.quabevel.pro.platform.api.di.PlatformPluginModule;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

@AutoService(PlatformPluginModule.class)
public class GenericPluginModule extends AbstractModule implements PlatformPluginModule {

  @Override
  protected void configure() {
    // bind the PlatformInfo implementation
    Multibinder<PlatformInfo> uriBinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
    // Multibinder lets each platform module add its own info into one injected set.
    uriBinder.addBinding().to(GenericPlatformInfo.class).in(Scopes.SINGLETON);

    // bind the ConnectionService implementation
    bind(ConnectionService.class).annotatedWith(GenericScope.class)
        .to(GenericConnectionService.class).in(Scopes.SINGLETON);

    bind(GenericConnectionService.class).in(Scopes.SINGLETON);
    bind(GenericSqlProcessor.class).in(Scopes.SINGLETON);
    bind(GenericViewBuilder.class).in(Scopes.SINGLETON);

    // The editor view is built once at configure time and bound as a ready instance. Its icons,
    // display name and JSON layout path are fixed for the generic platform.
    bind(ConnectionEditorView.class).annotatedWith(GenericScope.class).toInstance(
        new BaseConnectionEditorView(
            new IconSet("/assets/generic/generic.svg", "/assets/generic/generic_error.svg"),
            GenericPlatform.GENERIC.getName(),
            "platforms/generic/connection_editor_definition.json"
        )
    );

  }

  /**
   * A provider method is used because the handler is built with a plain constructor call. Each
   * injection of the qualified handler shares one instance.
   */
  @Provides
  @Singleton
  @GenericScope
  public PlatformEventHandler providePlatformEventHandler(
      GenericConnectionService connectionService) {
    return new GenericPlatformEventHandler(connectionService);
  }


}
