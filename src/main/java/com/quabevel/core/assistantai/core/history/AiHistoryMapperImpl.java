/*
 * Converts assistant chat data between API representations and the core history and request
 * models, in both directions. Incoming chat, explain-error and code requests become history
 * messages. A client history, together with platform metadata and catalog search hits, becomes a
 * ChatRequest. Stored conversations, listing metadata, messages and context resources become API
 * representations. Each public mapping returns null for a null input, or for multi-argument
 * methods only when every argument is null, and otherwise copies fields one by one, filling fields
 * the source lacks with fixed nulls or false. Protected helpers at the end walk collections in
 * order and hand each element to a single-item mapper.
 */
package com.quabevel.core.assistantai.core.history;

import com.quabevel.core.assistantai.agentv2.api.ToolPartState;
import com.quabevel.core.assistantai.api.AccuracyLevel;
import com.quabevel.core.assistantai.api.AssistantAiChatMessageRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiCodeRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiExplainErrorRequestRepresentation;
import com.quabevel.core.assistantai.api.CatalogItemSuggestionRepresentation;
import com.quabevel.core.assistantai.api.PlatformMetadataRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryCodeMessageRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryExplainErrorMessageRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryMessageRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryMetadataRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryTextMessageRepresentation;
import com.quabevel.core.assistantai.api.history.ContextResourceDataRepresentation;
import com.quabevel.core.assistantai.core.AsyncChatResponseHandler;
import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.ChatRequest;
import com.quabevel.core.assistantai.core.model.PlatformMetadata;
import com.quabevel.core.assistantai.core.model.history.ChatHistory;
import com.quabevel.core.assistantai.core.model.history.ChatHistoryMessage;
import com.quabevel.core.assistantai.core.model.history.ChatHistoryMetadata;
import com.quabevel.core.assistantai.core.model.history.ContextResourceData;
import com.quabevel.core.assistantai.core.model.history.ContextResourceType;
import com.quabevel.core.assistantai.core.model.history.HistoryContentBlock;
import com.quabevel.core.assistantai.core.model.history.block.TextHistoryBlock;
import com.quabevel.core.assistantai.core.model.history.block.ToolCallHistoryBlock;
import com.quabevel.core.assistantai.core.model.history.block.ToolContentHistoryBlock;
import com.quabevel.core.assistantai.core.model.history.message.CodeMessage;
import com.quabevel.core.assistantai.core.model.history.message.ExplainErrorMessage;
import com.quabevel.core.assistantai.core.model.history.message.TextMessage;
import com.quabevel.core.assistantai.core.rag.api.CatalogItemSuggestion;
import com.quabevel.pro.semanticsearch.api.CatalogSearchResult;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The class declares no fields, so each result depends only on the arguments, and one injected
 * instance can serve every caller.
 */
@Singleton
@Named
public class AiHistoryMapperImpl implements AiHistoryMapper {

    /**
     * Returns null only when all four arguments are null; if any one is present, each absent one
     * contributes null. For example, with history null and metadata set, chatId, history messages
     * and context resources are all null in the request while platform metadata is still mapped.
     */
    @Override
    public ChatRequest toChatRequest(ChatHistoryRepresentation history, PlatformMetadataRepresentation metadata, Collection<CatalogSearchResult> relevantCatalogItems,
                                     AsyncChatResponseHandler responseHandlers) {
        if (history == null &&
            metadata == null &&
            relevantCatalogItems == null &&
            responseHandlers == null) {
            return null;
        }

        // These three are filled together from history when it is present, and all stay null when
        // it is absent.
        List<ChatMessage> historyMessages = null;
        String chatId = null;
        Collection<ContextResourceData> contextResources = null;
        if (history != null) {
            // Messages go through the interface's map overload for the message list, while context
            // resources go through the collection helper below, which keeps their order and count.
            historyMessages = map(history.messages());
            chatId = history.chatId();
            contextResources = contextResourceDataRepresentationCollectionToContextResourceDataCollection(
                history.contextResources()
            );
        }
        PlatformMetadata platformMetadata = null;
        // The helper returns null for null metadata itself, so no guard is needed at this call.
        platformMetadata = platformMetadataRepresentationToPlatformMetadata(metadata);

        Collection<CatalogSearchResult> relevantCatalogItemsCopy = null;
        Collection<CatalogSearchResult> catalogItems = relevantCatalogItems;
        if (catalogItems != null) {
            // Shallow copy into a new list, so later adds or removes on the caller's collection do
            // not reach the request; the search result objects themselves are shared.
            relevantCatalogItemsCopy = new ArrayList<CatalogSearchResult>(
                catalogItems
            );
        }

        AsyncChatResponseHandler handlers = null;
        // The handler is passed by reference, not copied, so the request reports through the very
        // object the caller supplied.
        handlers = responseHandlers;

        // Every request built here starts with subsequent tool calls allowed; no parameter of this
        // method can change that.
        boolean skipSubsequentToolCalls = false;

        // Arguments are positional and must follow the order of ChatRequest's constructor.
        ChatRequest chatRequest = new ChatRequest(
            chatId,
            historyMessages,
            platformMetadata,
            relevantCatalogItemsCopy,
            contextResources,
            handlers,
            skipSubsequentToolCalls
        );

        return chatRequest;
    }

