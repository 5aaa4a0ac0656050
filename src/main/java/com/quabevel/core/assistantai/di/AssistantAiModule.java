/*
 * Wires the assistant AI feature into a Guice injector: service interfaces are bound to
 * implementations, ordered sets are built for prompt middlewares, AI services, Vertex clients,
 * discoverable resources, preference contributions and content sources, and the repository, tool
 * and LangChain4J provider modules are installed. Provider methods add a shared single-thread
 * executor, web fetch and web search, plus one annotated Supplier per LLM provider. Each supplier
 * reads current preferences on every get() and returns a client from a cache shared by all of
 * them, so clients follow preference changes without reinjection. The nested agent and personality
 * modules are not installed by configure, while AgentV2BindingModule installs AgentDatabaseModule
 * itself.
 */
package com.quabevel.core.assistantai.di;

import com.quabevel.core.assistantai.agentv2.api.SessionRepository;
import com.quabevel.core.assistantai.agentv2.di.AssistantAiAgentV2CoreModule;
import com.quabevel.core.assistantai.api.AssistantAiApplicationService;
import com.quabevel.core.assistantai.api.RecordsetAiService;
import com.quabevel.core.assistantai.api.classifier.PromptClassifierService;
import com.quabevel.core.assistantai.api.filter.AssistantAiFilterApplicationService;
import com.quabevel.core.assistantai.api.filter.AssistantAiFilterClientService;
import com.quabevel.core.assistantai.api.history.AssistantAiHistoryApplicationService;
import com.quabevel.core.assistantai.api.query.QueryExtractorService;
import com.quabevel.core.assistantai.core.AgentChatApplicationService;
import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.AssistantAiPreferences;
import com.quabevel.core.assistantai.core.AssistantAiSystemPreferenceContribution;
import com.quabevel.core.assistantai.core.AssistantAiUserPreferenceContribution;
import com.quabevel.core.assistantai.core.DatabaseConnectionClientService;
import com.quabevel.core.assistantai.core.MultiModelAssistantAiApplicationService;
import com.quabevel.core.assistantai.core.PublicAiService;
import com.quabevel.core.assistantai.core.RequestMapper;
import com.quabevel.core.assistantai.core.SearchClientService;
import com.quabevel.core.assistantai.core.agent.AgentDatabaseService;
import com.quabevel.core.assistantai.core.agent.database.DatabasePluginFactory;
import com.quabevel.core.assistantai.core.agent.web.WebAccessPlugin;
import com.quabevel.core.assistantai.core.agent.web.WebFetchTool;
import com.quabevel.core.assistantai.core.agent.web.WebSearchTool;
import com.quabevel.core.assistantai.core.anthropic.Anthropic;
import com.quabevel.core.assistantai.core.anthropic.AnthropicLangChain4jClient;
import com.quabevel.core.assistantai.core.anthropic.AnthropicProvider;
import com.quabevel.core.assistantai.core.anthropic.preference.AnthropicPreferences;
import com.quabevel.core.assistantai.core.azure.AzureOpenAI;
import com.quabevel.core.assistantai.core.azure.AzureOpenAILangchain4jClient;
import com.quabevel.core.assistantai.core.azure.AzureOpenAIPreferences;
import com.quabevel.core.assistantai.core.azure.AzureOpenAIProvider;
import com.quabevel.core.assistantai.core.bedrock.Bedrock;
import com.quabevel.core.assistantai.core.bedrock.BedrockLangChain4jClient;
import com.quabevel.core.assistantai.core.bedrock.BedrockPreferences;
import com.quabevel.core.assistantai.core.bedrock.BedrockProvider;
import com.quabevel.core.assistantai.core.classifier.RuleBasedPromptClassifierService;
import com.quabevel.core.assistantai.core.context.DbContextService;
import com.quabevel.core.assistantai.core.context.provider.ConnectionCategoryContextProvider;
import com.quabevel.core.assistantai.core.context.provider.ConnectionContextSupplier;
import com.quabevel.core.assistantai.core.context.provider.PlatformContextProvider;
import com.quabevel.core.assistantai.core.filter.AssistantAiFilterApplicationServiceImpl;
import com.quabevel.core.assistantai.core.filter.AssistantAiFilterClientServiceImpl;
import com.quabevel.core.assistantai.core.filter.AssistantAiFilterMapper;
import com.quabevel.core.assistantai.core.gemini.Gemini;
import com.quabevel.core.assistantai.core.gemini.GeminiLangChain4jClient;
import com.quabevel.core.assistantai.core.gemini.GeminiProvider;
import com.quabevel.core.assistantai.core.gemini.preference.GeminiPreferences;
import com.quabevel.core.assistantai.core.history.AgentHistoryApplicationService;
import com.quabevel.core.assistantai.core.history.AiHistoryMapper;
import com.quabevel.core.assistantai.core.history.AssistantAiHistoryApplicationServiceImpl;
import com.quabevel.core.assistantai.core.langchain.AbstractLangChainClient;
import com.quabevel.core.assistantai.core.llm.model.ApplicationInstructions;
import com.quabevel.core.assistantai.core.llm.model.claude.ClaudePrompter;
import com.quabevel.core.assistantai.core.model.WebFetch;
import com.quabevel.core.assistantai.core.model.WebSearch;
import com.quabevel.core.assistantai.core.model.tool.ToolManager;
import com.quabevel.core.assistantai.core.ollama.Ollama;
import com.quabevel.core.assistantai.core.ollama.OllamaCapabilityCache;
import com.quabevel.core.assistantai.core.ollama.OllamaCapabilityDetector;
import com.quabevel.core.assistantai.core.ollama.OllamaLangChain4jClient;
import com.quabevel.core.assistantai.core.ollama.OllamaProvider;
import com.quabevel.core.assistantai.core.ollama.preference.OllamaPreferences;
import com.quabevel.core.assistantai.core.openai.OpenAI;
import com.quabevel.core.assistantai.core.openai.OpenAILangChain4JClient;
import com.quabevel.core.assistantai.core.openai.OpenAIProvider;
import com.quabevel.core.assistantai.core.openai.preference.OpenAIPreferences;
import com.quabevel.core.assistantai.core.persona.PersonalityFactory;
import com.quabevel.core.assistantai.core.persona.ProPersonalityFactory;
import com.quabevel.core.assistantai.core.persona.TeamPersonalityFactory;
import com.quabevel.core.assistantai.core.prompts.AssistantInstructions;
import com.quabevel.core.assistantai.core.prompts.CatalogResourcesPrompt;
import com.quabevel.core.assistantai.core.prompts.ContextMiddleware;
import com.quabevel.core.assistantai.core.prompts.ContextResourcePrompt;
import com.quabevel.core.assistantai.core.prompts.FormatPrompt;
import com.quabevel.core.assistantai.core.prompts.InlineChatContextProcessor;
import com.quabevel.core.assistantai.core.prompts.InlineChatPrompt;
import com.quabevel.core.assistantai.core.prompts.PlatformMetadataPrompt;
import com.quabevel.core.assistantai.core.prompts.ToolPrompt;
import com.quabevel.core.assistantai.core.prompts.UserCustomPrompt;
import com.quabevel.core.assistantai.core.query.QueryExtractorServiceImpl;
import com.quabevel.core.assistantai.core.rag.ContentSource;
import com.quabevel.core.assistantai.core.rag.RagServiceImpl;
import com.quabevel.core.assistantai.core.rag.SmartContentRetriever;
import com.quabevel.core.assistantai.core.rag.api.RagService;
import com.quabevel.core.assistantai.core.recordset.Langchain4jRecordsetAiService;
import com.quabevel.core.assistantai.core.recordset.RecordSchemaJsonSchemaMapper;
import com.quabevel.core.assistantai.core.tracking.AssistantAiTrackingService;
import com.quabevel.core.assistantai.core.vertex.GoogleCredentialsProviderService;
import com.quabevel.core.assistantai.core.vertex.GoogleCredentialsProviderServiceImpl;
import com.quabevel.core.assistantai.core.vertex.Vertex;
import com.quabevel.core.assistantai.core.vertex.VertexAIClient;
import com.quabevel.core.assistantai.core.vertex.model.claude.ClaudeClient;
import com.quabevel.core.assistantai.core.vertex.model.gemini.GeminiClient;
import com.quabevel.core.assistantai.infrastructure.llm.AnthropicStreamingModelProvider;
import com.quabevel.core.assistantai.infrastructure.llm.BedrockStreamingModelProvider;
import com.quabevel.core.assistantai.infrastructure.persistence.JdbiAssistantAiFilterRepository;
import com.quabevel.core.assistantai.infrastructure.persistence.JdbiAssistantAiHistoryRepository;
import com.quabevel.core.assistantai.infrastructure.resource.AssistantAiDispatcherResource;
import com.quabevel.core.assistantai.infrastructure.service.BraveSearch;
import com.quabevel.core.assistantai.infrastructure.service.DatabaseConnectionClientServiceImpl;
import com.quabevel.core.assistantai.infrastructure.service.DocumentationSearch;
import com.quabevel.core.assistantai.infrastructure.service.PlatformAgentDatabaseService;
import com.quabevel.core.assistantai.infrastructure.service.PreferencesServiceClientImpl;
import com.quabevel.core.assistantai.infrastructure.service.search.SearchClientServiceImpl;
import com.quabevel.core.assistantai.infrastructure.session.AssistantAiHistorySessionRepository;
import com.quabevel.core.assistantai.infrastructure.session.JdbiAgentSessionRepository;
import com.quabevel.core.assistantai.infrastructure.socket.AssistantAiSessionEventHandler;
import com.quabevel.core.assistantai.infrastructure.socket.DbContextErrorHandler;
import com.quabevel.pro.common.resources.AutoDiscoveryResource;
import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.quabevel.pro.preference.api.PreferenceContribution;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.tx.TransactionScope;
import com.quabevel.pro.user.api.UserClientService;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import org.mapstruct.factory.Mappers;

