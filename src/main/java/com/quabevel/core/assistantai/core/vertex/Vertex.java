/*
 * Serves the assistant AI operations through Vertex AI. Each call reads the Vertex preferences
 * fresh from PreferenceService and builds a ChatRequest, either from ApplicationInstructions or by
 * putting a context system prompt before the history. It then creates a new
 * VertexModelGardenClient from the preferences, the credentials provider and the registered
 * VertexAIClient set, and wraps the reply text in a ChatAnswer with empty metadata. Structured
 * output takes another path: for Gemini models only, it builds a langchain4j Gemini chat model
 * with a JSON response schema and returns a function that chats with it. No per-call state is kept
 * in fields, so a changed preference applies from the next call.
 */
package com.quabevel.core.assistantai.core.vertex;

import com.quabevel.core.assistantai.core.PublicAiService;
import com.quabevel.core.assistantai.core.llm.model.ApplicationInstructions;
import com.quabevel.core.assistantai.core.model.AiResponseMetadata;
import com.quabevel.core.assistantai.core.model.ChatAnswer;
import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.ChatRequest;
import com.quabevel.core.assistantai.core.model.CodeRequest;
import com.quabevel.core.assistantai.core.model.ExplainErrorRequest;
import com.quabevel.core.assistantai.core.model.ExplainPlanRequest;
import com.quabevel.core.assistantai.core.model.PlatformDescription;
import com.quabevel.core.assistantai.core.prompts.Context;
import com.quabevel.core.assistantai.core.recordset.StructuredOutputCapability;
import com.quabevel.core.assistantai.core.recordset.VertexGeminiSchemaConverter;
import com.quabevel.core.assistantai.core.vertex.model.gemini.GeminiPreferenceModel;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.semanticsearch.api.CatalogSearchResult;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.cloud.vertexai.api.Schema;

import dev.langchain4j.model.chat.request.json.JsonSchema;
import dev.langchain4j.model.vertexai.gemini.VertexAiGeminiChatModel;