    /**
     * chatId, updatedAt and title copy straight across, and messages go through the list helper,
     * with one toDto call per message in stored order.
     */
    @Override
    public ChatHistoryRepresentation toDto(ChatHistory conversation) {
        if (conversation == null) {
            return null;
        }

        String chatId = null;
        Instant updatedAt = null;
        String title = null;
        List<ChatHistoryMessageRepresentation> messages = null;
        chatId = conversation.getChatId();
        updatedAt = conversation.getUpdatedAt();
        title = conversation.getTitle();
        messages = chatHistoryMessageListToChatHistoryMessageRepresentationList(
            conversation.getMessages()
        );

        // Context resources are derived from both the stored resources and the message list
        // through activeContextResources, not mapped element by element, so this result can depend
        // on the messages as well as on the resources.
        Collection<ContextResourceDataRepresentation> contextResources = activeContextResources(conversation.getContextResources(), conversation.getMessages());

        ChatHistoryRepresentation chatHistoryRepresentation = new ChatHistoryRepresentation(
            chatId,
            updatedAt,
            title,
            messages,
            contextResources
        );

        return chatHistoryRepresentation;
    }

    /**
     * The prompt content is split into history blocks by mapFromUserPrompt, and suggested catalog
     * items are converted with their order kept; id, role and createdAt are taken from the request
     * unchanged.
     */
    @Override
    public TextMessage fromChatRequest(AssistantAiChatMessageRepresentation request) {
        if (request == null) {
            return null;
        }

        List<HistoryContentBlock> contentBlocks = null;
        List<CatalogItemSuggestion> catalogItemSuggestions = null;
        String id = null;
        String role = null;
        Long createdAt = null;
        contentBlocks = mapFromUserPrompt(
            request.content()
        );
        catalogItemSuggestions = catalogItemSuggestionRepresentationCollectionToCatalogItemSuggestionList(
            request.suggestedCatalogItems()
        );
        id = request.id();
        role = request.role();
        createdAt = request.createdAt();

        // A user prompt mapped here gets no thinking block, step-finish or interruption marker, so
        // these three are always null in the result.
        TextHistoryBlock thinking = null;
        TextMessage.StepFinish stepFinish = null;
        TextMessage.Interrupted interrupted = null;

        TextMessage textMessage = new TextMessage(
            id,
            role,
            contentBlocks,
            thinking,
            createdAt,
            catalogItemSuggestions,
            stepFinish,
            interrupted
        );

        return textMessage;
    }

    /**
     * A straight copy of the five request fields into an ExplainErrorMessage, with no defaults
     * applied; null fields stay null.
     */
    @Override
    public ExplainErrorMessage fromExplainErrorRequest(AssistantAiExplainErrorRequestRepresentation request) {
        if (request == null) {
            return null;
        }

        String chatId = null;
        String messageId = null;
        String query = null;
        Long createdAt = null;
        String error = null;
        chatId = request.getChatId();
        messageId = request.getMessageId();
        query = request.getQuery();
        createdAt = request.getCreatedAt();
        error = request.getError();

        ExplainErrorMessage explainErrorMessage = new ExplainErrorMessage(
            chatId,
            messageId,
            query,
            createdAt,
            error
        );

        return explainErrorMessage;
    }