/**
 * The client cache and the web search settings are instance fields, so a second module instance
 * would keep its own cache. Clients are looked up by preference objects, so two reads that produce
 * equal objects (by their equals and hashCode) share one client. The map value is a raw
 * AbstractLangChainClient, which lets every provider's clients live in this one map.
 */
public class AssistantAiModule extends AbstractModule {

    // Cache LLM clients by preferences, so the same client instance is reused as long as preferences are unchanged.
    private final ConcurrentHashMap<AssistantAiPreferences, AbstractLangChainClient> llmClientCache = new ConcurrentHashMap<>();

    /**
     * Only provideWebSearch reads these two values; they reach BraveSearch unchanged, with the
     * rate limit passed first.
     */
    private final String braveSearchSubscriptionToken;
    private final int braveSearchRateLimit;
    public AssistantAiModule(String braveSearchSubscriptionToken, int braveSearchRateLimit) {
        this.braveSearchSubscriptionToken = braveSearchSubscriptionToken;
        this.braveSearchRateLimit = braveSearchRateLimit;
    }

    /**
     * Bindings marked Scopes.SINGLETON yield one instance per injector; those without a scope give
     * a new instance at each injection.
     */
    @Override
    protected void configure() {
        // Callers of the application service interface receive this multi-model implementation,
        // created once per injector.
        bind(AssistantAiApplicationService.class).to(MultiModelAssistantAiApplicationService.class).in(Scopes.SINGLETON);
        // MapStruct's getMapper returns an instance of the generated mapper; binding it with
        // toInstance makes every injection share that one object.
        bind(RequestMapper.class).toInstance(Mappers.getMapper(RequestMapper.class));
        bind(AiHistoryMapper.class).toInstance(Mappers.getMapper(AiHistoryMapper.class));

        bind(QueryExtractorService.class).to(QueryExtractorServiceImpl.class).in(Scopes.SINGLETON);

        bind(RagService.class).to(RagServiceImpl.class).in(Scopes.SINGLETON);

        // Untargeted bindings like this one let Guice build the concrete class itself while fixing
        // it to one instance; without them the class would still be injectable just in time, but
        // unscoped unless the class carries a scope annotation.
        bind(AssistantAiTrackingService.class).in(Scopes.SINGLETON);
        bind(AssistantAiPreferenceService.class).to(PreferencesServiceClientImpl.class).in(Scopes.SINGLETON);
        bind(DbContextService.class).in(Scopes.SINGLETON);
        bind(PromptClassifierService.class).to(RuleBasedPromptClassifierService.class).in(Scopes.SINGLETON);
        bind(DbContextErrorHandler.class).in(Scopes.SINGLETON);
        bind(ApplicationInstructions.class).in(Scopes.SINGLETON);
        bind(InlineChatContextProcessor.class).in(Scopes.SINGLETON);
        // Guice iterates a multibound set in the order its bindings were added, so consumers of
        // Set<ContextMiddleware> see InlineChatPrompt first and FormatPrompt last; moving a line
        // here changes that order. Other modules may add further middlewares to the same set.
        var promptMultibinder = Multibinder.newSetBinder(binder(), ContextMiddleware.class);
        promptMultibinder.addBinding().to(InlineChatPrompt.class).in(Scopes.SINGLETON);
        promptMultibinder.addBinding().to(UserCustomPrompt.class).in(Scopes.SINGLETON);
        promptMultibinder.addBinding().to(PlatformMetadataPrompt.class).in(Scopes.SINGLETON);
        promptMultibinder.addBinding().to(CatalogResourcesPrompt.class).in(Scopes.SINGLETON);
        promptMultibinder.addBinding().to(ContextResourcePrompt.class).in(Scopes.SINGLETON);
        promptMultibinder.addBinding().to(ToolPrompt.class).in(Scopes.SINGLETON);
        promptMultibinder.addBinding().to(FormatPrompt.class).in(Scopes.SINGLETON);

        bind(AssistantInstructions.class).in(Scopes.SINGLETON);
        bind(ClaudePrompter.class).in(Scopes.SINGLETON);

        bind(OllamaCapabilityDetector.class).in(Scopes.SINGLETON);
        bind(OllamaCapabilityCache.class).in(Scopes.SINGLETON);

        // Seven provider services form the Set<PublicAiService>, each a singleton, iterated in the
        // order listed.
        var publicGenerativeAiServiceMultibinder = Multibinder.newSetBinder(binder(), PublicAiService.class);
        publicGenerativeAiServiceMultibinder.addBinding().to(OpenAI.class).in(Scopes.SINGLETON);
        publicGenerativeAiServiceMultibinder.addBinding().to(Anthropic.class).in(Scopes.SINGLETON);
        publicGenerativeAiServiceMultibinder.addBinding().to(Gemini.class).in(Scopes.SINGLETON);
        publicGenerativeAiServiceMultibinder.addBinding().to(Bedrock.class).in(Scopes.SINGLETON);
        publicGenerativeAiServiceMultibinder.addBinding().to(AzureOpenAI.class).in(Scopes.SINGLETON);
        publicGenerativeAiServiceMultibinder.addBinding().to(Vertex.class).in(Scopes.SINGLETON);
        publicGenerativeAiServiceMultibinder.addBinding().to(Ollama.class).in(Scopes.SINGLETON);

        // Vertex clients form their own set, separate from the public services above, where Vertex
        // itself is one member.
        var vertexClientMultibinder = Multibinder.newSetBinder(binder(), VertexAIClient.class);
        vertexClientMultibinder.addBinding().to(GeminiClient.class).in(Scopes.SINGLETON);
        vertexClientMultibinder.addBinding().to(ClaudeClient.class).in(Scopes.SINGLETON);

        // Adds the dispatcher resource to the Set<AutoDiscoveryResource>, which other modules can
        // also extend.
        var uriBinder = Multibinder.newSetBinder(binder(), AutoDiscoveryResource.class);
        uriBinder.addBinding().to(AssistantAiDispatcherResource.class).in(Scopes.SINGLETON);

        // These two contributions carry no scope, so each time the Set<PreferenceContribution> is
        // provided Guice builds fresh instances of both.
        var preferenceContributionMultibinder = Multibinder.newSetBinder(binder(), PreferenceContribution.class);
        preferenceContributionMultibinder.addBinding().to(AssistantAiUserPreferenceContribution.class);
        preferenceContributionMultibinder.addBinding().to(AssistantAiSystemPreferenceContribution.class);

        bind(GoogleCredentialsProviderService.class).to(GoogleCredentialsProviderServiceImpl.class).in(Scopes.SINGLETON);

        // Installs the nested RepositoriesModule, which registers the three Jdbi repository
        // classes listed there.
        install(new RepositoriesModule());
        bind(AssistantAiFilterApplicationService.class).to(AssistantAiFilterApplicationServiceImpl.class).in(Scopes.SINGLETON);
        bind(AssistantAiFilterClientService.class).to(AssistantAiFilterClientServiceImpl.class).in(Scopes.SINGLETON);
        bind(DatabaseConnectionClientService.class).to(DatabaseConnectionClientServiceImpl.class).in(Scopes.SINGLETON);
        bind(SearchClientService.class).to(SearchClientServiceImpl.class).in(Scopes.SINGLETON);
        bind(AssistantAiFilterMapper.class).toInstance(Mappers.getMapper(AssistantAiFilterMapper.class));

        // Each of these three context providers is a singleton within this injector.
        bind(com.quabevel.core.assistantai.core.context.provider.ConnectionCategoryContextProvider.class).in(Scopes.SINGLETON);
        bind(com.quabevel.core.assistantai.core.context.provider.ConnectionContextSupplier.class).in(Scopes.SINGLETON);
        bind(com.quabevel.core.assistantai.core.context.provider.PlatformContextProvider.class).in(Scopes.SINGLETON);

        // Bind ContentSource collection with default NOOP implementation
        var contentSourceMultibinder = Multibinder.newSetBinder(binder(), ContentSource.class);
        // The NOOP instance guarantees that the Set<ContentSource> handed to every
        // SmartContentRetriever holds at least one element even when no other module contributes a
        // source; further sources join it through their own bindings.
        contentSourceMultibinder.addBinding().toInstance(ContentSource.NOOP);
        // The core AgentHistoryApplicationService is scoped as a singleton, and the API interface
        // of the same simple name is linked to it just below, so both keys resolve to one shared
        // instance; the fully qualified name is needed because the simple name already refers to
        // the core class.
        bind(AgentHistoryApplicationService.class).in(Scopes.SINGLETON);
        // Bind AgentHistoryApplicationService implementation
        bind(com.quabevel.core.assistantai.api.history.AgentHistoryApplicationService.class).to(AgentHistoryApplicationService.class);
        // Same pattern: the scope sits on the concrete class and the interface links to it, so
        // injecting either type gives the same object.
        bind(AssistantAiHistoryApplicationServiceImpl.class).in(Scopes.SINGLETON);
        bind(AssistantAiHistoryApplicationService.class).to(AssistantAiHistoryApplicationServiceImpl.class);
        bind(DocumentationSearch.class).in(Scopes.SINGLETON);

        // The tools module binds the web search, fetch and access classes; WebSearch and WebFetch
        // themselves come from the provider methods below.
        install(new AssistantAiToolsModule());
        install(new LangChain4JProvidersModule());
        bind(RecordSchemaJsonSchemaMapper.class).in(Scopes.SINGLETON);
        // Recordset AI requests are served by the LangChain4j implementation, a singleton like the
        // schema mapper above it.
        bind(RecordsetAiService.class).to(Langchain4jRecordsetAiService.class).in(Scopes.SINGLETON);
    }

