/*
 * Guice wiring for the Snowflake platform plugin, listed through AutoService as a
 * PlatformPluginModule so it can be discovered. Snowflake implementations of shared interfaces
 * (connection service, SQL processor, connection editor view, event handler) are keyed with
 * @SnowflakeScope, so they can sit beside other platforms' bindings of the same types.
 * PlatformInfo and OAuthCodeConsumer are contributed through set multibindings, so this plugin
 * adds one entry to each set. Every service here is a singleton, so the token service, connection
 * service and event handler share single instances within the injector.
 */
package platforms.snowflake.di;

import com.quabevel.pro.cloudproviderauth.api.OAuthCodeConsumer;
import com.quabevel.pro.platform.api.di.PlatformPluginModule;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

import platforms.snowflake.SnowflakeConnectionEditorView;
import platforms.snowflake.SnowflakeConnectionService;
import platforms.snowflake.SnowflakePlatformInfo;
import platforms.snowflake.infrastructure.SnowflakeOAuthTokenClient;
import platforms.snowflake.infrastructure.SnowflakePlatformEventHandler;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeDdlProvider;
import platforms.snowflake.model.entities.sqlgeneration.describe.DescribedPropertyReader;
import platforms.snowflake.model.view.SnowflakeViewBuilder;
import platforms.snowflake.oauth.SnowflakeOAuthCodeConsumer;
import platforms.snowflake.oauth.SnowflakeOAuthTokenService;
import platforms.snowflake.sql.SnowflakeSqlProcessor;

@AutoService(PlatformPluginModule.class)
public class SnowflakePluginModule extends AbstractModule implements PlatformPluginModule {
  @Override
  protected void configure() {
    final Multibinder<PlatformInfo> platformInfoMultibinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
    platformInfoMultibinder.addBinding().to(SnowflakePlatformInfo.class).in(Scopes.SINGLETON);

    // The linked binding resolves through the concrete class's own singleton binding on the next
    // line. So the scoped ConnectionService key and a direct SnowflakeConnectionService injection
    // give the same instance.
    bind(ConnectionService.class).annotatedWith(SnowflakeScope.class).to(SnowflakeConnectionService.class).in(
        Scopes.SINGLETON);
    bind(SnowflakeConnectionService.class).in(Scopes.SINGLETON);

    bind(SqlProcessor.class).annotatedWith(SnowflakeScope.class).to(SnowflakeSqlProcessor.class).in(Scopes.SINGLETON);

    bind(SnowflakeViewBuilder.class).in(Scopes.SINGLETON);

    bind(SnowflakeDdlProvider.class).in(Scopes.SINGLETON);
    bind(DescribedPropertyReader.class).in(Scopes.SINGLETON);

    // The token client and token service are bound without an annotation. Classes that need them
    // inject the concrete types.
    bind(SnowflakeOAuthTokenClient.class).in(Scopes.SINGLETON);
    bind(SnowflakeOAuthTokenService.class).in(Scopes.SINGLETON);

    final Multibinder<OAuthCodeConsumer> oAuthCodeConsumerMultibinder = Multibinder.newSetBinder(binder(),
        OAuthCodeConsumer.class);
    // This adds the Snowflake code consumer to the OAuthCodeConsumer set, which other plugins can
    // also fill.
    oAuthCodeConsumerMultibinder.addBinding().to(SnowflakeOAuthCodeConsumer.class).in(Scopes.SINGLETON);

    bind(ConnectionEditorView.class).annotatedWith(SnowflakeScope.class).to(SnowflakeConnectionEditorView.class).in(
        Scopes.SINGLETON);
  }

  @Provides
  @Singleton
  @SnowflakeScope
  public PlatformEventHandler providePlatformEventHandler(final SnowflakeConnectionService connectionService,
                                                          final SnowflakeOAuthTokenService tokenService) {
    return new SnowflakePlatformEventHandler(connectionService, tokenService);
  }
}
