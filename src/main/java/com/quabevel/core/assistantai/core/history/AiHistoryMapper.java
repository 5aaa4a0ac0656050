/*
 * MapStruct mapper, generated for jakarta injection, that converts chat history between three
 * forms: persisted entities (ChatHistory with its messages and blocks), API representations, and
 * the ChatMessage and ContentBlock model used for chat requests. Abstract methods are generated,
 * while default methods hand-code the polymorphic cases with switches over message and block
 * subtypes, and the generated code can use them for nested fields. Content blocks are told apart
 * by type strings such as "text", "tool_call", "tool_call_content", "summary_block" and
 * "compaction_boundary", which must match between the writing and reading directions. Entities
 * reach the model in two steps, first to a representation and then to a ChatMessage.
 */
package com.quabevel.core.assistantai.core.history;

import com.quabevel.core.assistantai.api.AssistantAiChatMessageRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiCodeRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiExplainErrorRequestRepresentation;
import com.quabevel.core.assistantai.api.PlatformMetadataRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryCodeMessageRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryExplainErrorMessageRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryMessageRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryMetadataRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryTextMessageRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryTextMessageRepresentation.ContentBlockRepresentation;
import com.quabevel.core.assistantai.api.history.ContextResourceDataRepresentation;
import com.quabevel.core.assistantai.core.AsyncChatResponseHandler;
import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.ChatRequest;
import com.quabevel.core.assistantai.core.model.ChatRole;
import com.quabevel.core.assistantai.core.model.history.ChatHistory;
import com.quabevel.core.assistantai.core.model.history.ChatHistoryMessage;
import com.quabevel.core.assistantai.core.model.history.ChatHistoryMetadata;
import com.quabevel.core.assistantai.core.model.history.ContextResourceData;
import com.quabevel.core.assistantai.core.model.history.ContextResourceType;
import com.quabevel.core.assistantai.core.model.history.HistoryContentBlock;
import com.quabevel.core.assistantai.core.model.history.block.CompactionBoundaryBlock;
import com.quabevel.core.assistantai.core.model.history.block.SummaryHistoryBlock;
import com.quabevel.core.assistantai.core.model.history.block.TextHistoryBlock;
import com.quabevel.core.assistantai.core.model.history.block.ToolCallHistoryBlock;
import com.quabevel.core.assistantai.core.model.history.block.ToolContentHistoryBlock;
import com.quabevel.core.assistantai.core.model.history.message.CodeMessage;
import com.quabevel.core.assistantai.core.model.history.message.ExplainErrorMessage;
import com.quabevel.core.assistantai.core.model.history.message.TextMessage;
import com.quabevel.core.assistantai.core.rag.api.CatalogItemSuggestion;
import com.quabevel.pro.semanticsearch.api.CatalogSearchResult;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "jakarta")
public interface AiHistoryMapper {

    /**
     * The two with-flags are not set by this mapping, and history is filled from the messages of
     * the given chat representation.
     */
    @Mappings({
            @Mapping(target = "withChatHistory", ignore = true),
            @Mapping(target = "withSkipSubsequentToolCalls", ignore = true),
            @Mapping(target = "history", source = "history.messages"),
    })
    ChatRequest toChatRequest(ChatHistoryRepresentation history,
                              PlatformMetadataRepresentation platformMetadata,
                              Collection<CatalogSearchResult> catalogSearchResults,
                              AsyncChatResponseHandler responseHandler);

    /**
     * contextResources is not copied as is but reduced to the active set computed below, using the
     * message order of the same conversation.
     */
    @Mapping(target = "contextResources", expression = "java(activeContextResources(conversation.getContextResources(), conversation.getMessages()))")
    ChatHistoryRepresentation toDto(ChatHistory conversation);

