/*
 * Wires the Redshift plugin into Guice. configure() adds RedshiftPlatformInfo and
 * RedshiftSamlAssertionConsumer to set bindings shared with other modules. It binds the connection
 * service, SQL processor and connection editor view under the RedshiftScope qualifier, so they
 * don't clash with other bindings of the same interfaces, and it makes the command handlers, tree
 * helpers and SAML helpers singletons. The provider method builds the Redshift event handler from
 * the qualified connection service, and AutoService registers the module as a PlatformPluginModule
 * service.
 */
package com.quabevel.pro.platform.redshift.di;

import com.quabevel.amp.platformplugin.api.saml.SamlAssertionConsumer;
import com.quabevel.pro.platform.api.di.PlatformPluginModule;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.event.BasePlatformEventHandler;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.redshift.core.RedshiftPlatformInfo;
import com.quabevel.pro.platform.redshift.core.command.handler.RedshiftCommandHandler;
import com.quabevel.pro.platform.redshift.core.command.handler.RedshiftGetDatabasesCommandHandler;
import com.quabevel.pro.platform.redshift.core.command.handler.RedshiftGetSchemasCommandHandler;
import com.quabevel.pro.platform.redshift.core.connection.RedshiftConnectionService;
import com.quabevel.pro.platform.redshift.core.connection.auth.saml.RedshiftSamlAssertionConsumer;
import com.quabevel.pro.platform.redshift.core.connection.auth.saml.RedshiftSamlAuthService;
import com.quabevel.pro.platform.redshift.core.connection.auth.saml.SamlAssertionAnalyzer;
import com.quabevel.pro.platform.redshift.core.connection.view.editor.RedshiftConnectionEditorView;
import com.quabevel.pro.platform.redshift.core.dbtree.RedshiftExtraTextGenerator;
import com.quabevel.pro.platform.redshift.core.dbtree.RedshiftViewBuilder;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlProcessor;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

@AutoService (PlatformPluginModule.class)
public class RedshiftPluginModule extends AbstractModule implements PlatformPluginModule {

    @Override
    protected void configure() {

        // Multibinder merges this entry with PlatformInfo entries from other modules into one
        // injectable Set<PlatformInfo>.
        Multibinder<PlatformInfo> platformInfoMultibinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
        platformInfoMultibinder.addBinding().to(RedshiftPlatformInfo.class).in(Scopes.SINGLETON);

        // The qualified key links to the RedshiftConnectionService key, so it resolves to whatever
        // scope that key has on the next line.
        bind(ConnectionService.class).annotatedWith(RedshiftScope.class).to(RedshiftConnectionService.class).in(Scopes.SINGLETON);
        // Scopes the concrete class itself, so the qualified ConnectionService and direct
        // RedshiftConnectionService injections share one instance. Without this line, direct
        // injections would use a just-in-time binding, which is unscoped unless the class declares
        // its own scope.
        bind(RedshiftConnectionService.class).in(Scopes.SINGLETON);
        bind(SqlProcessor.class).annotatedWith(RedshiftScope.class).to(RedshiftSqlProcessor.class).in(Scopes.SINGLETON);
        bind(ConnectionEditorView.class).annotatedWith(RedshiftScope.class).to(RedshiftConnectionEditorView.class).in(Scopes.SINGLETON);

        // Explicit singleton bindings keep one instance of each helper per injector; without them
        // Guice would build a new one at every injection point unless the class declares a scope.
        bind(RedshiftExtraTextGenerator.class).in(Scopes.SINGLETON);

        bind(RedshiftCommandHandler.class).in(Scopes.SINGLETON);
        bind(RedshiftGetDatabasesCommandHandler.class).in(Scopes.SINGLETON);
        bind(RedshiftGetSchemasCommandHandler.class).in(Scopes.SINGLETON);
        bind(RedshiftViewBuilder.class).in(Scopes.SINGLETON);

        bind(RedshiftSamlAuthService.class).in(Scopes.SINGLETON);
        bind(SamlAssertionAnalyzer.class).in(Scopes.SINGLETON);

        // Uses a set binding, like PlatformInfo above, so SAML consumers from several modules can
        // be injected together as Set<SamlAssertionConsumer>.
        Multibinder<SamlAssertionConsumer> samlAssertionConsumerBinder = Multibinder.newSetBinder(binder(), SamlAssertionConsumer.class);
        samlAssertionConsumerBinder.addBinding().to(RedshiftSamlAssertionConsumer.class).in(Scopes.SINGLETON);
    }

    // @Singleton makes Guice call this method once per injector and reuse the result. The
    // parameter pulls the qualified connection service bound in configure(), and the result is
    // exposed only under the RedshiftScope key.
    @Provides
    @Singleton
    @RedshiftScope
    public PlatformEventHandler providePlatformEventHandler(@RedshiftScope ConnectionService connectionService) {
        return new BasePlatformEventHandler(connectionService);
    }
}
