/*
 * Builds the ChatRequest sent to the model for each assistant action by putting instruction
 * messages ahead of a prompt or a running conversation. Single-shot actions (explain, optimize,
 * explain error or plan, RAG check, chat title) wrap one prompt, mostly after an initialisation
 * message and the optional custom prompt. For a chat, modifyRequestWithInstructions stacks cached
 * system messages (instructions, shared metadata, custom prompt, catalog files) and then the
 * history. In that history, explicit tool calls in user messages are split into blocks and run
 * through ToolManager, with the results appended as tool messages. Context resources are inserted
 * last.
 */
package com.quabevel.core.assistantai.core.llm.model;

import com.quabevel.core.assistantai.core.CommonPrompt;
import com.quabevel.core.assistantai.core.CustomPromptService;
import com.quabevel.core.assistantai.core.context.DbContextService;
import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.ChatRequest;
import com.quabevel.core.assistantai.core.model.ChatRole;
import com.quabevel.core.assistantai.core.model.CodeRequest;
import com.quabevel.core.assistantai.core.model.ExplainErrorRequest;
import com.quabevel.core.assistantai.core.model.ExplainPlanRequest;
import com.quabevel.core.assistantai.core.model.PlatformMetadata;
import com.quabevel.core.assistantai.core.model.WebFetch;
import com.quabevel.core.assistantai.core.model.WebSearch;
import com.quabevel.core.assistantai.core.model.history.ContextResourceData;
import com.quabevel.core.assistantai.core.model.tool.Argument;
import com.quabevel.core.assistantai.core.model.tool.Tool;
import com.quabevel.core.assistantai.core.model.tool.ToolCall;
import com.quabevel.core.assistantai.core.model.tool.ToolManager;
import com.quabevel.pro.semanticsearch.api.CatalogSearchResult;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class designed to create model-specific instructions and messages, including platform-specific details.
 */
public class ApplicationInstructions {
    private static final Logger log = LoggerFactory.getLogger(ApplicationInstructions.class);

    private final DbContextService dbContextService;
    private final CustomPromptService customPromptService;
    private final ObjectMapper objectMapper;
    /**
     * Its tool list picks the initialisation prompt variant and decides whether user text is
     * scanned for explicit tool calls; it also runs fetch and web search.
     */
    private final ToolManager toolManager;

    @Inject
    public ApplicationInstructions(final DbContextService dbContextService, final CustomPromptService customPromptService, final ObjectMapper objectMapper, ToolManager toolManager) {
        this.dbContextService = dbContextService;
        this.customPromptService = customPromptService;
        this.objectMapper = objectMapper;
        this.toolManager = toolManager;
    }

    public ChatRequest getExplainInstructions(CodeRequest request) {
        var explainPrompt = CommonPrompt.getExplainQueryPromptPattern(request.getCode());
        var explainMessage = ChatMessage.newUserMessage(explainPrompt);
        return modifyWithInstructions(explainMessage, request);
    }

    public ChatRequest getOptimizeInstructions(CodeRequest request) {
        var optimizePrompt = CommonPrompt.getOptimizeQueryPromptPattern(request.getCode());
        var optimizeMessage = ChatMessage.newUserMessage(optimizePrompt);
        return modifyWithInstructions(optimizeMessage, request);
    }

    public ChatRequest getExplainErrorInstructions(ExplainErrorRequest request) {
        var explainErrorPrompt = CommonPrompt.getExplainErrorPrompt(request.getError(), request.getQuery());
        return generateChatRequest(request.getId(), explainErrorPrompt, request.getMetadata());
    }

    public ChatRequest getExplainPlanInstructions(ExplainPlanRequest request) {
        var explainPlanPrompt = CommonPrompt.getExplainPlanPrompt(request.getExplainPlan(), request.getQuery(), request.getOperator());
        return generateChatRequest(request.getId(), explainPlanPrompt, request.getMetadata());
    }

    public ChatRequest getRagEffectivenessInstructions(String question, List<CatalogSearchResult> catalogItems) {
        var prompt = CommonPrompt.getRagEffectivenessPrompt(question, catalogItems, objectMapper);
        List<ChatMessage> history = List.of(ChatMessage.newUserMessage(prompt));
        // No chat id or metadata: the request carries only this one user prompt.
        return new ChatRequest(null, history, null, null, null);
    }