    /**
     * Returns only the "active" context resources.
     * For each unique URI, picks the entry whose message comes latest in the conversation.
     * Skips resources whose latest entry has detached=true.
     */
    default Collection<ContextResourceDataRepresentation> activeContextResources(Collection<ContextResourceData> resources,
                                                                                 List<ChatHistoryMessage> messages) {
        // This method never returns null: a null or empty collection gives an empty immutable
        // list.
        if (resources == null || resources.isEmpty()) return List.of();

        // Maps each message id to its position in the conversation; a repeated id keeps its last
        // position, and messages without an id are skipped.
        Map<String, Integer> msgIndex = new HashMap<>();
        for (int i = 0; i < messages.size(); i++) {
            String mid = messages.get(i).messageId();
            if (mid != null) msgIndex.put(mid, i);
        }

        // Example: entries A at m1, A at m3 (detached) and B at m2, with messages ordered m1, m2,
        // m3, rank 0, 2 and 1; group A picks the m3 entry, which is detached and dropped, so only
        // B is returned. An entry whose message id is absent ranks -1, below every listed message,
        // and on equal rank the first entry in the group wins. The result order follows the
        // grouping map, not the conversation.
        return resources.stream()
                .collect(Collectors.groupingBy(ContextResourceData::uri))
                .values().stream()
                .map(group -> group.stream()
                        .max(Comparator.comparingInt(r -> msgIndex.getOrDefault(r.messageId(), -1)))
                        .orElseThrow())
                .filter(r -> !r.detached())
                .map(this::toRepresentation)
                .toList();
    }

    default ChatHistoryMessageRepresentation toDto(ChatHistoryMessage message) {
        // A null message maps to null, and any subtype other than these three throws
        // IllegalStateException.
        return switch (message) {
            case null -> null;
            case TextMessage textMessage -> toRepresentation(textMessage);
            case ExplainErrorMessage explainErrorMessage -> toRepresentation(explainErrorMessage);
            case CodeMessage codeMessage -> toRepresentation(codeMessage);
            default -> throw new IllegalStateException("Unexpected value: " + message);
        };
    }

    /**
     * The request's content becomes the message's contentBlocks and its suggestedCatalogItems
     * become catalogItemSuggestions; other properties map by matching names.
     */
    @Mappings({
            @Mapping(target = "contentBlocks", source = "content"),
            @Mapping(target = "catalogItemSuggestions", source = "suggestedCatalogItems")
    })
    TextMessage fromChatRequest(AssistantAiChatMessageRepresentation request);

    ExplainErrorMessage fromExplainErrorRequest(AssistantAiExplainErrorRequestRepresentation request);

    CodeMessage fromCodeRequest(AssistantAiCodeRequestRepresentation request, String content);

    ChatHistoryMetadataRepresentation metadataToDto(ChatHistoryMetadata metadata);

    ChatHistoryTextMessageRepresentation toRepresentation(TextMessage request);

    ChatHistoryExplainErrorMessageRepresentation toRepresentation(ExplainErrorMessage request);

    ChatHistoryCodeMessageRepresentation toRepresentation(CodeMessage request);

    ContextResourceDataRepresentation toRepresentation(ContextResourceData resource);

    /**
     * String-to-enum converter for context resource types, with null passed through as null.
     */
    default ContextResourceType toRepresentation(String contextResourceType) {
        if (contextResourceType == null) {
            return null;
        }
        return ContextResourceType.from(contextResourceType);
    }

    /**
     * Enum-to-string converter, the inverse of the one above, also passing null through.
     */
    default String toRepresentation(ContextResourceType contextResourceType) {
        if (contextResourceType == null) {
            return null;
        }
        return contextResourceType.toValue();
    }

    ContextResourceData fromRepresentation(ContextResourceDataRepresentation representation);

    /**
     * Only text message representations become ChatMessages; every other kind returns null here
     * and is removed by the list overload below, and the role string goes through map(String).
     */
    default ChatMessage map(ChatHistoryMessageRepresentation message) {
        if (message instanceof ChatHistoryTextMessageRepresentation textMessage) {
            // contentBlocks must not be null, and each block is converted through the type-string
            // switch below.
            var historyContentBlocks = textMessage.contentBlocks().stream()
                    .map(this::map)
                    .toList();

            return new ChatMessage(
                    historyContentBlocks,
                    map(textMessage.role()),
                    false,
                    textMessage.createdAt());
        } else {
            return null;
        }
    }

    /**
     * Order is kept and the nulls from non-text messages are filtered out, so the result can be
     * shorter than the input: text, code, text gives two ChatMessages.
     */
    default List<ChatMessage> map(List<ChatHistoryMessageRepresentation> messages) {
        return messages.stream()
                .map(this::map)
                .filter(Objects::nonNull)
                .toList();
    }

