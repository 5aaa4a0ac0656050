/*
 * Guice module registered for service loading that wires the Netezza platform plugin. It adds the
 * platform description to the shared PlatformInfo set and binds the connection service, SQL
 * processor, view builder, connection editor and event handler. The platform-specific bindings
 * carry the NetezzaScope annotation so they can coexist with other plugins' bindings of the same
 * interfaces. The event handler is built from the annotated connection service.
 */
package platforms.netezza.di;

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

import platforms.netezza.NetezzaPlatform;
import platforms.netezza.NetezzaPlatformInfo;
import platforms.netezza.model.view.NetezzaViewBuilder;
import platforms.netezza.sql.NetezzaSqlProcessor;

@AutoService(PlatformPluginModule.class)
public class NetezzaPluginModule extends AbstractModule implements PlatformPluginModule {

    @Override
    protected void configure() {
        Multibinder<PlatformInfo> uriBinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);

        uriBinder.addBinding().to(NetezzaPlatformInfo.class).in(Scopes.SINGLETON);

        // The annotated key is linked to the unannotated ConnectionService binding, so code asking
        // for the NetezzaScope variant gets whatever that plain binding provides.
        bind(ConnectionService.class)
                .annotatedWith(NetezzaScope.class)
                .to(ConnectionService.class).in(Scopes.SINGLETON);

        bind(SqlProcessor.class)
                .annotatedWith(NetezzaScope.class)
                .to(NetezzaSqlProcessor.class).in(Scopes.SINGLETON);

        bind(NetezzaViewBuilder.class).in(Scopes.SINGLETON);

        // toInstance creates the editor once, when the module is configured. It pairs the normal
        // and error icons with the platform's display name and the JSON layout definition.
        bind(ConnectionEditorView.class).annotatedWith(NetezzaScope.class)
                .toInstance(
                        new BaseConnectionEditorView(new IconSet("/assets/netezza/netezza.svg",
                                "/assets/netezza/netezza_error.svg"),
                                NetezzaPlatform.NETEZZA.getName(),
                                "platforms/netezza/connection_editor_definition.json"));
    }

    /**
     * Provider method; Singleton means the handler and the connection service it captures are
     * created once and reused for every NetezzaScope-qualified request.
     */
    @Provides
    @Singleton
    @NetezzaScope
    public PlatformEventHandler providePlatformEventHandler(@NetezzaScope ConnectionService connectionService) {
        return new BasePlatformEventHandler(connectionService);
    }
}
