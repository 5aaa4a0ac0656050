/*
 * Routes assistant requests to the PublicAiService whose canHandle accepts the requested platform,
 * then turns the ChatAnswer into history or response representations. The chat path first stores
 * the user message through the history service, then looks up similar catalog items. It asks the
 * same AI service which of those items help, builds a ChatRequest from the history plus the kept
 * items, and saves the answer messages back as system messages. The explain, optimize,
 * explain-error and explain-plan paths call the service once and build their result without the
 * history service. Each tracked call fills a TrackingParameters builder before its try block, adds
 * model metadata on success, lets MultiModelExceptionHandler mark failures, and sends exactly one
 * tracking event with the elapsed time from its finally block.
 */
package com.quabevel.core.assistantai.core;

import com.quabevel.core.assistantai.api.AssistantAiApplicationService;
import com.quabevel.core.assistantai.api.AssistantAiChatRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiCodeRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiCommandRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.api.AssistantAiExplainErrorRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiExplainPlanRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiInlineChatRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiInlineChatResponseRepresentation;
import com.quabevel.core.assistantai.api.PlatformDescriptionRepresentation;
import com.quabevel.core.assistantai.api.history.AssistantAiHistoryApplicationService;
import com.quabevel.core.assistantai.api.history.ChatHistoryMessageRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryTextMessageRepresentation;
import com.quabevel.core.assistantai.core.history.AiHistoryMapper;
import com.quabevel.core.assistantai.core.model.ChatAnswer;
import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.ChatRequest;
import com.quabevel.core.assistantai.core.model.history.ChatHistoryMessage;
import com.quabevel.core.assistantai.core.model.tool.ToolManager;
import com.quabevel.core.assistantai.core.prompts.Context;
import com.quabevel.core.assistantai.core.prompts.InlineChatContextProcessor;
import com.quabevel.core.assistantai.core.prompts.PromptExecutionContext;
import com.quabevel.core.assistantai.core.rag.api.CatalogItemSuggestion;
import com.quabevel.core.assistantai.core.rag.api.RagService;
import com.quabevel.core.assistantai.core.tracking.AssistantAiTrackingService;
import com.quabevel.core.assistantai.core.tracking.TrackingParameters;
import com.quabevel.pro.semanticsearch.api.CatalogSearchResult;
import com.quabevel.pro.user.api.CurrentUserProvider;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.google.inject.Inject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MultiModelAssistantAiApplicationService implements AssistantAiApplicationService {

    private static final Logger log = LoggerFactory.getLogger(MultiModelAssistantAiApplicationService.class);
    /**
     * Reported as ragUsed when the catalog search returned null, so an event can tell "no search
     * result list" apart from "a search whose items were all filtered out", which reports 0.
     */
    private static final int RAG_NOT_USED_MARKER = -1;
    /**
     * Passed to fromCodeRequest so the stored user request is labelled with the action it asked
     * for; OPTIMIZE_CODE_ACTION plays the same role for optimizeCode.
     */
    private static final String EXPLAIN_CODE_ACTION = "explain";

    private static final String OPTIMIZE_CODE_ACTION = "optimize";

    /**
     * Candidate platform integrations; findService takes the first one whose canHandle accepts the
     * platform, so if two accept the same platform the winner depends on set iteration order.
     */
    private final Set<PublicAiService> aiServices;
    private final AssistantAiTrackingService assistantAiTrackingService;
    private final RequestMapper mapper;
    private final CustomPromptService customPromptService;
    private final CurrentUserProvider currentUserProvider;
    private final RagService ragService;
    private final AssistantAiHistoryApplicationService historyService;
    private final AiHistoryMapper historyMapper;

    private final ToolManager toolManager;

    private final InlineChatContextProcessor inlineChatContextProcessor;

    @Inject
    public MultiModelAssistantAiApplicationService(final Set<PublicAiService> aiServices,
                                                   final RequestMapper mapper, final AssistantAiTrackingService assistantAiTrackingService,
                                                   final CustomPromptService customPromptService,
                                                   final CurrentUserProvider currentUserProvider, final RagService ragService,
                                                   final AssistantAiHistoryApplicationService historyService, final AiHistoryMapper historyMapper,
                                                   final ToolManager toolManager, final InlineChatContextProcessor inlineChatContextProcessor) {
        // Set.copyOf gives an unmodifiable snapshot, so later changes to the injected set cannot
        // change routing, and it rejects null elements with a NullPointerException at
        // construction.
        this.aiServices = Set.copyOf(aiServices);
        this.mapper = mapper;
        this.assistantAiTrackingService = assistantAiTrackingService;
        this.customPromptService = customPromptService;
        this.currentUserProvider = currentUserProvider;
        this.ragService = ragService;
        this.historyService = historyService;
        this.historyMapper = historyMapper;
        this.toolManager = toolManager;
        this.inlineChatContextProcessor = inlineChatContextProcessor;
    }

    @Override
    public ChatHistoryRepresentation chat(final AssistantAiChatRequestRepresentation context,
                                          final AsyncChatResponseHandler partialResponseHandler) {
        // Built before the try so that even a failure in findService or the history service is
        // tracked with platform, session and custom-prompt flag.
        TrackingParameters.TrackingParametersBuilder trackingParametersBuilder =
                TrackingParameters.builder()
                        .platform(context.aiPlatform())
                        .sessionId(context.chatId())
                        .isCustomPromptOn(customPromptService.isCustomPromptingEnabled())
                        .currentTimestamp();

        // Taken before the try so the duration recorded in finally covers failed calls too.
        long started = System.currentTimeMillis();
        try {
            // An unknown platform raises IllegalArgumentException here, which the catch below
            // turns into an AssistantAiException.
            var aiService = findService(context.aiPlatform());
            ChatHistoryRepresentation chatHistory =
                    historyService.chatWithNewUserMessage(context.chatId(),
                            historyMapper.fromChatRequest(context.message()),
                            context.contextResources(),
                            aiService);

            // The history returned after adding the new user message is expected to end with that
            // message as a text message; any other type fails this cast and is reported through
            // the exception handler.
            var userMessage = (ChatHistoryTextMessageRepresentation) chatHistory.messages().getLast();

            var ragSearchResults = ragService.findSimilarItems(userMessage);
            // filterResults never returns null: it yields an empty list when the search gave
            // nothing or the helpfulness check failed, so the chat continues without catalog
            // context.
            var filteredRagResults = filterResults(aiService, userMessage, ragSearchResults);

            ChatRequest request = historyMapper.toChatRequest(chatHistory, context.metadata(), filteredRagResults, partialResponseHandler);

            ChatAnswer answer = aiService.chat(request);

            // Example: 5 search hits of which the model judged 2 helpful gives 2; an empty hit
            // list gives 0; a null hit list gives -1.
            var ragUsed = ragSearchResults == null ? RAG_NOT_USED_MARKER : filteredRagResults.size();
            trackingParametersBuilder.isMetadataShared(answer.metadata().isMetadataShared())
                    .modelName(answer.metadata().modelName())
                    .sessionId(chatHistory.chatId())
                    .ragUsed(ragUsed)
                    .isExecutedSuccessfully(Boolean.TRUE)
                    .isThinkingEnabled(answer.metadata().isThingkingUsed());

            // Suggestions are derived from the filtered results only, so items the model rejected
            // are never suggested.
            List<CatalogItemSuggestion> catalogItemSuggestions = ragService.suggestCatalogItems(filteredRagResults);

            // Copied into a mutable list because removeLast mutates it; an answer with no messages
            // makes removeLast throw, which goes to the catch below.
            ArrayList<ChatMessage> messages = new ArrayList<>(answer.messages());
            ChatMessage lastMessage = messages.removeLast();

            // Keeps the answer order; only the final message carries the catalog suggestions, the
            // earlier ones are converted without them.
            List<ChatHistoryMessage> historyMessages = Stream.concat(
                    messages.stream()
                            .map(historyMapper::toHistoryMessage),
                    Stream.of(historyMapper.toHistoryMessage(lastMessage, catalogItemSuggestions))
            ).collect(Collectors.toList());

            // Persists the converted answer messages and returns the history as updated by the
            // history service.
            return historyService.addSystemMessages(chatHistory.chatId(), historyMessages);
        } catch (Exception e) {
            // The handler marks the tracking builder as failed and returns the exception to throw;
            // the admin flag decides whether admin instructions are attached.
            throw MultiModelExceptionHandler.handle(trackingParametersBuilder, e, isAdmin());
        } finally {
            long duration = System.currentTimeMillis() - started;
            trackingParametersBuilder.duration(duration);

            // A regenerated answer is tracked as its own event instead of a sent message, so each
            // call produces exactly one of the two.
            if (context.retryRequested()) {
                assistantAiTrackingService.sendAnswerRegeneratedEvent(trackingParametersBuilder.build());
            } else {
                assistantAiTrackingService.sendMessageSentEvent(trackingParametersBuilder.build());
            }
        }
    }

    /**
     * Unlike chat, this path sends no tracking event, stores nothing in history and lets
     * exceptions propagate unchanged.
     */
    @Override
    public AssistantAiInlineChatResponseRepresentation inlineChat(final AssistantAiInlineChatRequestRepresentation context) {
        var aiService = findService(context.aiPlatform());

        ChatRequest chatRequest = mapper.map(context);

        PromptExecutionContext executionContext = new PromptExecutionContext(aiService);
        // The system context is built for the chosen service, so the processor can depend on which
        // platform will run the prompt.
        Context systemContext = inlineChatContextProcessor.process(chatRequest, executionContext);

        // Services that keep the default chatWithContext ignore this context and answer the plain
        // request.
        ChatAnswer answer = aiService.chatWithContext(systemContext, chatRequest);

        // Convert the answer to the API representation.
        return mapper.toInlineChatResponse(answer, context.contextResources(), historyMapper);
    }

    /**
     * One command per tool known to the ToolManager, in the order the manager returns them.
     */
    @Override
    public List<AssistantAiCommandRepresentation> commands() {
        return toolManager.tools().stream()
                .map(mapper::toolToAiCommand)
                .toList();
    }

    /**
     * Asks the AI service which catalog hits help answer the user's question and returns the hits
     * RagService keeps based on that answer.
     */
    private List<CatalogSearchResult> filterResults(
            PublicAiService aiService,
            ChatHistoryTextMessageRepresentation userQuestion,
            List<CatalogSearchResult> ragSearchResults) {
        // Skips the extra model call when there is nothing to judge.
        if (ragSearchResults == null || ragSearchResults.isEmpty()) {
            return List.of();
        }

        try {
            var ragHelpfulnessResponse = aiService.checkRagHelpfulness(userQuestion.content(), ragSearchResults);
            return ragService.filterResults(ragSearchResults, ragHelpfulnessResponse);
        } catch (AssistantAiException e) {
            log.error("AI assistant failed to evaluate catalog item suggestions for RAG", e);
        }

        return List.of();
    }

    /**
     * Runs a single explain call and returns a two-message history (the user request labelled
     * "explain" and the last answer message) without storing it through the history service.
     */
    @Override
    public ChatHistoryRepresentation explainCode(final AssistantAiCodeRequestRepresentation context,
                                                 final String aiPlatform,
                                                 final AsyncChatResponseHandler partialResponseHandler) {
        TrackingParameters.TrackingParametersBuilder trackingParametersBuilder =
                TrackingParameters.builder()
                        .currentTimestamp()
                        .platform(aiPlatform)
                        .isCustomPromptOn(customPromptService.isCustomPromptingEnabled())
                        .sessionId(context.getChatId());

        long started = System.currentTimeMillis();
        try {
            PublicAiService service = findService(aiPlatform);
            ChatAnswer answer = service.explain(mapper.map(context, partialResponseHandler));

            trackingParametersBuilder
                    .isMetadataShared(answer.metadata().isMetadataShared())
                    .isExecutedSuccessfully(Boolean.TRUE)
                    .modelName(answer.metadata().modelName())
                    .isThinkingEnabled(answer.metadata().isThingkingUsed());
            var userRequestMessage = historyMapper.toDto(historyMapper.fromCodeRequest(context, EXPLAIN_CODE_ACTION));
            // Only the last answer message is kept; earlier messages of the answer are dropped
            // from the result.
            var historyMessage = historyMapper.toDto(historyMapper.toHistoryMessage(answer.lastMessage()));
            // The history is built fresh with the current time and no catalog items, so repeated
            // calls with the same chat id do not accumulate messages here.
            return new ChatHistoryRepresentation(context.getChatId(),
                    Instant.now(),
                    null,
                    List.of(userRequestMessage, historyMessage),
                    List.of());

        } catch (Exception e) {
            throw MultiModelExceptionHandler.handle(trackingParametersBuilder, e, isAdmin());
        } finally {
            long duration = System.currentTimeMillis() - started;
            trackingParametersBuilder.duration(duration);

            if (context.isRetryRequested()) {
                assistantAiTrackingService.sendAnswerRegeneratedEvent(trackingParametersBuilder.build());
            } else {
                assistantAiTrackingService.sendExplainSQLEvent(trackingParametersBuilder.build());
            }
        }
    }

    /**
     * Same flow as explainCode, but calls optimize, labels the user request "optimize" and sends
     * an optimize event when it is not a retry.
     */
    @Override
    public ChatHistoryRepresentation optimizeCode(final AssistantAiCodeRequestRepresentation context,
                                                  final String aiPlatform,
                                                  final AsyncChatResponseHandler partialResponseHandler) {
        TrackingParameters.TrackingParametersBuilder trackingParametersBuilder =
                TrackingParameters.builder().platform(aiPlatform)
                        .sessionId(context.getChatId())
                        .isCustomPromptOn(customPromptService.isCustomPromptingEnabled())
                        .currentTimestamp();

        long started = System.currentTimeMillis();
        try {
            PublicAiService service = findService(aiPlatform);
            ChatAnswer optimize = service.optimize(mapper.map(context, partialResponseHandler));

            trackingParametersBuilder
                    .isMetadataShared(optimize.metadata().isMetadataShared())
                    .isExecutedSuccessfully(Boolean.TRUE)
                    .modelName(optimize.metadata().modelName())
                    .isThinkingEnabled(optimize.metadata().isThingkingUsed());

            var userRequestMessage = historyMapper.toDto(historyMapper.fromCodeRequest(context, OPTIMIZE_CODE_ACTION));
            var historyMessage = historyMapper.toDto(historyMapper.toHistoryMessage(optimize.lastMessage()));
            return new ChatHistoryRepresentation(context.getChatId(),
                    Instant.now(),
                    null,
                    List.of(userRequestMessage, historyMessage),
                    List.of());

        } catch (Exception e) {
            throw MultiModelExceptionHandler.handle(trackingParametersBuilder, e, isAdmin());
        } finally {
            long duration = System.currentTimeMillis() - started;
            trackingParametersBuilder.duration(duration);

            if (context.isRetryRequested()) {
                assistantAiTrackingService.sendAnswerRegeneratedEvent(trackingParametersBuilder.build());
            } else {
                assistantAiTrackingService.sendOptimizeSQLEvent(trackingParametersBuilder.build());
            }
        }
    }

    /**
     * Same flow as explainCode, but the user request comes from fromExplainErrorRequest and the
     * non-retry event is the explain-error event.
     */
    @Override
    public ChatHistoryRepresentation explainError(AssistantAiExplainErrorRequestRepresentation context,
                                                  String aiPlatform,
                                                  AsyncChatResponseHandler partialResponseHandler) {
        TrackingParameters.TrackingParametersBuilder trackingParametersBuilder =
                TrackingParameters.builder().platform(aiPlatform)
                        .sessionId(context.getChatId())
                        .isCustomPromptOn(customPromptService.isCustomPromptingEnabled())
                        .currentTimestamp();

        long started = System.currentTimeMillis();
        try {
            PublicAiService service = findService(aiPlatform);
            ChatAnswer answer = service.explainError(mapper.map(context, partialResponseHandler));

            trackingParametersBuilder
                    .isMetadataShared(answer.metadata().isMetadataShared())
                    .isExecutedSuccessfully(Boolean.TRUE)
                    .modelName(answer.metadata().modelName())
                    .isThinkingEnabled(answer.metadata().isThingkingUsed());

            var userRequestMessage = historyMapper.toDto(historyMapper.fromExplainErrorRequest(context));
            var historyMessage = historyMapper.toDto(historyMapper.toHistoryMessage(answer.lastMessage()));
            return new ChatHistoryRepresentation(context.getChatId(),
                    Instant.now(),
                    null,
                    List.of(userRequestMessage, historyMessage),
                    List.of());

        } catch (Exception e) {
            throw MultiModelExceptionHandler.handle(trackingParametersBuilder, e, isAdmin());
        } finally {
            long duration = System.currentTimeMillis() - started;
            trackingParametersBuilder.duration(duration);

            if (context.isRetryRequested()) {
                assistantAiTrackingService.sendAnswerRegeneratedEvent(trackingParametersBuilder.build());
            } else {
                assistantAiTrackingService.sendExplainErrorEvent(trackingParametersBuilder.build());
            }
        }
    }

    /**
     * Unlike the other request kinds, returns every answer message instead of a history, and
     * always sends the explain-plan event because this request has no retry distinction.
     */
    @Override
    public List<ChatHistoryMessageRepresentation> explainPlan(AssistantAiExplainPlanRequestRepresentation context,
                                                              String aiPlatform) {
        TrackingParameters.TrackingParametersBuilder trackingParametersBuilder =
                TrackingParameters.builder().platform(aiPlatform)
                        .sessionId(context.chatId())
                        .isCustomPromptOn(customPromptService.isCustomPromptingEnabled())
                        .currentTimestamp();

        long started = System.currentTimeMillis();
        try {
            PublicAiService service = findService(aiPlatform);
            ChatAnswer optimize = service.explainPlan(mapper.map(context));

            trackingParametersBuilder.isMetadataShared(optimize.metadata().isMetadataShared())
                    .isExecutedSuccessfully(Boolean.TRUE)
                    .modelName(optimize.metadata().modelName())
                    .isThinkingEnabled(optimize.metadata().isThingkingUsed());

            // Each answer message goes through the history model first and is then mapped to its
            // API representation, keeping the answer order.
            return optimize.messages().stream().map(historyMapper::toHistoryMessage)
                    .map(historyMapper::toRepresentation)
                    .collect(Collectors.toList());

        } catch (Exception e) {
            throw MultiModelExceptionHandler.handle(trackingParametersBuilder, e, isAdmin());
        } finally {
            long duration = System.currentTimeMillis() - started;
            trackingParametersBuilder.duration(duration);

            assistantAiTrackingService.sendExplainPlanEvent(trackingParametersBuilder.build());
        }
    }

    /**
     * One description per registered service, each taken from the service itself and mapped to its
     * API form.
     */
    @Override
    public Collection<PlatformDescriptionRepresentation> platformDescriptions() {
        return aiServices.stream()
                .map(PublicAiService::platformDescription)
                .map(mapper::map)
                .toList();
    }

    /**
     * With the default canHandle, "ABC" selects a service whose platform id is "abc"; when no
     * service accepts the platform an IllegalArgumentException without a message is thrown.
     */
    private PublicAiService findService(final String platform) {
        return aiServices.stream()
                .filter(service -> service.canHandle(platform))
                .findFirst()
                .orElseThrow(IllegalArgumentException::new);
    }

    /**
     * Without a current user this counts as non-admin, so admin instructions are left out of
     * errors.
     */
    private boolean isAdmin() {
        return currentUserProvider.currentUser().map(UserRepresentation::isAdmin).orElse(false);
    }
}