    /**
     * Kept as a separate public module, so it can also be installed on its own; configure installs
     * it once.
     */
    public static class AssistantAiToolsModule extends AbstractModule {
        @Override
        protected void configure() {
            bind(WebSearchTool.class).in(Scopes.SINGLETON);
            bind(WebFetchTool.class).in(Scopes.SINGLETON);
            bind(WebAccessPlugin.class).in(Scopes.SINGLETON);
        }
    }

    /**
     * One shared single-thread executor for the whole injector: tasks submitted by any consumer
     * run one at a time in submission order, so a long task delays every later one.
     */
    @Provides
    @Singleton
    public ExecutorService provideExecutorService() {
        return Executors.newSingleThreadExecutor();
    }

    @Provides
    @Singleton
    public WebFetch provideWebFetch() {
        return WebFetch.http();
    }

    /**
     * The current-user lookup is passed as a method reference, not a value, so BraveSearch gets
     * the user id at the moment it calls the reference rather than once when this singleton is
     * built.
     */
    @Provides
    @Singleton
    public WebSearch provideWebSearch(final UserClientService userClientService) {
        return new BraveSearch(braveSearchRateLimit, braveSearchSubscriptionToken, userClientService::existingCurrentUserId);
    }

    // @formatter:off
    @Provides
    @Singleton
    @AnthropicProvider
    public Supplier<AbstractLangChainClient<AnthropicPreferences>> provideAnthropicClient(
            final AssistantAiPreferenceService preferenceService,
            final ToolManager toolManager,
            final Set<ContentSource> contentSources,
            final UserClientService userClientService,
            final AnthropicStreamingModelProvider streamingModelProvider)
    {
        // The provider method runs once, but the returned lambda reads Anthropic preferences
        // afresh on every get(). Example: get() with preferences A builds and caches a client;
        // later calls with A return that same object; after a change to B the next get() builds a
        // second client; switching back to A returns the first one again, since entries stay in
        // the map. computeIfAbsent applies the factory at most once per key, even with concurrent
        // callers.
        return () -> {
            AnthropicPreferences preferences = AnthropicPreferences.fromPreferences(preferenceService);
            // The factory captures the outer preferences rather than p; both are equal keys. A new
            // SmartContentRetriever is built only on a miss, using the ragConfig of those
            // preferences, and the streaming model is handed over as a create reference instead of
            // a built model.
            return llmClientCache.computeIfAbsent(preferences, p ->
                new AnthropicLangChain4jClient(
                        preferences,
                        toolManager,
                        new SmartContentRetriever(contentSources, preferences.ragConfig()),
                        userClientService,
                        streamingModelProvider::create
                )
            );
        };
    }