    /**
     * Returns null only when both request and action are null. With a null request but an action
     * given, chatId, messageId, code and createdAt are null, the cursor position is 0, and only
     * the action is set.
     */
    @Override
    public CodeMessage fromCodeRequest(AssistantAiCodeRequestRepresentation request, String action) {
        if (request == null &&
            action == null) {
            return null;
        }

        String chatId = null;
        String messageId = null;
        String code = null;
        // Primitive int, so it stays 0 when the request is missing or carries no cursor position.
        int cursorPosition = 0;
        Long createdAt = null;
        if (request != null) {
            chatId = request.getChatId();
            messageId = request.getMessageId();
            code = request.getCode();
            // Assigning a null Integer to the int would unbox it and throw NullPointerException,
            // which this check prevents.
            if (request.getCursorPosition() != null) {
                cursorPosition = request.getCursorPosition();
            }
            createdAt = request.getCreatedAt();
        }
        String actionValue = null;
        actionValue = action;

        CodeMessage codeMessage = new CodeMessage(
            chatId,
            messageId,
            code,
            cursorPosition,
            createdAt,
            actionValue
        );

        return codeMessage;
    }

    /**
     * Copies listing metadata, including the shared flag and share token, into its API form
     * unchanged.
     */
    @Override
    public ChatHistoryMetadataRepresentation metadataToDto(ChatHistoryMetadata chatHistoryMetadata) {
        if (chatHistoryMetadata == null) {
            return null;
        }

        String chatId = null;
        String title = null;
        Instant updatedAt = null;
        boolean shared = false;
        String shareToken = null;
        chatId = chatHistoryMetadata.chatId();
        title = chatHistoryMetadata.title();
        updatedAt = chatHistoryMetadata.updatedAt();
        shared = chatHistoryMetadata.shared();
        shareToken = chatHistoryMetadata.shareToken();

        ChatHistoryMetadataRepresentation chatHistoryMetadataRepresentation =
            new ChatHistoryMetadataRepresentation(
                chatId,
                title,
                updatedAt,
                shared,
                shareToken
            );

        return chatHistoryMetadataRepresentation;
    }

    /**
     * Content blocks go one by one through the block overload of toRepresentation, and catalog
     * suggestions through their list helper. The message's step-finish and interruption values
     * have no place in the representation and are dropped.
     */
    @Override
    public ChatHistoryTextMessageRepresentation toRepresentation(TextMessage message) {
        if (message == null) {
            return null;
        }

        String id = null;
        List<ChatHistoryTextMessageRepresentation.ContentBlockRepresentation> contentBlocks = null;
        ChatHistoryTextMessageRepresentation.ContentBlockRepresentation thinking = null;
        String role = null;
        Long createdAt = null;
        List<CatalogItemSuggestionRepresentation> catalogItemSuggestions = null;
        id = message.id();
        contentBlocks = historyContentBlockListToContentBlockRepresentationList(
            message.contentBlocks()
        );
        // Resolves to the overload that returns a ContentBlockRepresentation for the thinking
        // block, not to this method.
        thinking = toRepresentation(
            message.thinking()
        );
        role = message.role();
        createdAt = message.createdAt();
        catalogItemSuggestions =
            catalogItemSuggestionListToCatalogItemSuggestionRepresentationList(
                message.catalogItemSuggestions()
            );

        ChatHistoryTextMessageRepresentation chatHistoryTextMessageRepresentation =
            new ChatHistoryTextMessageRepresentation(
                id,
                contentBlocks,
                thinking,
                role,
                createdAt,
                catalogItemSuggestions
            );

        return chatHistoryTextMessageRepresentation;
    }

    /**
     * Field-for-field copy; the representation's constructor takes error before createdAt, the
     * reverse of ExplainErrorMessage's order, so the two must not be swapped when editing.
     */
    @Override
    public ChatHistoryExplainErrorMessageRepresentation toRepresentation(ExplainErrorMessage message) {
        if (message == null) {
            return null;
        }

        String chatId = null;
        String messageId = null;
        String query = null;
        String error = null;
        Long createdAt = null;
        chatId = message.chatId();
        messageId = message.messageId();
        query = message.query();
        error = message.error();
        createdAt = message.createdAt();

        ChatHistoryExplainErrorMessageRepresentation chatHistoryExplainErrorMessageRepresentation =
            new ChatHistoryExplainErrorMessageRepresentation(
                chatId,
                messageId,
                query,
                error,
                createdAt
            );

        return chatHistoryExplainErrorMessageRepresentation;
    }

