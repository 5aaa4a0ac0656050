package com.quabevel.core.assistantai.core.openai;

import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.PublicAiService;
import com.quabevel.core.assistantai.core.langchain.AbstractLangChainClient;
import com.quabevel.core.assistantai.core.llm.model.ApplicationInstructions;
import com.quabevel.core.assistantai.core.model.ChatAnswer;
import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.ChatRequest;
import com.quabevel.core.assistantai.core.model.CodeRequest;
import com.quabevel.core.assistantai.core.model.ExplainErrorRequest;
import com.quabevel.core.assistantai.core.model.ExplainPlanRequest;
import com.quabevel.core.assistantai.core.model.PlatformDescription;
import com.quabevel.core.assistantai.core.openai.preference.OpenAIPreferences;
import com.quabevel.core.assistantai.core.prompts.Context;
import com.quabevel.core.assistantai.core.recordset.StructuredOutputCapability;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.semanticsearch.api.CatalogSearchResult;
import com.google.inject.Inject;

import dev.langchain4j.model.chat.Capability;
import dev.langchain4j.model.chat.request.ResponseFormat;
import dev.langchain4j.model.chat.request.ResponseFormatType;
import dev.langchain4j.model.chat.request.json.JsonSchema;
import dev.langchain4j.model.openai.OpenAiChatModel;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PublicAiService implementation backed by the OpenAI API
 * (or an OpenAI-compatible endpoint via a custom base URL).
 *
 * <p>Chat operations are routed through
 * {@link com.quabevel.core.assistantai.core.langchain.AbstractLangChainClient}.</p>
 */
public class OpenAI implements PublicAiService, StructuredOutputCapability {

    /**
     * Preferences are read again on each request rather than cached here, so settings changes take
     * effect without rebuilding this service.
     */
    private static final Logger log = LoggerFactory.getLogger(OpenAI.class);
    private final Supplier<AbstractLangChainClient<OpenAIPreferences>> openAiClient;
    private final AssistantAiPreferenceService preferenceService;
    private final ApplicationInstructions applicationInstructions;

    /**
     * Constructs the OpenAI service.
     *
     * @param preferenceService      preference service for reading user settings
     * @param applicationInstructions instructions builder for semantic requests
     * @param openAiClient           lazy supplier of the OpenAI LangChain client
     */
    @Inject
    public OpenAI(final AssistantAiPreferenceService preferenceService,
                  final ApplicationInstructions applicationInstructions,
                  @OpenAIProvider
                  final Supplier<AbstractLangChainClient<OpenAIPreferences>> openAiClient) {
        this.preferenceService = preferenceService;
        this.applicationInstructions = applicationInstructions;
        this.openAiClient = openAiClient;
    }

    /**
     * Returns the platform descriptor for OpenAI.
     *
     * @return {@link PlatformDescription} built from {@link OpenAIPreferences#getPlatformDescriptor()}
     */
    @Override
    public PlatformDescription platformDescription() {
        return OpenAIPreferences.getPlatformDescriptor();
    }

    /**
     * The schema comes straight from the OpenAI preferences and is not filtered per product here.
     */
    @Override
    public Collection<BasePreferenceSchema> preferencesSchema() {
        return OpenAIPreferences.getSchema();
    }

    /**
     * Answers a raw chat request with application instructions prepended.
     *
     * @param request the chat request
     * @return the chat response
     */
    @Override
    public ChatAnswer chat(final ChatRequest request) {
        // Read per call so the metadata-sharing flag reflects the current setting.
        OpenAIPreferences preferences = OpenAIPreferences.fromPreferences(preferenceService);
        // Subsequent tool calls are skipped in the request passed for instruction building, and
        // the original response handlers are put back onto the result.
        var instructions = applicationInstructions.modifyRequestWithInstructions(request.withSkipSubsequentToolCalls(true), preferences.isMetadataShared())
                .withResponseHandlers(request.responseHandlers());
        // Only plain chat takes the agentic path; every other operation sends a single non-agentic
        // request.
        return chatWithInstructions(instructions, true);
    }

    /**
     * Answers a RAG chat request using an injected system prompt context.
     *
     * @param context the RAG context with the system prompt template
     * @param request the chat request
     * @return the chat response
     */
    @Override
    public ChatAnswer chatWithContext(Context context, final ChatRequest request) {
        // The RAG system prompt is placed ahead of the existing history so it is the first message
        // the model sees; the request is otherwise unchanged.
        var requestWithContext = request.withChatHistory(
                Stream.concat(
                        Stream.of(ChatMessage.newCachedSystemMessage(context.buildFinalSystemPrompt())),
                        request.history().stream()
                )
                .toList()
        );
        // The client supplier is resolved on every call, so it can hand back a client built from
        // current preferences.
        var message = openAiClient.get().chat(requestWithContext);
        // Tool results come from the original request, since the context-augmented copy only
        // changes the history.
        return new ChatAnswer(message.lastMessage(), request.lastToolExecutionResults(), message.metadata());
    }