    /**
     * The instructions go in as a timestamped system message, then the optional custom prompt,
     * then the given message.
     */
    public ChatRequest modifyWithInstructions(ChatMessage chatMessage, CodeRequest request) {
        var instructions = CommonPrompt.getInitialisationPrompt(request.getMetadata());
        var initialisationMessage = ChatMessage.newSystemMessage(instructions, System.currentTimeMillis());
        var history = new ArrayList<ChatMessage>();

        history.add(initialisationMessage);
        addCustomPromptIfNecessary(history);
        history.add(chatMessage);

        return new ChatRequest(request.getId(), history, request.getMetadata(), null, null);
    }

    public ChatRequest modifyRequestWithInstructions(ChatRequest request, boolean isMetadataShared) {
        // Any registered tool switches to the agentic prompt; without tools parseMessage also
        // leaves every message unchanged, so no explicit calls are run.
        boolean hasTools = !toolManager.tools().isEmpty();
        String instructions = hasTools ? CommonPrompt.getInitialisationAgenticToolPrompt(request.metadata()) : CommonPrompt.getInitialisationPrompt(request.metadata());
        var initialisationMessage = ChatMessage.newCachedSystemMessage(instructions);
        var historyWithInstructions = new ArrayList<ChatMessage>();

        historyWithInstructions.add(initialisationMessage);

        if (isMetadataShared) {
            String metadataPrompt = getMetadataPrompt(request.metadata());
            // getMetadataPrompt returns an empty string when no database context is available, and
            // this check keeps that empty text out of the history.
            if (!metadataPrompt.isBlank()) {
                historyWithInstructions.add(ChatMessage.newCachedSystemMessage(metadataPrompt));
            }
        }
        addCustomPromptIfNecessary(historyWithInstructions);

        addCatalogItemsContextIfNecessary(historyWithInstructions, request.relevantCatalogItems());

        // The parsed history follows all system messages; tool results land after its last
        // message, not next to the user message that asked for them.
        historyWithInstructions.addAll(executeExplicitTools(request));

        // Runs last so the resource message is placed against the final list, including any tool
        // messages just appended.
        addContextResourceMessage(historyWithInstructions, request.contextResources(), request.hasRelevantCatalogItems());

        return request.withChatHistory(historyWithInstructions);
    }

    /**
     * Returns a copy of the request history in which explicit tool calls of user messages are split into
     * {@link ChatMessage.ToolCallBlock ToolCallBlock}s, followed by the {@link ChatRole#TOOL tool} messages
     * produced by the tool calls that have not been executed yet.
     */
    private List<ChatMessage> executeExplicitTools(ChatRequest context) {
        // Numbering restarts at 0 on each call and follows message order, so the first explicit
        // call gets "0", the next "1", and so on. executeToolCallBlock compares these ids with
        // tool content already in the history to skip calls that were run before.
        AtomicLong counter = new AtomicLong(0);
        var parsedHistory = new ArrayList<>(context.history());
        Supplier<String> consistentIdGenerator = () -> String.valueOf(counter.getAndIncrement());
        parsedHistory.replaceAll(v -> parseMessage(v, consistentIdGenerator));

        // Which calls were already run is judged against the original context history, not this
        // parsed copy.
        var toolExecutionResults = parsedHistory.stream()
                .map(message -> executeUserExplicitToolCalls(message, context, toolManager))
                .flatMap(Collection::stream)
                .toList();
        parsedHistory.addAll(toolExecutionResults);
        return parsedHistory;
    }