    /**
     * Only chatId, messageId, code and action reach the representation; the cursor position and
     * creation time that CodeMessage's constructor accepts are not passed on.
     */
    @Override
    public ChatHistoryCodeMessageRepresentation toRepresentation(CodeMessage message) {
        if (message == null) {
            return null;
        }

        String chatId = null;
        String messageId = null;
        String code = null;
        String action = null;
        chatId = message.chatId();
        messageId = message.messageId();
        code = message.code();
        action = message.action();

        ChatHistoryCodeMessageRepresentation chatHistoryCodeMessageRepresentation =
            new ChatHistoryCodeMessageRepresentation(
                chatId,
                messageId,
                code,
                action
            );

        return chatHistoryCodeMessageRepresentation;
    }

    /**
     * All fields copy across except the type, which is converted to its String form through
     * another toRepresentation overload.
     */
    @Override
    public ContextResourceDataRepresentation toRepresentation(ContextResourceData contextResourceData) {
        if (contextResourceData == null) {
            return null;
        }

        String uri = null;
        String type = null;
        String content = null;
        String id = null;
        String name = null;
        String providerName = null;
        uri = contextResourceData.uri();
        type = toRepresentation(contextResourceData.type());
        content = contextResourceData.content();
        id = contextResourceData.id();
        name = contextResourceData.name();
        providerName = contextResourceData.providerName();

        ContextResourceDataRepresentation contextResourceDataRepresentation =
            new ContextResourceDataRepresentation(
                uri,
                type,
                content,
                id,
                name,
                providerName
            );

        return contextResourceDataRepresentation;
    }

    /**
     * The reverse of the previous mapping. The representation has no message id, hash or detached
     * flag, so each resource built here gets null for the first two and false for the last. Field
     * order differs: id and name come first in ContextResourceData's constructor.
     */
    @Override
    public ContextResourceData fromRepresentation(ContextResourceDataRepresentation contextResourceDataRepresentation) {
        if (contextResourceDataRepresentation == null) {
            return null;
        }

        String id = null;
        String name = null;
        String uri = null;
        ContextResourceType type = null;
        String content = null;
        String providerName = null;
        id = contextResourceDataRepresentation.id();
        name = contextResourceDataRepresentation.name();
        uri = contextResourceDataRepresentation.uri();
        // Despite its name, this overload turns the representation's type value back into a
        // ContextResourceType.
        type = toRepresentation(contextResourceDataRepresentation.type());
        content = contextResourceDataRepresentation.content();
        providerName = contextResourceDataRepresentation.providerName();

        // Defaults for fields the API form lacks; these are always the same for every resource
        // mapped in.
        String messageId = null;
        String hash = null;
        boolean detached = false;

        ContextResourceData contextResourceData = new ContextResourceData(
            id,
            name,
            uri,
            type,
            content,
            providerName,
            messageId,
            hash,
            detached
        );

        return contextResourceData;
    }

    /**
     * Wraps the block's text in a TextHistoryBlock; a null text is carried over as null.
     */
    @Override
    public TextHistoryBlock map(ChatMessage.TextBlock block) {
        if (block == null) {
            return null;
        }

        String text = null;
        text = block.text();

        TextHistoryBlock textHistoryBlock = new TextHistoryBlock(
            text
        );

        return textHistoryBlock;
    }

    /**
     * Copies a tool call block. Args go into a new LinkedHashMap, which keeps the key order and
     * keeps later puts on the source map out of the history block; the values themselves are
     * shared. A null args map stays null.
     */
    @Override
    public ToolCallHistoryBlock map(ChatMessage.ToolCallBlock block) {
        if (block == null) {
            return null;
        }

        String toolCallId = null;
        String toolName = null;
        String text = null;
        Map<String, Object> args = null;
        toolCallId = block.toolCallId();
        toolName = block.toolName();
        text = block.text();
        Map<String, Object> map = block.args();
        if (map != null) {
            args = new LinkedHashMap<String, Object>(
                map
            );
        }

        // The source block carries no tool state, so every history block built here starts with a
        // null ToolPartState.
        ToolPartState state = null;

        ToolCallHistoryBlock toolCallHistoryBlock = new ToolCallHistoryBlock(
            toolCallId,
            toolName,
            text,
            args,
            state
        );

        return toolCallHistoryBlock;
    }