import jakarta.inject.Inject;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Vertex implements PublicAiService, StructuredOutputCapability {

    private static final Logger log = LoggerFactory.getLogger(Vertex.class);

    private static final String STRUCTURED_JSON_MIME_TYPE = "application/json";

    private final PreferenceService preferenceService;
    private final ApplicationInstructions applicationInstructions;
    /**
     * The same set of clients is handed to every VertexModelGardenClient created by createClient.
     */
    private final Set<VertexAIClient> clientRegistry;
    private final GoogleCredentialsProviderService credentialsProvider;

    @Inject
    public Vertex(PreferenceService preferenceService,
                  ApplicationInstructions applicationInstructions,
                  GoogleCredentialsProviderService credentialsProvider,
                  Set<VertexAIClient> clientRegistry
    ) {
        this.preferenceService = preferenceService;
        this.applicationInstructions = applicationInstructions;
        this.credentialsProvider = credentialsProvider;
        // Immutable copy of the injected clients.
        this.clientRegistry = Set.copyOf(clientRegistry);
    }

    @Override
    public Collection<BasePreferenceSchema> preferencesSchema() {
        return VertexPreferences.getSchema();
    }

    @Override
    public PlatformDescription platformDescription() {
        return VertexPreferences.platformDescription();
    }

    @Override
    public ChatAnswer chat(final ChatRequest request) {
        final var preferences = VertexPreferences.fromPreferences(preferenceService);
        // The metadata-sharing preference is passed in so that the generated instructions can
        // depend on it.
        var instructions = applicationInstructions.modifyRequestWithInstructions(request, preferences.isMetadataShared());
        return chatWithInstructions(instructions);
    }

    @Override
    public ChatAnswer chatWithContext(final Context context, final ChatRequest request) {
        final var preferences = VertexPreferences.fromPreferences(preferenceService);

        // The context's final system prompt becomes a cached system message placed ahead of the
        // request's existing history.
        final var requestWithContext = request.withChatHistory(Stream.concat(
                Stream.of(ChatMessage.newCachedSystemMessage(context.buildFinalSystemPrompt())),
                request.history().stream()
        ).toList());


        // Unlike chat(), this path does not run the request through ApplicationInstructions, so
        // the context prompt is the only added instruction.
        var client = createClient(preferences);

        var responsePayload = client.sendAiRequest(requestWithContext);
        // The answer is stamped with the current time in milliseconds and carries the tool results
        // of the request that included the context.
        return new ChatAnswer(ChatMessage.newSystemMessage(responsePayload.getResponse(), System.currentTimeMillis()),
                requestWithContext.lastToolExecutionResults(),
                AiResponseMetadata.empty());
    }

    @Override
    public ChatAnswer explain(final CodeRequest request) {
        // The explain, optimize and explainError paths carry the caller's response handlers over
        // to the instructions. The explainPlan, RAG-check and title paths do not.
        var instructions = applicationInstructions.getExplainInstructions(request)
                .withResponseHandlers(request.getResponseHandlers());
        return chatWithInstructions(instructions);
    }

    @Override
    public ChatAnswer optimize(final CodeRequest request) {
        var instructions = applicationInstructions.getOptimizeInstructions(request)
                .withResponseHandlers(request.getResponseHandlers());
        return chatWithInstructions(instructions);
    }

    @Override
    public ChatAnswer explainError(ExplainErrorRequest request) {
        var instructions = applicationInstructions.getExplainErrorInstructions(request)
                .withResponseHandlers(request.getResponseHandlers());
        return chatWithInstructions(instructions);
    }

    @Override
    public ChatAnswer explainPlan(ExplainPlanRequest request) {
        var instructions = applicationInstructions.getExplainPlanInstructions(request);
        return chatWithInstructions(instructions);
    }

    @Override
    public ChatAnswer checkRagHelpfulness(final String userMessage, final List<CatalogSearchResult> catalogItems) {
        final var instructions = applicationInstructions.getRagEffectivenessInstructions(userMessage, catalogItems);
        return chatWithInstructions(instructions);
    }

    @Override
    public ChatAnswer createChatTitle(final List<ChatMessage> messages) {
        var instructions = applicationInstructions.getChatTitleInstructions(messages);
        return chatWithInstructions(instructions);
    }

    /**
     * This method is public and shared by most operations. It reads the preferences again even
     * when its caller already read them.
     */
    public ChatAnswer chatWithInstructions(ChatRequest instructions) {
        final VertexPreferences preferences = VertexPreferences.fromPreferences(preferenceService);
        var client = createClient(preferences);
        var responsePayload = client.sendAiRequest(instructions);
        return new ChatAnswer(ChatMessage.newSystemMessage(responsePayload.getResponse(), System.currentTimeMillis()),
                instructions.lastToolExecutionResults(),
                AiResponseMetadata.empty());
    }

    @Override
    public Optional<StructuredChatSession> openStructuredSession(JsonSchema responseSchema) {
        final VertexPreferences preferences = VertexPreferences.fromPreferences(preferenceService);
        // The model is looked up by the model name stored in the preferences, and that result
        // decides whether structured output is offered.
        final VertexPreferenceModel model = VertexPreferences.findModel(preferences.getModelName());
        // Structured output (responseMimeType + responseSchema) is only offered for Gemini models.
        if (!(model instanceof GeminiPreferenceModel)) {
            return Optional.empty();
        }

        // Converted once, outside the session lambda, so conversion errors surface here rather than on
        // each chat call.
        final Schema googleSchema = VertexGeminiSchemaConverter.convert(responseSchema.rootElement());
        // This configuration is built only so createCredentials can obtain credentials, and it is
        // not used for any later request.
        final VertexAIConfiguration config = new VertexAIConfiguration(preferences.getRegion(),
                preferences.getProject(), preferences.getServiceAccountKeyFile(), model,
                credentialsProvider, preferences.isCacheEnabled());
        try {
            final GoogleCredentials credentials = VertexPreferences.createCredentials(config);
            final VertexAiGeminiChatModel chatModel = VertexAiGeminiChatModel.builder()
                    .project(preferences.getProject())
                    .location(preferences.getRegion())
                    .modelName(preferences.getModelName())
                    .credentials(credentials)
                    .responseMimeType(STRUCTURED_JSON_MIME_TYPE)
                    .responseSchema(googleSchema)
                    .build();
            // Each call of the returned session sends only the given messages to the prebuilt
            // model, with the same schema and credentials. The reply is passed to
            // textOrThrowIfTruncated, which decides whether its text is returned or an exception
            // is thrown.
            return Optional.of(messages -> StructuredOutputCapability.textOrThrowIfTruncated(chatModel.chat(
                    dev.langchain4j.model.chat.request.ChatRequest.builder()
                            .messages(messages)
                            .build())));
        } catch (IOException e) {
            // A credentials failure becomes a credentials_retrieval_error VertexAiException, with
            // the IOException's message placed into the message template.
            throw VertexAiException.credentialsError(preferences.getModelName(), e.getMessage());
        }
    }

    /**
     * A new client is created for every request, so it always reflects the preferences read for
     * that request.
     */
    private VertexModelGardenClient createClient(VertexPreferences preferences) {
        return new VertexModelGardenClient(preferences, credentialsProvider, clientRegistry);
    }
}
