package com.quabevel.core.assistantai;

import com.quabevel.amppersonal.rest.rpc.RpcTestSupport;
import com.quabevel.amppersonal.rest.rpc.UserIdentityService;
import com.quabevel.core.assistantai.agentv2.api.SessionRepository;
import com.quabevel.core.assistantai.agentv2.di.AssistantAiAgentV2CoreModule;
import com.quabevel.core.assistantai.api.filter.AssistantAiFilterApplicationService;
import com.quabevel.core.assistantai.api.history.AssistantAiHistoryApplicationService;
import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.filter.AssistantAiFilterApplicationServiceImpl;
import com.quabevel.core.assistantai.core.filter.AssistantAiFilterMapper;
import com.quabevel.core.assistantai.core.history.AgentHistoryApplicationService;
import com.quabevel.core.assistantai.core.history.AiHistoryMapper;
import com.quabevel.core.assistantai.core.history.AssistantAiHistoryApplicationServiceImpl;
import com.quabevel.core.assistantai.core.ollama.preference.OllamaUserPreferences;
import com.quabevel.core.assistantai.core.vertex.GoogleCredentialsProviderService;
import com.quabevel.core.assistantai.core.vertex.GoogleCredentialsProviderServiceImpl;
import com.quabevel.core.assistantai.di.AssistantAiModule;
import com.quabevel.core.assistantai.di.LangChain4JProvidersModule;
import com.quabevel.core.assistantai.infrastructure.service.PreferencesServiceClientImpl;
import com.quabevel.core.assistantai.infrastructure.session.AssistantAiHistorySessionRepository;
import com.quabevel.pro.jdbi.di.JdbiRepositoryFactory;
import com.quabevel.pro.preference.api.PreferenceContribution;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.PreferenceValueRepresentation;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.core.service.value.enums.DataType;
import com.quabevel.pro.preference.di.PreferenceServiceModule;
import com.quabevel.pro.shared.local.di.LocalSharedModule;
import com.quabevel.pro.threading.di.ThreadingModule;
import com.quabevel.pro.tracking.di.SilentTrackingModule;
import com.quabevel.pro.tx.TransactionScope;
import com.google.inject.AbstractModule;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.mapstruct.factory.Mappers;

/**
 * Joins the assistant's modules (repositories, agent v2 core, LangChain4j providers) with the
 * program's user, preference, tracking, sharing and threading modules on the whole H2 schema, with
 * one registered user whose AI platform is Ollama, served by the stand-in in stubs/llm.
 */
final class AssistantAiTestSupport {

    static final String OLLAMA_MODEL = "llama3.1";

    private AssistantAiTestSupport() {
    }

    /** The filter job's part of AssistantAiModule: its repositories and the filter services. */
    static Injector filterInjector() throws Exception {
        Injector injector = RpcTestSupport.injectorWithWholeSchema(transactionScopeRepositories(),
                new AssistantAiModule.RepositoriesModule(),
                new AbstractModule() {
                    @Override
                    protected void configure() {
                        bind(AssistantAiFilterApplicationService.class).to(AssistantAiFilterApplicationServiceImpl.class).in(Scopes.SINGLETON);
                        bind(AssistantAiFilterMapper.class).toInstance(Mappers.getMapper(AssistantAiFilterMapper.class));
                    }
                });
        registerUser(injector);
        return injector;
    }

    /** The chat and history jobs' part: agent v2 core, the providers and the history services. */
    static Injector chatInjector(final String ollamaUrl) throws Exception {
        Injector injector = RpcTestSupport.injectorWithWholeSchema(transactionScopeRepositories(),
                new AssistantAiModule.RepositoriesModule(),
                new AssistantAiAgentV2CoreModule(),
                new LangChain4JProvidersModule(),
                new PreferenceServiceModule(),
                new SilentTrackingModule(),
                new LocalSharedModule(),
                new ThreadingModule(),
                new AbstractModule() {
                    @Override
                    protected void configure() {
                        Multibinder.newSetBinder(binder(), PreferenceContribution.class);
                        bind(AssistantAiPreferenceService.class).to(PreferencesServiceClientImpl.class).in(Scopes.SINGLETON);
                        bind(SessionRepository.class).to(AssistantAiHistorySessionRepository.class).in(Scopes.SINGLETON);
                        bind(AiHistoryMapper.class).toInstance(Mappers.getMapper(AiHistoryMapper.class));
                        bind(AgentHistoryApplicationService.class).in(Scopes.SINGLETON);
                        bind(AssistantAiHistoryApplicationService.class).to(AssistantAiHistoryApplicationServiceImpl.class).in(Scopes.SINGLETON);
                        bind(ExecutorService.class).toInstance(Executors.newSingleThreadExecutor());
                        bind(GoogleCredentialsProviderService.class).to(GoogleCredentialsProviderServiceImpl.class).in(Scopes.SINGLETON);
                    }
                });
        registerUser(injector);
        injector.getInstance(PreferenceService.class).setValues(List.of(
                value(fullPath(OllamaUserPreferences.BASE_URL_KEY), DataType.STRING, ollamaUrl),
                value(fullPath(OllamaUserPreferences.MODEL_KEY), DataType.STRING, OLLAMA_MODEL),
                value(fullPath(OllamaUserPreferences.SHARE_METADATA_KEY), DataType.BOOLEAN, false)));
        return injector;
    }

    /** Starts the Ollama stand-in on a free loopback port; the caller destroys the process. */
    static Process startOllamaStandIn() throws Exception {
        Path source = Path.of("stubs", "llm", "OllamaStandIn.java");
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), source.toString(), "0", OLLAMA_MODEL)
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start();
        return process;
    }

    /** The stand-in's URL, read from the first line it prints ("listening on PORT"). */
    static String ollamaUrl(final Process standIn) throws Exception {
        var reader = new BufferedReader(new InputStreamReader(standIn.getInputStream(), StandardCharsets.UTF_8));
        String line = reader.readLine();
        if (line == null || !line.startsWith("listening on ")) {
            throw new IllegalStateException("The Ollama stand-in did not start: " + line);
        }
        return "http://127.0.0.1:" + line.substring("listening on ".length()).trim();
    }

    private static AbstractModule transactionScopeRepositories() {
        return new AbstractModule() {
            @Override
            protected void configure() {
                // The program's repositories are made by the JdbiRepositoryFactory of the
                // transaction scope; here that is the test database's one.
                bind(Key.get(JdbiRepositoryFactory.class, TransactionScope.class)).to(JdbiRepositoryFactory.class);
            }
        };
    }

    private static void registerUser(final Injector injector) throws Exception {
        RpcTestSupport.call(injector, injector.getInstance(UserIdentityService.class), "save_user_identity",
                "{\"user_personal_data\":{\"first_name\":\"Ada\",\"last_name\":\"Lovelace\","
                        + "\"email\":\"ada@example.org\",\"phone\":\"+44 20 7946 0000\"}}");
    }

    private static String fullPath(final String key) {
        return com.quabevel.core.assistantai.core.AssistantAiUserPreferenceContribution.getFullPreferencePath(key);
    }

    private static PreferenceValueRepresentation value(final String id, final DataType type, final Object value) {
        return new PreferenceValueRepresentation(id, PreferenceScope.USER, type, value);
    }
}