    @Provides
    @Singleton
    @OpenAIProvider
    public Supplier<AbstractLangChainClient<OpenAIPreferences>> provideOpenAIAssistant(
            final AssistantAiPreferenceService preferenceService,
            final ToolManager toolManager,
            final Set<ContentSource> contentSources,
            final UserClientService userClientService)
    {
        // Same caching as the Anthropic supplier, keyed by OpenAI preferences; this client takes
        // no streaming model factory.
        return () -> {
            OpenAIPreferences preferences = OpenAIPreferences.fromPreferences(preferenceService);
            return llmClientCache.computeIfAbsent(preferences, p ->
                new OpenAILangChain4JClient(
                        preferences,
                        toolManager,
                        new SmartContentRetriever(contentSources, preferences.ragConfig()),
                        userClientService
                )
            );
        };
    }

    @Provides
    @Singleton
    @GeminiProvider
    public Supplier<AbstractLangChainClient<GeminiPreferences>> provideGeminiAssistant(
            final AssistantAiPreferenceService preferenceService,
            final ToolManager toolManager,
            final Set<ContentSource> contentSources,
            final UserClientService userClientService)
    {
        // Gemini follows the same pattern, building a client only when no equal preferences are
        // cached yet.
        return () -> {
            GeminiPreferences preferences = GeminiPreferences.fromPreferences(preferenceService);
            return llmClientCache.computeIfAbsent(preferences, p ->
                new GeminiLangChain4jClient(preferences,
                        toolManager,
                        new SmartContentRetriever(contentSources, preferences.ragConfig()),
                        userClientService
                )
            );
        };
    }

