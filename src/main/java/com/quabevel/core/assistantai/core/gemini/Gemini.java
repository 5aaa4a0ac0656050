/*
 * Serves every Gemini assistant operation by turning each request into instructions and sending it
 * through a LangChain client taken from an injected supplier. Chat, explain, optimize, error and
 * plan explanation, RAG checks and chat titles all go through chatWithInstructions. Only plain
 * chat takes the agentic path. Context chat prepends the built system prompt to the history
 * instead. Structured output bypasses the supplier and builds its own Gemini model from the
 * current preferences.
 */
package com.quabevel.core.assistantai.core.gemini;

import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.PublicAiService;
import com.quabevel.core.assistantai.core.gemini.preference.GeminiPreferences;
import com.quabevel.core.assistantai.core.langchain.AbstractLangChainClient;
import com.quabevel.core.assistantai.core.llm.model.ApplicationInstructions;
import com.quabevel.core.assistantai.core.model.ChatAnswer;
import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.ChatRequest;
import com.quabevel.core.assistantai.core.model.CodeRequest;
import com.quabevel.core.assistantai.core.model.ExplainErrorRequest;
import com.quabevel.core.assistantai.core.model.ExplainPlanRequest;
import com.quabevel.core.assistantai.core.model.PlatformDescription;
import com.quabevel.core.assistantai.core.prompts.Context;
import com.quabevel.core.assistantai.core.recordset.StructuredOutputCapability;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.semanticsearch.api.CatalogSearchResult;