    /// Parses and replaces all explicit tool-calls in the message with the token blocks
    private ChatMessage parseMessage(ChatMessage initialMessage, Supplier<String> idGenerator) {
        List<Tool> availableTools = toolManager.tools();
        // Only user messages are rewritten, and only when tools exist.
        if (availableTools.isEmpty() || initialMessage.role() != ChatRole.USER) {
            return initialMessage;
        }
        // Only the first content block is inspected; a message whose first block is not text is
        // returned as is.
        return switch (initialMessage.contentBlocks().getFirst()) {
            case ChatMessage.TextBlock(String rawText) -> {
                // replace all explicit tool-calls with the token blocks
                List<ToolCall> toolCalls = ToolCall.parseExplicitToolCalls(rawText, availableTools, idGenerator);
                if (toolCalls.isEmpty()) yield initialMessage;

                // Splits the text around each call, which needs calls ordered by start position
                // and not overlapping, or substring throws. E.g. 20 characters with one call
                // spanning 5 to 12 give a TextBlock of 0–5, a ToolCallBlock holding the raw text
                // 5–12 and a TextBlock of 12–20; empty segments between adjacent calls are
                // dropped.
                int previousTextContentSegmentStart = 0;
                var contentBlocks = new ArrayList<ChatMessage.ContentBlock>();
                for (ToolCall toolCall : toolCalls) {
                    String textSegment = rawText.substring(previousTextContentSegmentStart, toolCall.startPosition());
                    if (!textSegment.isEmpty()) {
                        contentBlocks.add(new ChatMessage.TextBlock(textSegment));
                    }
                    // Argument names must be unique and values non-null, because Collectors.toMap
                    // throws on duplicate keys and null values.
                    var toolCallBlock = new ChatMessage.ToolCallBlock(
                            toolCall.id(),
                            toolCall.name(),
                            rawText.substring(toolCall.startPosition(), toolCall.endPosition()),
                            toolCall.arguments().stream().collect(Collectors.toMap(Argument::name, Argument::value)));
                    contentBlocks.add(toolCallBlock);
                    previousTextContentSegmentStart = toolCall.endPosition();
                }
                if (previousTextContentSegmentStart < rawText.length()) {
                    contentBlocks.add(new ChatMessage.TextBlock(rawText.substring(previousTextContentSegmentStart)));
                }
                yield new ChatMessage(contentBlocks, initialMessage.role(), initialMessage.isCached(), initialMessage.created());
            }
            default -> initialMessage;
        };
    }

    private static List<ChatMessage> executeUserExplicitToolCalls(ChatMessage initialMessage, ChatRequest context, ToolManager toolManager) {
        // Non-user messages produce no tool runs; results with missing or blank explicit tool call
        // content are dropped.
        if (initialMessage.role() != ChatRole.USER) return List.of();
        return initialMessage.explicitToolCalls().stream()
                .map(b -> executeToolCallBlock(b, context, toolManager))
                .flatMap(Collection::stream)
                .filter(v -> {
                    var ex = v.explicitToolCallContent();
                    return ex != null && !ex.isBlank();
                })
                .toList();
    }

    private String getMetadataPrompt(@Nullable PlatformMetadata metadata) {
        String context = dbContextService.getContext(metadata);
        if (context == null) {
            return "";
        }
        return CommonPrompt.getMetadataPrompt(context);
    }

    /**
     * Same order as modifyWithInstructions, but the initialisation text is sent as a user message
     * rather than a system one.
     */
    private ChatRequest generateChatRequest(String chatId, String prompt, PlatformMetadata metadata) {
        var message = ChatMessage.newUserMessage(prompt);
        var instructions = CommonPrompt.getInitialisationPrompt(metadata);
        var initialisationMessage = ChatMessage.newUserMessage(instructions);
        var history = new ArrayList<ChatMessage>();

        history.add(initialisationMessage);
        addCustomPromptIfNecessary(history);
        history.add(message);

        return new ChatRequest(chatId, history, metadata, null, null);
    }

    private static void addContextResourceMessage(List<ChatMessage> historyWithInstructions, Collection<ContextResourceData> resources, boolean hasRelevantCatalogItems) {
        if (resources == null || resources.isEmpty()) {
            return;
        }

        String prompt = hasRelevantCatalogItems
                ? CommonPrompt.getContextResourcePromptRagAware(resources)
                : CommonPrompt.getContextResourcePrompt(resources);
        var resourcesPrompt = ChatMessage.newUserMessage(prompt);

        // Inserts the resources right after the last non-user message, ahead of the trailing run
        // of user messages. E.g. [system, user, assistant, user] puts it at index 3, before the
        // final user message; if tool messages end the list it is appended at the end; a list of
        // only user messages gets nothing.
        for (int i = historyWithInstructions.size() - 1; i >= 0; i--) {
            var message = historyWithInstructions.get(i);
            if (message.role() != ChatRole.USER) {
                historyWithInstructions.add(i + 1, resourcesPrompt);
                break;
            }
        }
    }

