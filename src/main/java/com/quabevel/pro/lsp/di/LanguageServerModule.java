/*
 * Guice module that wires the language server, tying the server, text-document and workspace
 * services, completion and hover machinery, linter stores, and event handlers into one object
 * graph. Most classes are bound in singleton scope, so every consumer in the injector shares one
 * instance. Several kinds of plug-in (database completion providers, hover providers,
 * table-reference providers, preference contributions, auto-discovered resources, capability
 * providers) are gathered as injectable sets. Workspace commands are gathered as a map keyed by
 * command name. The provider methods at the end expose the concrete service singletons under the
 * lsp4j interfaces and add them to the capabilities set.
 */
package com.quabevel.pro.lsp.di;

import com.quabevel.pro.common.resources.AutoDiscoveryResource;
import com.quabevel.pro.lsp.api.ProLanguageClientAware;
import com.quabevel.pro.lsp.core.CapabilitiesProvider;
import com.quabevel.pro.lsp.core.CatalogService;
import com.quabevel.pro.lsp.core.ConnectionInfoService;
import com.quabevel.pro.lsp.core.DbObjectsService;
import com.quabevel.pro.lsp.core.LanguageClientManager;
import com.quabevel.pro.lsp.core.ProLanguageServer;
import com.quabevel.pro.lsp.core.SessionService;
import com.quabevel.pro.lsp.core.SqlToolsProvider;
import com.quabevel.pro.lsp.core.documentservice.DocumentService;
import com.quabevel.pro.lsp.core.textservice.DiagnosticsService;
import com.quabevel.pro.lsp.core.textservice.FormatService;
import com.quabevel.pro.lsp.core.textservice.ProTextDocumentService;
import com.quabevel.pro.lsp.core.textservice.completions.QuabevelScriptDirectiveCompletions;
import com.quabevel.pro.lsp.core.textservice.completions.CatalogCompletions;
import com.quabevel.pro.lsp.core.textservice.completions.CompletionProvider;
import com.quabevel.pro.lsp.core.textservice.completions.CompletionService;
import com.quabevel.pro.lsp.core.textservice.completions.KeywordSnippetsCompletions;
import com.quabevel.pro.lsp.core.textservice.completions.OntoCslAnalyzer;
import com.quabevel.pro.lsp.core.textservice.completions.TableReferenceResolver;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.ColumnSourceCompletionProvider;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.DatabaseCompletionProvider;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.DbCompletionsProvider;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.DbObjectCompletions;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.DbObjectFilterFactory;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.FqnAfterDotCompletionProvider;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.SchemaCompletionProvider;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.StoredProcedureSourceCompletionProvider;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.TableFunctionSourceCompletionProvider;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.TableSourceCompletionProvider;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.DeleteStmtTableReferencesProvider;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.InsertStmtTableReferencesProvider;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.SelectStmtTableReferencesProvider;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.TableReferencesProvider;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.UpdateStmtTableReferencesProvider;
import com.quabevel.pro.lsp.core.textservice.definitions.DefinitionService;
import com.quabevel.pro.lsp.core.textservice.hovers.CatalogHoverProvider;
import com.quabevel.pro.lsp.core.textservice.hovers.HoverProvider;
import com.quabevel.pro.lsp.core.textservice.hovers.HoverService;
import com.quabevel.pro.lsp.core.textservice.hovers.TableHoverProvider;
import com.quabevel.pro.lsp.core.textservice.linter.LinterConfigGlobalStore;
import com.quabevel.pro.lsp.core.textservice.linter.LinterConfigPreference;
import com.quabevel.pro.lsp.core.textservice.linter.LinterConfigPreferenceContribution;
import com.quabevel.pro.lsp.core.textservice.linter.LinterConfigTreeInvalidationRate;
import com.quabevel.pro.lsp.core.textservice.linter.LinterConfigTreeStore;
import com.quabevel.pro.lsp.core.textservice.smdl.SmdlProjectIndexStore;
import com.quabevel.pro.lsp.core.workspaceservice.ProWorkspaceService;
import com.quabevel.pro.lsp.core.workspaceservice.WorkspaceCommandHandler;
import com.quabevel.pro.lsp.core.workspaceservice.commands.ExpandSqlWorkspaceCommandHandler;
import com.quabevel.pro.lsp.core.workspaceservice.commands.SetSessionIdWorkspaceCommandHandler;
import com.quabevel.pro.lsp.infrastructure.InProcessCatalogService;
import com.quabevel.pro.lsp.infrastructure.InProcessConnectionInfoService;
import com.quabevel.pro.lsp.infrastructure.InProcessDbObjectsService;
import com.quabevel.pro.lsp.infrastructure.InProcessSessionService;
import com.quabevel.pro.lsp.infrastructure.events.DocumentCatalogEventsHandler;
import com.quabevel.pro.lsp.infrastructure.events.DocumentSessionStateHandler;
import com.quabevel.pro.lsp.infrastructure.events.LinterCatalogEventsHandler;
import com.quabevel.pro.lsp.infrastructure.events.LinterConfigTreeEventsHandler;
import com.quabevel.pro.lsp.infrastructure.events.LinterPreferencesEventsHandler;
import com.quabevel.pro.lsp.infrastructure.events.OntoCslIndexEventsHandler;
import com.quabevel.pro.lsp.infrastructure.events.UserEventsHandler;
import com.quabevel.pro.lsp.infrastructure.resource.LinterRpcResource;
import com.quabevel.pro.lsp.infrastructure.resource.LinterService;
import com.quabevel.pro.preference.api.PreferenceContribution;
import com.google.gson.Gson;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.google.inject.name.Names;