    /**
     * Generates an explanation with code-explanation application instructions.
     *
     * @param request the code request
     * @return the explanation response
     */
    @Override
    public ChatAnswer explain(final CodeRequest request) {
        var instructions = applicationInstructions
                .getExplainInstructions(request)
                .withResponseHandlers(request.getResponseHandlers());
        return chatWithInstructions(instructions, false);
    }

    /**
     * Generates an optimization suggestion with optimization instructions.
     *
     * @param request the code request
     * @return the optimized response
     */
    @Override
    public ChatAnswer optimize(final CodeRequest request) {
        var instructions = applicationInstructions
                .getOptimizeInstructions(request)
                .withResponseHandlers(request.getResponseHandlers());
        return chatWithInstructions(instructions, false);
    }

    /**
     * Explains an error with error-analysis application instructions.
     *
     * @param request the explain-error request
     * @return the explanation response
     */
    @Override
    public ChatAnswer explainError(final ExplainErrorRequest request) {
        var instructions = applicationInstructions
                .getExplainErrorInstructions(request)
                .withResponseHandlers(request.getResponseHandlers());
        return chatWithInstructions(instructions, false);
    }

    /**
     * Explains an execution plan with plan-analysis application instructions.
     *
     * @param request the explain-plan request
     * @return the explanation response
     */
    @Override
    public ChatAnswer explainPlan(final ExplainPlanRequest request) {
        // Unlike the other operations, no response handlers are attached here, so results are not
        // streamed to request handlers.
        var instructions = applicationInstructions
                .getExplainPlanInstructions(request);
        return chatWithInstructions(instructions, false);
    }

    /**
     * Evaluates RAG effectiveness using application instructions.
     *
     * @param userMessage  original user query
     * @param catalogItems catalog items returned by semantic search
     * @return the evaluation response
     */
    @Override
    public ChatAnswer checkRagHelpfulness(String userMessage, List<CatalogSearchResult> catalogItems) {
        var instructions = applicationInstructions.getRagEffectivenessInstructions(userMessage, catalogItems);
        return chatWithInstructions(instructions, false);
    }

    /**
     * Generates a short title for a chat conversation using application instructions.
     *
     * @param messages the conversation messages
     * @return the generated title response
     */
    @Override
    public ChatAnswer createChatTitle(List<ChatMessage> messages) {
        var instructions = applicationInstructions.getChatTitleInstructions(messages);
        return chatWithInstructions(instructions, false);
    }

    // --- StructuredOutputCapability ---

    @Override
    public Optional<StructuredOutputCapability.StructuredChatSession> openStructuredSession(JsonSchema responseSchema) {
        // Models missing from SUPPORTED_MODELS get no structured session; an empty result lets
        // callers fall back to another path.
        OpenAIPreferences preferences = OpenAIPreferences.fromPreferences(preferenceService);
        if (!OpenAIPreferences.SUPPORTED_MODELS.containsKey(preferences.model())) {
            return Optional.empty();
        }

        // A separate non-streaming model is built per session with strict JSON schema mode and its
        // own timeout, apart from the shared streaming client.
        OpenAiChatModel chatModel = OpenAiChatModel.builder()
                .baseUrl(preferences.url())
                .apiKey(preferences.apiKey())
                .modelName(preferences.model())
                .strictJsonSchema(true)
                .supportedCapabilities(Capability.RESPONSE_FORMAT_JSON_SCHEMA)
                .timeout(STRUCTURED_TIMEOUT)
                .build();

        // Built once and reused on every call the session makes, so all replies follow the same
        // schema.
        ResponseFormat responseFormat = ResponseFormat.builder()
                .type(ResponseFormatType.JSON)
                .jsonSchema(responseSchema)
                .build();

        // Each call sends the given messages with no added history; truncated output is turned
        // into an exception rather than partial JSON.
        return Optional.of(messages ->
                StructuredOutputCapability.textOrThrowIfTruncated(
                        chatModel.chat(dev.langchain4j.model.chat.request.ChatRequest.builder()
                                .messages(messages)
                                .responseFormat(responseFormat)
                                .build())));
    }

    /**
     * The agentic path returns the client's answer directly, so tool results come from the client
     * instead of the request.
     */
    private ChatAnswer chatWithInstructions(ChatRequest instructions, boolean isAgentic) {
        if (!isAgentic) {
            var result = openAiClient.get().chat(instructions);
            return new ChatAnswer(result.lastMessage(), instructions.lastToolExecutionResults(), result.metadata());
        }

        return openAiClient.get().chatAgentic(instructions);
    }
}