    default ChatMessage.ContentBlock map(
            ChatHistoryTextMessageRepresentation.ContentBlockRepresentation contentBlockRepresentation) {
        // An unknown type string throws IllegalStateException, and a null type throws
        // NullPointerException from the string switch.
        return switch (contentBlockRepresentation.type()) {
            case "tool_call_content" -> mapToToolContentBlock(contentBlockRepresentation);
            case "tool_call" -> mapToToolCallBlock(contentBlockRepresentation);
            case "text" -> mapToTextBlock(contentBlockRepresentation);
            case "summary_block" ->
                new ChatMessage.SummaryBlock(contentBlockRepresentation.text());
            // The representation carries only the summary text and tailStartId for this block (see
            // the reverse mapping below), so the two flags are fixed to true and false here; both
            // strings must be present.
            case "compaction_boundary" ->
                new ChatMessage.CompactionBoundaryBlock(
                    true, false,
                    Objects.requireNonNull(contentBlockRepresentation.tailStartId(), "CompactionBoundaryBlock.tailStartId must not be null"),
                    Objects.requireNonNull(contentBlockRepresentation.text(), "CompactionBoundaryBlock.summary must not be null"));
            default -> throw new IllegalStateException("Unexpected value: " + contentBlockRepresentation.type());
        };
    }

    default ChatMessage.TextBlock mapToTextBlock(
            ChatHistoryTextMessageRepresentation.ContentBlockRepresentation block) {
        return new ChatMessage.TextBlock(block.text());
    }

    /**
     * Tool call and tool result blocks are built from the same four fields: call id, tool name,
     * text and arguments.
     */
    default ChatMessage.ToolContentBlock mapToToolContentBlock(
            ChatHistoryTextMessageRepresentation.ContentBlockRepresentation block) {
        return new ChatMessage.ToolContentBlock(block.toolCallId(), block.toolName(), block.text(), block.toolCallArguments());
    }

    default ChatMessage.ToolCallBlock mapToToolCallBlock(
            ChatHistoryTextMessageRepresentation.ContentBlockRepresentation block) {
        return new ChatMessage.ToolCallBlock(block.toolCallId(), block.toolName(), block.text(), block.toolCallArguments());
    }

    TextHistoryBlock map(ChatMessage.TextBlock textBlock);

    ToolCallHistoryBlock map(ChatMessage.ToolCallBlock toolCallBlock);

    /**
     * state is never filled from a model block, so it stays unset in the generated result.
     */
    @Mapping(target = "state", ignore = true)
    ToolContentHistoryBlock map(ChatMessage.ToolContentBlock toolContentBlock);

    /**
     * The switch has no default and compiles only because it covers every ContentBlock subtype, so
     * a new subtype must be added here, and a null block throws NullPointerException. Slot five
     * holds tool arguments, slot six (tool state when coming from history blocks) stays null, and
     * slot seven holds the compaction tailStartId. A compaction boundary's auto and overflow flags
     * are dropped and its summary travels as the text.
     */
    default ChatHistoryTextMessageRepresentation.ContentBlockRepresentation map(ChatMessage.ContentBlock contentBlock) {
        return switch (contentBlock) {
            case ChatMessage.TextBlock textBlock -> new ContentBlockRepresentation(
                    textBlock.type(), textBlock.text(),
                    null, null, null,
                    null, null);
            case ChatMessage.SummaryBlock summaryBlock -> new ContentBlockRepresentation(
                    summaryBlock.type(), summaryBlock.text(),
                    null, null, null,
                    null, null);
            case ChatMessage.CompactionBoundaryBlock cb -> new ContentBlockRepresentation(
                    "compaction_boundary", cb.summary(),
                    null, null, null,
                    null, cb.tailStartId());
            case ChatMessage.ToolCallBlock toolCallBlock -> new ContentBlockRepresentation(
                    toolCallBlock.type(), toolCallBlock.text(),
                    toolCallBlock.toolCallId(), toolCallBlock.toolName(), toolCallBlock.args(),
                    null, null);
            case ChatMessage.ToolContentBlock toolContentBlock -> new ContentBlockRepresentation(
                    toolContentBlock.type(), toolContentBlock.text(),
                    toolContentBlock.toolCallId(), toolContentBlock.toolName(), toolContentBlock.args(),
                    null, null);
        };
    }

