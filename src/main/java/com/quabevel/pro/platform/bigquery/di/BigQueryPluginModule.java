/*
 * Wires the BigQuery platform plugin into Guice. It adds BigQuery entries to shared set bindings,
 * binds platform-wide interfaces under the @BigQueryScope qualifier, and makes the BigQuery
 * services, handlers and builders singletons. The scoped ConnectionService binding feeds the
 * provided PlatformEventHandler. That handler and any direct injection of
 * BigQueryConnectionService therefore share one connection service instance.
 */
package com.quabevel.pro.platform.bigquery.di;

import com.quabevel.pro.cloudproviderauth.api.OAuthCodeConsumer;
import com.quabevel.pro.platform.api.di.PlatformPluginModule;
import com.quabevel.pro.platform.bigquery.core.BigQueryPlatformInfo;
import com.quabevel.pro.platform.bigquery.core.command.handler.BigQueryCommandHandler;
import com.quabevel.pro.platform.bigquery.core.command.handler.BigQueryGetDatasetsCommandHandler;
import com.quabevel.pro.platform.bigquery.core.command.handler.BigQueryGetProjectsCommandHandler;
import com.quabevel.pro.platform.bigquery.core.command.handler.BigQueryInvalidateCacheCommandHandler;
import com.quabevel.pro.platform.bigquery.core.connection.BigQueryConnectionService;
import com.quabevel.pro.platform.bigquery.core.connection.BigQueryOAuthCodeConsumer;
import com.quabevel.pro.platform.bigquery.core.connection.view.editor.BigQueryConnectionEditorView;
import com.quabevel.pro.platform.bigquery.core.dbtree.BigQueryViewBuilder;
import com.quabevel.pro.platform.bigquery.core.dbtree.treeview.BigQueryExtraTextGenerator;
import com.quabevel.pro.platform.bigquery.core.sql.BigQuerySqlProcessor;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.googlecloud.GoogleCloudMetadataProvider;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.event.BasePlatformEventHandler;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

/**
 * AutoService records this module as a PlatformPluginModule provider, so it is loaded through
 * ServiceLoader rather than referenced directly.
 */
@AutoService(PlatformPluginModule.class)
public class BigQueryPluginModule extends AbstractModule implements PlatformPluginModule {
  @Override
  protected void configure() {
    // A set binding adds to the PlatformInfo entries other plugins contribute instead of replacing
    // them.
    var platformInfoMultibinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
    platformInfoMultibinder.addBinding().to(BigQueryPlatformInfo.class).in(Scopes.SINGLETON);

    // Qualified with @BigQueryScope so it cannot collide with an unqualified ConnectionService
    // binding elsewhere; injection points must ask for the annotated key to get this one.
    bind(ConnectionService.class)
        .annotatedWith(BigQueryScope.class)
        .to(BigQueryConnectionService.class)
        .in(Scopes.SINGLETON);
    // The linked binding above resolves through this key, so the annotated interface and the
    // concrete class both hand out the same single instance.
    bind(BigQueryConnectionService.class).in(Scopes.SINGLETON);
    bind(SqlProcessor.class)
        .annotatedWith(BigQueryScope.class)
        .to(BigQuerySqlProcessor.class)
        .in(Scopes.SINGLETON);
    bind(ConnectionEditorView.class)
        .annotatedWith(BigQueryScope.class)
        .to(BigQueryConnectionEditorView.class)
        .in(Scopes.SINGLETON);
    bind(BigQueryExtraTextGenerator.class).in(Scopes.SINGLETON);
    bind(BigQueryCommandHandler.class).in(Scopes.SINGLETON);
    bind(BigQueryGetProjectsCommandHandler.class).in(Scopes.SINGLETON);
    bind(BigQueryGetDatasetsCommandHandler.class).in(Scopes.SINGLETON);
    bind(BigQueryInvalidateCacheCommandHandler.class).in(Scopes.SINGLETON);
    bind(BigQueryViewBuilder.class).in(Scopes.SINGLETON);
    bind(GoogleCloudMetadataProvider.class).in(Scopes.SINGLETON);

    // As with platform info, BigQueryOAuthCodeConsumer joins the set of OAuthCodeConsumer
    // implementations that other modules may bind.
    Multibinder<OAuthCodeConsumer> multibinder =
        Multibinder.newSetBinder(binder(), OAuthCodeConsumer.class);
    multibinder.addBinding().to(BigQueryOAuthCodeConsumer.class).in(Scopes.SINGLETON);
  }

  @Provides
  @Singleton
  @BigQueryScope
  public PlatformEventHandler providePlatformEventHandler(
      @BigQueryScope ConnectionService connectionService) {
    return new BasePlatformEventHandler(connectionService);
  }
}
