/*
 * Converts between the API representation objects and the core request and metadata models of the
 * assistant. RequestMapperImpl implements the abstract methods, and the annotation's uses list
 * names AiHistoryMapper. The default methods build the request records by hand and send their
 * metadata and context resources through those abstract overloads. CodeRequest and
 * ExplainErrorRequest also carry the caller's AsyncChatResponseHandler. The inline chat path
 * builds a ChatRequest and later turns its ChatAnswer back into history message representations.
 */
package com.quabevel.core.assistantai.core;

import com.quabevel.core.assistantai.api.AssistantAiCodeRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiCommandRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiExplainErrorRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiExplainPlanRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiInlineChatRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiInlineChatResponseRepresentation;
import com.quabevel.core.assistantai.api.PlatformDescriptionRepresentation;
import com.quabevel.core.assistantai.api.PlatformMetadataRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryMessageRepresentation;
import com.quabevel.core.assistantai.api.history.ContextResourceDataRepresentation;
import com.quabevel.core.assistantai.core.history.AiHistoryMapper;
import com.quabevel.core.assistantai.core.model.ChatAnswer;
import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.ChatRequest;
import com.quabevel.core.assistantai.core.model.CodeRequest;
import com.quabevel.core.assistantai.core.model.ExplainErrorRequest;
import com.quabevel.core.assistantai.core.model.ExplainPlanRequest;
import com.quabevel.core.assistantai.core.model.PlatformDescription;
import com.quabevel.core.assistantai.core.model.PlatformMetadata;
import com.quabevel.core.assistantai.core.model.history.ContextResourceData;
import com.quabevel.core.assistantai.core.model.tool.Tool;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.mapstruct.Mapper;

/**
 * The jakarta component model and the uses list tell MapStruct to expose the mapper as an
 * injectable bean and to call AiHistoryMapper for nested history conversions.
 */
@Mapper(componentModel = "jakarta", uses = {AiHistoryMapper.class})
public interface RequestMapper {
    PlatformMetadata map(PlatformMetadataRepresentation platformMetadataRepresentation);

    PlatformDescriptionRepresentation map(PlatformDescription platformMetadata);

    // Returns null for a null collection and otherwise converts each resource in iteration order,
    // as RequestMapperImpl shows.
    Collection<ContextResourceData> map(Collection<ContextResourceDataRepresentation> contextResources);

    AssistantAiCommandRepresentation toolToAiCommand(Tool tool);

    // The chat id and code pass through unchanged. Only the metadata is converted, through an
    // abstract map overload, and that overload returns null for null input.
    default CodeRequest map(AssistantAiCodeRequestRepresentation request, AsyncChatResponseHandler responseHandler) {
        return new CodeRequest(
                request.getChatId(),
                request.getCode(),
                map(request.getMetadata()),
                responseHandler);
    }

    // The query and error text are passed as given, without checks. A null request throws
    // NullPointerException on the first getter.
    default ExplainErrorRequest map(AssistantAiExplainErrorRequestRepresentation request,
                                    AsyncChatResponseHandler responseHandlers) {
        return new ExplainErrorRequest(
                request.getChatId(),
                request.getQuery(),
                request.getError(),
                map(request.getMetadata()),
                responseHandlers
        );
    }

    // This representation exposes record-style accessors rather than getters. No response handler
    // is attached here, unlike the code and error variants.
    default ExplainPlanRequest map(AssistantAiExplainPlanRequestRepresentation request) {
        return new ExplainPlanRequest(
                request.chatId(),
                request.explainPlan(),
                request.query(),
                request.operator(),
                map(request.metadata()));
    }

    // Wraps the single inline message as one user message in an immutable list, and List.of throws
    // NullPointerException if that message is null. The first argument is fixed to null and the
    // fourth to an empty list. Context resources go through the collection overload, so null
    // resources stay null.
    default ChatRequest map(AssistantAiInlineChatRequestRepresentation request) {
        return new ChatRequest(
                null,
                List.of(ChatMessage.newUserMessage(request.message().content())),
                map(request.metadata()),
                List.of(),
                map(request.contextResources()));
    }

    // Each answer message goes through toHistoryMessage and then toRepresentation, and the
    // explicit type witness fixes the stream type to ChatHistoryMessageRepresentation. The context
    // resources are returned as passed in, not taken from the answer.
    default AssistantAiInlineChatResponseRepresentation toInlineChatResponse(
            ChatAnswer answer,
            Collection<ContextResourceDataRepresentation> contextResources,
            AiHistoryMapper historyMapper) {
        var messages = answer.messages().stream()
                .map(historyMapper::toHistoryMessage)
                .<ChatHistoryMessageRepresentation>map(historyMapper::toRepresentation)
                .collect(Collectors.toList());
        return new AssistantAiInlineChatResponseRepresentation(messages, contextResources);
    }
}