    /**
     * Unlike the representation mapping, a compaction boundary keeps its auto and overflow flags
     * here, and tool blocks are created with null as their last argument.
     */
    default HistoryContentBlock mapToHistoryBlock(ChatMessage.ContentBlock block) {
        return switch (block) {
            case ChatMessage.TextBlock textBlock ->
                    new TextHistoryBlock(textBlock.text());
            case ChatMessage.SummaryBlock summaryBlock ->
                    new SummaryHistoryBlock(summaryBlock.text());
            case ChatMessage.CompactionBoundaryBlock cb ->
                    new CompactionBoundaryBlock(cb.auto(), cb.overflow(),
                            Objects.requireNonNull(cb.tailStartId(), "CompactionBoundaryBlock.tailStartId must not be null"),
                            Objects.requireNonNull(cb.summary(), "CompactionBoundaryBlock.summary must not be null"));
            case ChatMessage.ToolCallBlock toolCallBlock ->
                    new ToolCallHistoryBlock(toolCallBlock.toolCallId(), toolCallBlock.toolName(), toolCallBlock.text(), toolCallBlock.args(), null);
            case ChatMessage.ToolContentBlock toolContentBlock ->
                    new ToolContentHistoryBlock(toolContentBlock.toolCallId(), toolContentBlock.toolName(), toolContentBlock.text(), toolContentBlock.args(), null);
        };
    }

    /**
     * Type strings are written literally here and must match the cases read back in
     * map(ContentBlockRepresentation). A tool result's state is written as its enum constant name
     * in lower case, but neither that state nor the compaction flags survive a trip back into the
     * model, since the reverse mapping ignores state and fixes the flags.
     */
    default ChatHistoryTextMessageRepresentation.ContentBlockRepresentation toRepresentation(HistoryContentBlock block) {
        if (block == null) return null;
        return switch (block) {
            case SummaryHistoryBlock summaryBlock -> new ContentBlockRepresentation(
                    "summary_block", summaryBlock.text(),
                    null, null, null, null, null);
            case CompactionBoundaryBlock cb -> new ContentBlockRepresentation(
                    "compaction_boundary", cb.summary(),
                    null, null, null,
                    null, cb.tailStartId());
            case TextHistoryBlock textBlock -> new ContentBlockRepresentation(
                    "text", textBlock.text(),
                    null, null, null, null, null);
            case ToolCallHistoryBlock toolCallBlock -> new ContentBlockRepresentation(
                    "tool_call", toolCallBlock.text(),
                    toolCallBlock.toolCallId(), toolCallBlock.toolName(), toolCallBlock.args(),
                    null, null);
            case ToolContentHistoryBlock toolContentBlock -> new ContentBlockRepresentation(
                    "tool_call_content", toolContentBlock.text(),
                    toolContentBlock.toolCallId(), toolContentBlock.toolName(), toolContentBlock.args(),
                    toolContentBlock.state() != null ? toolContentBlock.state().name().toLowerCase() : null, null);
            // Any HistoryContentBlock subtype not listed above fails with IllegalStateException.
            default -> throw new IllegalStateException("Unexpected value: " + block);
        };
    }

    /**
     * Wraps a plain prompt string as a single text block.
     */
    default List<HistoryContentBlock> mapFromUserPrompt(String content) {
        return List.of(new TextHistoryBlock(content));
    }

    /**
     * id is not copied from the model message, and createdAt is taken from its created timestamp.
     */
    @Mappings({
            @Mapping(target = "id", ignore = true),
            @Mapping(target = "createdAt", source = "message.created")
    })
    TextMessage toHistoryMessage(ChatMessage message, List<CatalogItemSuggestion> suggestedCatalogItems);

    /**
     * Same conversion with an empty list of catalog suggestions.
     */
    default TextMessage toHistoryMessage(ChatMessage message) {
        return toHistoryMessage(message, List.of());
    }

    /**
     * A null role throws NullPointerException here, unlike the null-tolerant type converters
     * above.
     */
    default String map(ChatRole chatRole) {
        return chatRole.getValue();
    }

    default ChatRole map(String chatRole) {
        return ChatRole.fromValue(chatRole);
    }

    /**
     * Goes through the representation, so a non-text message gives null, and a null message gives
     * null through toDto.
     */
    default ChatMessage map(ChatHistoryMessage message) {
        return map(toDto(message));
    }

}