import dev.langchain4j.model.chat.request.ResponseFormat;
import dev.langchain4j.model.chat.request.ResponseFormatType;
import dev.langchain4j.model.chat.request.json.JsonSchema;
import dev.langchain4j.model.googleai.GoogleAiGeminiChatModel;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class Gemini implements PublicAiService, StructuredOutputCapability {

    private final AssistantAiPreferenceService preferenceService;
    private final ApplicationInstructions applicationInstructions;
    /**
     * Called with get() on every request rather than once, so each call uses whatever client the
     * supplier yields at that moment.
     */
    private final Supplier<AbstractLangChainClient<GeminiPreferences>> geminiAssistant;

    @Inject
    public Gemini(
            final AssistantAiPreferenceService preferenceService,
            final ApplicationInstructions applicationInstructions,
            @GeminiProvider final Supplier<AbstractLangChainClient<GeminiPreferences>> geminiAssistant
    ) {
        this.preferenceService = preferenceService;
        this.applicationInstructions = applicationInstructions;
        this.geminiAssistant = geminiAssistant;
    }

    @Override
    public Collection<BasePreferenceSchema> preferencesSchema() {
        return GeminiPreferences.getSchema();
    }

    @Override
    public PlatformDescription platformDescription() {
        return GeminiPreferences.platformDescription();
    }

    @Override
    public ChatAnswer chat(final ChatRequest request) {
        // Preferences are read per call, so a changed metadata-sharing setting takes effect on the
        // next chat without rebuilding this service.
        final var preferences = GeminiPreferences.fromPreferences(this.preferenceService);
        // The request's own response handlers are set again on the modified request before it is
        // sent.
        final var instructions = this.applicationInstructions.modifyRequestWithInstructions(request, preferences.isMetadataShared())
                .withResponseHandlers(request.responseHandlers());
        // The one call site passing true, so plain chat is the only operation handed to
        // chatAgentic.
        return chatWithInstructions(instructions, true);
    }

    @Override
    public ChatAnswer chatWithContext(Context context, final ChatRequest request) {

        // Builds a new history whose first entry is a cached system message made from the context,
        // followed by the original history in order; an empty history yields just the system
        // message.
        final var requestWithContext = request
                .withChatHistory(
                        Stream
                                .concat(
                                        Stream.of(ChatMessage.newCachedSystemMessage(context.buildFinalSystemPrompt())),
                                        request.history().stream())
                                .toList());

        final var message = this.geminiAssistant.get().chat(requestWithContext);

        // Tool execution results come from the original request, while the text and metadata come
        // from the client's reply.
        return new ChatAnswer(message.lastMessage(), request.lastToolExecutionResults(), message.metadata());
    }

    @Override
    public ChatAnswer explain(final CodeRequest request) {
        final var instructions = this.applicationInstructions.getExplainInstructions(request)
                .withResponseHandlers(request.getResponseHandlers());
        return chatWithInstructions(instructions, false);
    }

    @Override
    public ChatAnswer optimize(final CodeRequest request) {
        final var instructions = this.applicationInstructions.getOptimizeInstructions(request)
                .withResponseHandlers(request.getResponseHandlers());
        return chatWithInstructions(instructions, false);
    }

    @Override
    public ChatAnswer explainError(final ExplainErrorRequest request) {
        final var instructions = this.applicationInstructions.getExplainErrorInstructions(request)
                .withResponseHandlers(request.getResponseHandlers());
        return chatWithInstructions(instructions, false);
    }

    @Override
    public ChatAnswer explainPlan(final ExplainPlanRequest request) {
        final var instructions = this.applicationInstructions.getExplainPlanInstructions(request);
        return chatWithInstructions(instructions, false);
    }

    @Override
    public ChatAnswer checkRagHelpfulness(final String userMessage, final List<CatalogSearchResult> catalogItems) {
        final var instructions = this.applicationInstructions.getRagEffectivenessInstructions(userMessage, catalogItems);
        return chatWithInstructions(instructions, false);
    }

    @Override
    public ChatAnswer createChatTitle(final List<ChatMessage> messages) {
        final var instructions = this.applicationInstructions.getChatTitleInstructions(messages);
        return chatWithInstructions(instructions, false);
    }

    /**
     * Constructs a {@link GoogleAiGeminiChatModel} directly (bypassing LangChain4j's {@code AiServices})
     * and configures its {@link ResponseFormat} with the given response schema.
     * <p>
     * The model is recreated per call so that the current preferences are used. Returns an empty
     * result when the configured model is not supported.
     */
    @Override
    public Optional<StructuredChatSession> openStructuredSession(final JsonSchema responseSchema) {
        final GeminiPreferences preferences = GeminiPreferences.fromPreferences(this.preferenceService);

        // A model missing from SUPPORTED_MODELS yields an empty Optional and no model is built,
        // which tells the caller that structured output is unavailable.
        if (!GeminiPreferences.SUPPORTED_MODELS.containsKey(preferences.model())) {
            return Optional.empty();
        }

        // STRUCTURED_TIMEOUT is not declared in this class, so it is inherited from an implemented
        // interface.
        final GoogleAiGeminiChatModel chatModel = GoogleAiGeminiChatModel.builder()
                .apiKey(preferences.apiKey())
                .modelName(preferences.model())
                .timeout(STRUCTURED_TIMEOUT)
                .build();

        // A JSON response format carrying the caller's schema, built once and reused for every
        // call on the returned session.
        final ResponseFormat responseFormat = ResponseFormat.builder()
                .type(ResponseFormatType.JSON)
                .jsonSchema(responseSchema)
                .build();

        // The session is a lambda over the captured model and format, so later preference changes
        // do not affect an already-open session. Each reply passes through textOrThrowIfTruncated.
        return Optional.of(messages -> StructuredOutputCapability.textOrThrowIfTruncated(chatModel.chat(dev.langchain4j.model.chat.request.ChatRequest.builder()
                .messages(messages)
                .responseFormat(responseFormat)
                .build())));
    }

    /**
     * Fetches one client per call. The non-agentic path makes a single chat call and wraps its
     * last message and metadata. The agentic path returns the client's chatAgentic answer
     * unchanged.
     */
    private ChatAnswer chatWithInstructions(final ChatRequest instructions, final boolean isAgentic) {
        final var assistant = this.geminiAssistant.get();
        if (!isAgentic) {
            final var result = assistant.chat(instructions);
            return new ChatAnswer(result.lastMessage(), instructions.lastToolExecutionResults(), result.metadata());
        }
        return assistant.chatAgentic(instructions);
    }
}