    @Provides
    @Singleton
    @AzureOpenAIProvider
    public Supplier<AbstractLangChainClient<AzureOpenAIPreferences>> provideAzureOpenAIAssistant(
            final AssistantAiPreferenceService preferenceService,
            final ToolManager toolManager,
            final Set<ContentSource> contentSources,
            final UserClientService userClientService)
    {
        // Azure OpenAI clients are cached the same way, one per distinct set of Azure preferences.
        return () -> {
            AzureOpenAIPreferences preferences = AzureOpenAIPreferences.fromPreferences(preferenceService);
            return llmClientCache.computeIfAbsent(preferences, p ->
                new AzureOpenAILangchain4jClient(
                        preferences,
                        toolManager,
                        new SmartContentRetriever(contentSources, preferences.ragConfig()),
                        userClientService
                )
            );
        };
    }

    @Provides
    @Singleton
    @BedrockProvider
    public Supplier<AbstractLangChainClient<BedrockPreferences>> provideBedrockAssistant(
            final PreferenceService preferenceService,
            final ToolManager toolManager,
            final Set<ContentSource> contentSources,
            final UserClientService userClientService,
            final BedrockStreamingModelProvider streamingModelProvider)
    {
        // Unlike the other suppliers, this one reads Bedrock preferences from the platform
        // PreferenceService it was given; caching and the streaming factory match the Anthropic
        // case.
        return () -> {
            BedrockPreferences preferences = BedrockPreferences.fromPreferences(preferenceService);
            return llmClientCache.computeIfAbsent(preferences, p ->
                new BedrockLangChain4jClient(
                        preferences,
                        toolManager,
                        new SmartContentRetriever(contentSources, preferences.ragConfig()),
                        userClientService,
                        streamingModelProvider::create
                )
            );
        };
    }