    private static void addCatalogItemsContextIfNecessary(ArrayList<ChatMessage> historyWithInstructions, Collection<CatalogSearchResult> relevantCatalogItems) {
        if (relevantCatalogItems != null && !relevantCatalogItems.isEmpty()) {
            var sb = new StringBuilder();
            for (var catalogItem : relevantCatalogItems) {
                // Each catalog item becomes a block with its name and content separated by blank
                // lines, all wrapped in one cached system message.
                sb.append("\n\nSQL file name: ").append(catalogItem.name()).append("\n\n").append(catalogItem.content());
            }
            var m = ChatMessage.newCachedSystemMessage(CommonPrompt.getContextPromptPattern(sb.toString()));
            historyWithInstructions.add(m);
        }
    }

    private void addCustomPromptIfNecessary(List<ChatMessage> historyWithInstructions) {
        if (customPromptService.isCustomPromptingEnabled()) {
            historyWithInstructions.add(ChatMessage.newCachedSystemMessage(customPromptService.getCustomPrompt()));
        }
    }

    private static List<ChatMessage> executeToolCallBlock(ChatMessage.ToolCallBlock b, ChatRequest context, ToolManager toolManager) {
        // A call counts as done when any history message already carries tool call content with
        // the same id and tool name, so repeated requests do not run it again.
        boolean isToolCallBlockExecuted = context.history().stream()
                .map(m -> m.explicitToolCallContent())
                .filter(Objects::nonNull)
                .anyMatch(t -> t.toolCallId().equals(b.toolCallId())
                        && t.toolName().equals(b.toolName()));
        if (isToolCallBlockExecuted) {
            return List.of();
        }
        // Only "fetch" and "web" are run; any other tool name yields no messages.
        return switch (b.toolName()) {
            case "fetch" -> List.of(fetch(b.toolCallId(), b.args(), toolManager));
            case "web" -> {
                Map<String, Object> args = b.args();
                WebSearch.SearchResult searchResult = toolManager.executeWebSearch(args);
                var searchSummaryMessage = new ChatMessage(
                        new ChatMessage.ToolContentBlock(b.toolCallId(), b.toolName(), searchResult.markdown(), args),
                        ChatRole.TOOL
                );
                // Page fetching is skipped when the search is empty or the "fetch" argument parses
                // as false; Boolean.parseBoolean treats anything but "true" (any case) as false,
                // so "yes" also disables it.
                if (searchResult.isEmpty() || (args.containsKey("fetch") && !Boolean.parseBoolean(args.get("fetch").toString()))) {
                    yield List.of(searchSummaryMessage);
                }
                // Each search hit is fetched under the same tool call id, so one web call yields
                // the summary plus one fetch message per hit.
                yield Stream.concat(
                        Stream.of(searchSummaryMessage),
                        searchResult.descriptors()
                                .stream()
                                .map(d -> fetch(b.toolCallId(), Map.of("url", d.url(), "title", d.title()), toolManager))
                ).toList();
            }
            default -> List.of();
        };
    }

    @Nonnull
    private static ChatMessage fetch(final String toolCallId, final Map<String, Object> args, final ToolManager toolManager) {
        WebFetch.FetchResult r = toolManager.executeFetch(args);
        // A title passed in by the web branch overrides the one from the fetch result.
        if (args.containsKey("title")) {
            r = r.withTitle(args.get("title").toString());
        }
        String content = r.markdown();
        return new ChatMessage(
                new ChatMessage.ToolContentBlock(toolCallId, "fetch", content, args),
                ChatRole.TOOL
        );
    }

    /**
     * Joins the text of every given message, whatever its role, with blank lines; the conversation
     * goes first and the title prompt second under a fixed chat id.
     */
    public ChatRequest getChatTitleInstructions(List<ChatMessage> messages) {
        String userMessages = messages.stream()
                .map(ChatMessage::text)
                .collect(Collectors.joining("\n\n"));
        String chatConversation = CommonPrompt.getChatTitleConversation(userMessages);
        ChatMessage chatTitlePrompt = ChatMessage.newUserMessage(CommonPrompt.getChatTitlePrompt());
        var allMessages = new ArrayList<ChatMessage>();
        allMessages.add(ChatMessage.newUserMessage(chatConversation));
        allMessages.add(chatTitlePrompt);
        return new ChatRequest("title-instructions", allMessages, null, null, null);
    }
}