    /**
     * Same rules as the tool call mapping above, including the ordered copy of args and the null
     * state, but the result is a ToolContentHistoryBlock.
     */
    @Override
    public ToolContentHistoryBlock map(ChatMessage.ToolContentBlock block) {
        if (block == null) {
            return null;
        }

        String toolCallId = null;
        String toolName = null;
        String text = null;
        Map<String, Object> args = null;
        toolCallId = block.toolCallId();
        toolName = block.toolName();
        text = block.text();
        Map<String, Object> map = block.args();
        if (map != null) {
            args = new LinkedHashMap<String, Object>(
                map
            );
        }

        ToolPartState state = null;

        ToolContentHistoryBlock toolContentHistoryBlock = new ToolContentHistoryBlock(
            toolCallId,
            toolName,
            text,
            args,
            state
        );

        return toolContentHistoryBlock;
    }

    /**
     * Returns null only when both arguments are null. Role goes through the map overload for
     * roles, content blocks through the list helper and thinking through a map overload. With a
     * null message but suggestions present, the result holds only the copied suggestions.
     */
    @Override
    public TextMessage toHistoryMessage(ChatMessage message, List<CatalogItemSuggestion> catalogItemSuggestions) {
        if (message == null &&
            catalogItemSuggestions == null) {
            return null;
        }

        Long createdAt = null;
        String role = null;
        List<HistoryContentBlock> contentBlocks = null;
        TextHistoryBlock thinking = null;
        if (message != null) {
            createdAt = message.created();
            role = map(message.role());
            contentBlocks = contentBlockListToHistoryContentBlockList(
                message.contentBlocks()
            );
            thinking = map(message.thinking());
        }
        List<CatalogItemSuggestion> catalogItemSuggestionsCopy = null;
        List<CatalogItemSuggestion> suggestions = catalogItemSuggestions;
        // Shallow copy, so the message owns its list while sharing the suggestion objects.
        if (suggestions != null) {
            catalogItemSuggestionsCopy = new ArrayList<CatalogItemSuggestion>(
                suggestions
            );
        }

        // No id, step-finish or interruption marker is assigned here, so all three are always null
        // in the returned message.
        String id = null;
        TextMessage.StepFinish stepFinish = null;
        TextMessage.Interrupted interrupted = null;

        TextMessage textMessage = new TextMessage(
            id,
            role,
            contentBlocks,
            thinking,
            createdAt,
            catalogItemSuggestionsCopy,
            stepFinish,
            interrupted
        );

        return textMessage;
    }

    /**
     * Maps each element with fromRepresentation, keeping order and duplicates; a null element
     * becomes a null entry because fromRepresentation returns null for null. The list is presized
     * to the input size.
     */
    protected Collection<ContextResourceData> contextResourceDataRepresentationCollectionToContextResourceDataCollection(Collection<ContextResourceDataRepresentation> collection) {
        if (collection == null) {
            return null;
        }

        Collection<ContextResourceData> result = new ArrayList<ContextResourceData>(
            collection.size()
        );

        for (ContextResourceDataRepresentation contextResourceDataRepresentation : collection) {
            result.add(
                fromRepresentation(contextResourceDataRepresentation)
            );
        }

        return result;
    }

    /**
     * Platform and connection id copy across; connection properties are copied into a
     * LinkedHashMap so their key order is kept, and a null map stays null.
     */
    protected PlatformMetadata platformMetadataRepresentationToPlatformMetadata(PlatformMetadataRepresentation platformMetadataRepresentation) {
        if (platformMetadataRepresentation == null) {
            return null;
        }

        String platform = null;
        String connectionId = null;
        Map<String, Object> connectionProperties = null;
        platform = platformMetadataRepresentation.getPlatform();
        connectionId = platformMetadataRepresentation.getConnectionId();
        Map<String, Object> map = platformMetadataRepresentation.getConnectionProperties();
        if (map != null) {
            connectionProperties = new LinkedHashMap<String, Object>(
                map
            );
        }

        PlatformMetadata platformMetadata = new PlatformMetadata(
            platform,
            connectionId,
            connectionProperties
        );

        return platformMetadata;
    }

    /**
     * Output position i holds toDto of input position i, so message order and count are kept
     * exactly.
     */
    protected List<ChatHistoryMessageRepresentation> chatHistoryMessageListToChatHistoryMessageRepresentationList(List<ChatHistoryMessage> list) {
        if (list == null) {
            return null;
        }

        List<ChatHistoryMessageRepresentation> result = new ArrayList<ChatHistoryMessageRepresentation>(
            list.size()
        );
        for (ChatHistoryMessage chatHistoryMessage : list) {
            result.add(
                toDto(chatHistoryMessage)
            );
        }

        return result;
    }