    @Provides
    @Singleton
    @OllamaProvider
    public Supplier<AbstractLangChainClient<OllamaPreferences>> provideOllamaAssistant(
            final AssistantAiPreferenceService preferenceService,
            final ToolManager toolManager,
            final Set<ContentSource> contentSources,
            final OllamaCapabilityDetector capabilityDetector,
            final OllamaCapabilityCache capabilityCache,
            final UserClientService userClientService)
    {
        return () -> {
            OllamaPreferences preferences = OllamaPreferences.fromPreferences(preferenceService);
            // The retriever is built inside the factory so it exists only on a cache miss. Every
            // Ollama client built here receives the same detector and capability cache singletons
            // bound in configure, so capability results are shared across clients.
            return llmClientCache.computeIfAbsent(preferences, p -> {
                SmartContentRetriever contentRetriever = new SmartContentRetriever(contentSources, preferences.ragConfig());
                return new OllamaLangChain4jClient(
                        preferences,
                        toolManager,
                        contentRetriever,
                        capabilityDetector,
                        capabilityCache,
                        userClientService
                );
            });
        };
    }
    // @formatter:on

    public static class RepositoriesModule extends AbstractModule {
        @Override
        protected void configure() {
            // The repository module receives TransactionScope plus the three Jdbi repository
            // classes to register.
            install(new JdbiRepositoryModule(
                    TransactionScope.class,
                    List.of(
                            JdbiAssistantAiFilterRepository.class,
                            JdbiAssistantAiHistoryRepository.class,
                            JdbiAgentSessionRepository.class
                    )
            ));
        }
    }