import java.time.Duration;

import org.eclipse.lsp4j.services.LanguageServer;
import org.eclipse.lsp4j.services.TextDocumentService;
import org.eclipse.lsp4j.services.WorkspaceService;

public class LanguageServerModule extends AbstractModule {

  /**
   * Bound below under the name "lspCatalogServiceCacheTtlSeconds", so consumers receive 30 as a
   * Long rather than reading this constant.
   */
  private static final long LSP_CATALOG_SERVICE_CACHE_TTL_SECONDS = 30; // 30 seconds
  /**
   * Injected wherever a Duration is annotated with LinterConfigTreeInvalidationRate; a Duration
   * injected without that annotation does not get this value.
   */
  private static final Duration INVALIDATION_THROTTLE_RATE = Duration.ofSeconds(2);

  /**
   * Runs once, when the injector is created; every binding below is fixed from then on.
   */
  @Override
  protected void configure() {

    // Server
    bind(ProLanguageServer.class).in(Scopes.SINGLETON);
    // Bound separately from the server, so its single instance is shared by whatever injects it.
    bind(LanguageClientManager.class).in(Scopes.SINGLETON);
    // Both interface keys link to ProLanguageServer, which is singleton-scoped above, so
    // LanguageServer and ProLanguageClientAware resolve to the same object. Without that scope
    // each key would get its own server.
    bind(LanguageServer.class).to(ProLanguageServer.class);
    bind(ProLanguageClientAware.class).to(ProLanguageServer.class);

    // Text Document Service
    bind(ProTextDocumentService.class).in(Scopes.SINGLETON);

    // Workspace Service
    bind(ProWorkspaceService.class).in(Scopes.SINGLETON);

    // Text services
    bind(DocumentService.class).in(Scopes.SINGLETON);
    // Concrete classes bound with only a scope, so Guice builds them through their injectable
    // constructors and reuses one instance.
    bind(HoverService.class).in(Scopes.SINGLETON);
    bind(DefinitionService.class).in(Scopes.SINGLETON);
    bind(TableReferenceResolver.class).in(Scopes.SINGLETON);

    // The completion classes share one instance each, so any state they keep is visible to every
    // caller.
    bind(CompletionProvider.class).in(Scopes.SINGLETON);
    bind(SqlToolsProvider.class).in(Scopes.SINGLETON);
    bind(CompletionService.class).in(Scopes.SINGLETON);
    bind(CatalogCompletions.class).in(Scopes.SINGLETON);
    bind(FqnAfterDotCompletionProvider.class).in(Scopes.SINGLETON);
    bind(QuabevelScriptDirectiveCompletions.class).in(Scopes.SINGLETON);
    bind(DbObjectCompletions.class).in(Scopes.SINGLETON);
    bind(DbObjectFilterFactory.class).in(Scopes.SINGLETON);
    // The analyzer and the project index store are singletons, so all requests read the same
    // instances.
    bind(OntoCslAnalyzer.class).in(Scopes.SINGLETON);
    bind(SmdlProjectIndexStore.class).in(Scopes.SINGLETON);

    // Database Completion Providers
    Multibinder<DbCompletionsProvider> dbCompletionsProviders
        = Multibinder.newSetBinder(binder(), DbCompletionsProvider.class);
    // Consumers inject Set<DbCompletionsProvider>. Guice's Multibinder iterates elements in the
    // order they are added here, so moving these lines changes the order any consumer sees.
    dbCompletionsProviders.addBinding().to(TableSourceCompletionProvider.class).in(Scopes.SINGLETON);
    dbCompletionsProviders.addBinding().to(StoredProcedureSourceCompletionProvider.class).in(Scopes.SINGLETON);
    dbCompletionsProviders.addBinding().to(TableFunctionSourceCompletionProvider.class).in(Scopes.SINGLETON);
    dbCompletionsProviders.addBinding().to(ColumnSourceCompletionProvider.class).in(Scopes.SINGLETON);
    dbCompletionsProviders.addBinding().to(DatabaseCompletionProvider.class).in(Scopes.SINGLETON);
    dbCompletionsProviders.addBinding().to(SchemaCompletionProvider.class).in(Scopes.SINGLETON);

    // Both hover providers end up in one injectable Set<HoverProvider>.
    Multibinder<HoverProvider> hoverProviders = Multibinder.newSetBinder(binder(), HoverProvider.class);
    hoverProviders.addBinding().to(CatalogHoverProvider.class).in(Scopes.SINGLETON);
    hoverProviders.addBinding().to(TableHoverProvider.class).in(Scopes.SINGLETON);

    // One table-reference provider per statement kind (select, delete, update, insert), gathered
    // into Set<TableReferencesProvider>.
    Multibinder<TableReferencesProvider> tableReferencesProviders = Multibinder.newSetBinder(binder(), TableReferencesProvider.class);
    tableReferencesProviders.addBinding().to(SelectStmtTableReferencesProvider.class).in(Scopes.SINGLETON);
    tableReferencesProviders.addBinding().to(DeleteStmtTableReferencesProvider.class).in(Scopes.SINGLETON);
    tableReferencesProviders.addBinding().to(UpdateStmtTableReferencesProvider.class).in(Scopes.SINGLETON);
    tableReferencesProviders.addBinding().to(InsertStmtTableReferencesProvider.class).in(Scopes.SINGLETON);

    bind(KeywordSnippetsCompletions.class).in(Scopes.SINGLETON);
    bind(DiagnosticsService.class).in(Scopes.SINGLETON);
    bind(LinterConfigTreeStore.class).in(Scopes.SINGLETON);
    bind(LinterConfigGlobalStore.class).in(Scopes.SINGLETON);
    // Binds the throttle rate by annotation rather than by name, so the injection point must carry
    // LinterConfigTreeInvalidationRate exactly.
    bind(Duration.class).annotatedWith(LinterConfigTreeInvalidationRate.class).toInstance(INVALIDATION_THROTTLE_RATE);

    bind(FormatService.class).in(Scopes.SINGLETON);

    // The long constant is boxed to Long. The injection point must use this exact name string, or
    // Guice reports a missing binding.
    bind(Long.class)
        .annotatedWith(Names.named("lspCatalogServiceCacheTtlSeconds"))
        .toInstance(LSP_CATALOG_SERVICE_CACHE_TTL_SECONDS);

    // LSP Service implementations
    bind(CatalogService.class).to(InProcessCatalogService.class).in(Scopes.SINGLETON);
    // Like CatalogService above, each interface key is scoped to a singleton and linked to its
    // in-process implementation. Injecting the implementation class directly would yield a
    // separate instance, not the one shared under the interface.
    bind(ConnectionInfoService.class).to(InProcessConnectionInfoService.class).in(Scopes.SINGLETON);
    bind(DbObjectsService.class).to(InProcessDbObjectsService.class).in(Scopes.SINGLETON);
    bind(SessionService.class).to(InProcessSessionService.class).in(Scopes.SINGLETON);

    // ExecuteCommand handlers
    MapBinder<String, WorkspaceCommandHandler<? extends WorkspaceCommandHandler.CommandParams>> commandBinder
        = MapBinder.newMapBinder(binder(), new TypeLiteral<String>() {}, new TypeLiteral<WorkspaceCommandHandler<? extends WorkspaceCommandHandler.CommandParams>>() {});
    // The command name string is the map key a handler is looked up by. MapBinder fails injector
    // creation on a duplicate key. No scope is given, so Guice builds fresh handlers when the map
    // is provisioned.
    commandBinder.addBinding("document.setSessionId").to(SetSessionIdWorkspaceCommandHandler.class);
    // Adding a command means adding one more key and handler class here.
    commandBinder.addBinding("editor.action.expandSql").to(ExpandSqlWorkspaceCommandHandler.class);

    // The Gson object is created once while the module is configured and shared by every injection
    // point named "lspGson".
    bind(Gson.class).annotatedWith(Names.named("lspGson")).toInstance(new Gson());

    // Event Handlers
    bind(DocumentSessionStateHandler.class).asEagerSingleton();
    // Like the session-state handler on the line above, these handlers are eager singletons. Guice
    // constructs them when the injector is created, even if nothing injects them.
    bind(DocumentCatalogEventsHandler.class).asEagerSingleton();
    bind(LinterCatalogEventsHandler.class).asEagerSingleton();
    bind(OntoCslIndexEventsHandler.class).asEagerSingleton();
    bind(LinterPreferencesEventsHandler.class).asEagerSingleton();
    bind(LinterConfigTreeEventsHandler.class).asEagerSingleton();
    bind(UserEventsHandler.class).asEagerSingleton();

    // Preferences
    bind(LinterConfigPreference.class).in(Scopes.SINGLETON);
    // Bound to a singleton and linked from the PreferenceContribution set below, so the set
    // element and direct injections of this class are the same object.
    bind(LinterConfigPreferenceContribution.class).in(Scopes.SINGLETON);
    Multibinder.newSetBinder(binder(), PreferenceContribution.class)
        .addBinding()
        .to(LinterConfigPreferenceContribution.class)
        .in(Scopes.SINGLETON);

    // Resources
    bind(LinterService.class).in(Scopes.SINGLETON);
    // LinterRpcResource is contributed to Set<AutoDiscoveryResource>. Its LinterService
    // dependency, bound just above, is a single shared instance.
    Multibinder.newSetBinder(binder(), AutoDiscoveryResource.class)
        .addBinding()
        .to(LinterRpcResource.class)
        .in(Scopes.SINGLETON);
  }

  /**
   * This provider has no scope of its own, but it returns the injected singleton, so
   * TextDocumentService always resolves to the shared ProTextDocumentService.
   */
  @Provides
  public TextDocumentService textDocumentService(ProTextDocumentService proTextDocumentService) {
    return proTextDocumentService;
  }

  /**
   * Contributes the text-document service to Set<CapabilitiesProvider>. Together with the
   * workspace method below, this module adds two elements to that set.
   */
  @ProvidesIntoSet
  public CapabilitiesProvider textDocumentServiceCapabilities(ProTextDocumentService proTextDocumentService) {
    return proTextDocumentService;
  }

  /**
   * Like the text-document provider, this returns the singleton ProWorkspaceService under the
   * lsp4j WorkspaceService interface.
   */
  @Provides
  public WorkspaceService workspaceService(ProWorkspaceService proWorkspaceService) {
    return proWorkspaceService;
  }

  /**
   * Adds the same workspace service instance to Set<CapabilitiesProvider>, alongside the
   * text-document service.
   */
  @ProvidesIntoSet
  public CapabilitiesProvider workspaceServiceCapabilities(ProWorkspaceService proWorkspaceService) {
    return proWorkspaceService;
  }
}