    /**
     * Copies id, description and accuracy level into the core suggestion record unchanged.
     */
    protected CatalogItemSuggestion catalogItemSuggestionRepresentationToCatalogItemSuggestion(CatalogItemSuggestionRepresentation catalogItemSuggestionRepresentation) {
        if (catalogItemSuggestionRepresentation == null) {
            return null;
        }

        String id = null;
        String description = null;
        AccuracyLevel accuracyLevel = null;
        id = catalogItemSuggestionRepresentation.id();
        description = catalogItemSuggestionRepresentation.description();
        accuracyLevel = catalogItemSuggestionRepresentation.accuracyLevel();

        CatalogItemSuggestion catalogItemSuggestion = new CatalogItemSuggestion(
            id,
            description,
            accuracyLevel
        );

        return catalogItemSuggestion;
    }

    /**
     * Result size equals the input size; a null element yields a null suggestion, since the
     * single-item mapper returns null for null.
     */
    protected List<CatalogItemSuggestion> catalogItemSuggestionRepresentationCollectionToCatalogItemSuggestionList(Collection<CatalogItemSuggestionRepresentation> collection) {
        if (collection == null) {
            return null;
        }

        List<CatalogItemSuggestion> list = new ArrayList<CatalogItemSuggestion>(
            collection.size()
        );
        for (CatalogItemSuggestionRepresentation catalogItemSuggestionRepresentation : collection) {
            list.add(
                catalogItemSuggestionRepresentationToCatalogItemSuggestion(catalogItemSuggestionRepresentation)
            );
        }

        return list;
    }

    /**
     * Each block goes through the HistoryContentBlock overload of toRepresentation, in the same
     * order as the input.
     */
    protected List<ChatHistoryTextMessageRepresentation.ContentBlockRepresentation> historyContentBlockListToContentBlockRepresentationList(List<HistoryContentBlock> list) {
        if (list == null) {
            return null;
        }

        List<ChatHistoryTextMessageRepresentation.ContentBlockRepresentation> result = new ArrayList<ChatHistoryTextMessageRepresentation.ContentBlockRepresentation>(
            list.size()
        );
        for (HistoryContentBlock historyContentBlock : list) {
            result.add(
                toRepresentation(historyContentBlock)
            );
        }

        return result;
    }

    /**
     * Inverse of the suggestion mapping above; the same three fields copy across unchanged.
     */
    protected CatalogItemSuggestionRepresentation catalogItemSuggestionToCatalogItemSuggestionRepresentation(CatalogItemSuggestion catalogItemSuggestion) {
        if (catalogItemSuggestion == null) {
            return null;
        }

        String id = null;
        String description = null;
        AccuracyLevel accuracyLevel = null;
        id = catalogItemSuggestion.id();
        description = catalogItemSuggestion.description();
        accuracyLevel = catalogItemSuggestion.accuracyLevel();

        CatalogItemSuggestionRepresentation catalogItemSuggestionRepresentation =
            new CatalogItemSuggestionRepresentation(
                id,
                description,
                accuracyLevel
            );

        return catalogItemSuggestionRepresentation;
    }

    /**
     * Keeps order and size, and null elements map to null entries through the single-item mapper.
     */
    protected List<CatalogItemSuggestionRepresentation> catalogItemSuggestionListToCatalogItemSuggestionRepresentationList(List<CatalogItemSuggestion> list) {
        if (list == null) {
            return null;
        }

        List<CatalogItemSuggestionRepresentation> result = new ArrayList<CatalogItemSuggestionRepresentation>(
            list.size()
        );
        for (CatalogItemSuggestion catalogItemSuggestion : list) {
            result.add(
                catalogItemSuggestionToCatalogItemSuggestionRepresentation(catalogItemSuggestion)
            );
        }

        return result;
    }

    /**
     * Each chat content block is converted by mapToHistoryBlock, so the history block at each
     * index comes from the chat block at the same index.
     */
    protected List<HistoryContentBlock> contentBlockListToHistoryContentBlockList(List<ChatMessage.ContentBlock> list) {
        if (list == null) {
            return null;
        }

        List<HistoryContentBlock> result = new ArrayList<HistoryContentBlock>(
            list.size()
        );
        for (ChatMessage.ContentBlock contentBlock : list) {
            result.add(
                mapToHistoryBlock(contentBlock)
            );
        }

        return result;
    }
}