    /**
     * Installing this module also installs the agent v2 core module and AgentDatabaseModule.
     */
    public static class AgentV2BindingModule extends AbstractModule {
        @Override
        protected void configure() {
            install(new AssistantAiAgentV2CoreModule());

            // Agent sessions are stored through the history-backed repository, one instance per
            // injector.
            bind(SessionRepository.class).to(AssistantAiHistorySessionRepository.class).in(Scopes.SINGLETON);
            // asEagerSingleton creates these two objects when the injector is built rather than on
            // first use, so their constructors run at startup even if nothing injects them.
            bind(AgentChatApplicationService.class).asEagerSingleton();
            bind(AssistantAiSessionEventHandler.class).asEagerSingleton();

            install(new AgentDatabaseModule());
        }
    }

    /**
     * Pro and Team modules both bind PersonalityFactory; Guice rejects two different bindings for
     * one key, so an injector installs at most one of them.
     */
    public static class ProPersonalityModule extends AbstractModule {
        @Override
        protected void configure() {
            bind(PersonalityFactory.class).to(ProPersonalityFactory.class).in(Scopes.SINGLETON);
        }
    }

    /**
     * Team variant of the same key; install either this or ProPersonalityModule.
     */
    public static class TeamPersonalityModule extends AbstractModule {
        @Override
        protected void configure() {
            bind(PersonalityFactory.class).to(TeamPersonalityFactory.class).in(Scopes.SINGLETON);
        }
    }

    public static class AgentDatabaseModule extends AbstractModule {
        @Override
        protected void configure() {
            // The scope sits on the concrete class and the interface links to it, so
            // AgentDatabaseService and PlatformAgentDatabaseService injections share one instance.
            bind(PlatformAgentDatabaseService.class).in(Scopes.SINGLETON);
            bind(AgentDatabaseService.class).to(PlatformAgentDatabaseService.class);
            bind(DatabasePluginFactory.class).in(Scopes.SINGLETON);
        }
    }
}
