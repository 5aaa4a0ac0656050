package com.quabevel.core.assistantai.infrastructure.llm;

import com.quabevel.core.assistantai.agentv2.api.Message;
import com.quabevel.core.assistantai.agentv2.api.Part;
import com.quabevel.core.assistantai.agentv2.api.ToolPartState;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import dev.langchain4j.agent.tool.ToolExecutionRequest;
import dev.langchain4j.data.message.AiMessage;
import dev.langchain4j.data.message.ChatMessage;
import dev.langchain4j.data.message.Content;
import dev.langchain4j.data.message.SystemMessage;
import dev.langchain4j.data.message.TextContent;
import dev.langchain4j.data.message.ToolExecutionResultMessage;
import dev.langchain4j.data.message.UserMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/// Converts our [Message] conversation history into a langchain4j [ChatMessage] list.
///
/// ### Conversion rules
///
///   - Each system prompt becomes a [SystemMessage].
///   - [Message.User] becomes a [UserMessage] with one [TextContent] per text part and
///     per resource part; a user message without such parts produces nothing.
///   - [Message.Assistant] becomes an [AiMessage]:
///
///       - Text parts are joined into the [AiMessage] text.
///       - Completed, denied and errored [Part.ToolPart]s are converted to
///         [ToolExecutionRequest]s on the [AiMessage], each followed by a
///         [ToolExecutionResultMessage].
///       - Any part that is not [Part.TextPart] or [Part.ToolPart] is silently skipped.
///
///
class LangChain4jMessageConverter {

    private static final Logger LOG = LoggerFactory.getLogger(LangChain4jMessageConverter.class);

    private final ObjectMapper objectMapper;

    LangChain4jMessageConverter(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    /// Builds the full message list from system prompts and conversation history.
    ///
    ///   - `systemPrompts` — each string becomes a separate [SystemMessage]
    ///   - `history` — user/assistant messages converted to langchain4j format
    ///
    List<ChatMessage> buildMessages(List<String> systemPrompts, List<Message> history) {
        // Order matters: system prompts come first, then history in its original order, so each
        // assistant turn's tool requests stay directly ahead of their result messages.
        List<ChatMessage> messages = new ArrayList<>();

        for (String system : systemPrompts) {
            messages.add(SystemMessage.from(system));
        }

        for (Message message : history) {
            messages.addAll(toChatMessages(message));
        }

        return messages;
    }

    /// Converts a single [Message] into zero or more langchain4j [ChatMessage]s.
    private List<ChatMessage> toChatMessages(Message message) {
        return switch (message) {
            case Message.User u -> {
                List<Content> contents = new ArrayList<>();
                // Text parts are added before resource parts, so the user's own words always lead
                // the message whatever the order of parts in the message.
                u.parts().stream()
                    .filter(Part.TextPart.class::isInstance)
                    .map(Part.TextPart.class::cast)
                    .map(tp -> (Content) TextContent.from(tp.content()))
                    .forEach(contents::add);

                u.parts().stream()
                    .filter(Part.ResourcePart.class::isInstance)
                    .map(Part.ResourcePart.class::cast)
                    .map(rp -> {
                        var mime = mimeTypeFor(rp.type());
                        var uri = rp.uri();
                        // The text block opens with blank lines, so each resource starts on its
                        // own paragraph when the model reads the contents one after another.
                        return (Content) TextContent.from("""

                            
                            Resource Uri: %s
                            Resource Mime: %s
                            Resource Content:%s""".formatted(uri, mime, rp.content()));
                    })
                    .forEach(contents::add);

                // A user message with only other part types yields nothing, rather than an empty
                // UserMessage.
                yield contents.isEmpty() ? List.of() : List.of(UserMessage.from(contents));
            }

            case Message.Assistant a -> {
                List<ChatMessage> result = new ArrayList<>();

                // Collect text parts into the AiMessage
                String text = a.parts().stream()
                    .map(p -> switch (p) {
                        case Part.TextPart tp -> tp.content();
                        // Non-text parts map to the empty string, so joining keeps only text and
                        // adds no separators between text parts.
                        default -> "";
                    })
                    .collect(Collectors.joining());

                // Convert completed/error/denied tool parts to ToolExecutionRequest
                List<ToolExecutionRequest> toolRequests = a.parts().stream()
                    .filter(p -> p instanceof Part.ToolPart tp && isTerminalToolPart(tp))
                    .map(Part.ToolPart.class::cast)
                    .map(tp -> ToolExecutionRequest.builder()
                        .id(tp.toolCallId())
                        .name(tp.name())
                        .arguments(serializeInput(tp.input()))
                        .build())
                    .toList();

                // Exactly one AiMessage is built, and only when there is text or a terminal tool
                // call; an assistant message with neither adds nothing.
                if (!text.isEmpty() && !toolRequests.isEmpty()) {
                    result.add(new AiMessage(text, toolRequests));
                } else if (!toolRequests.isEmpty()) {
                    result.add(AiMessage.from(toolRequests));
                } else if (!text.isEmpty()) {
                    result.add(AiMessage.from(text));
                }

                // Add tool execution result messages for completed/error/denied parts
                a.parts().stream()
                    .filter(p -> p instanceof Part.ToolPart tp && isTerminalToolPart(tp))
                    .map(Part.ToolPart.class::cast)
                    .forEach(tp -> result.add(
                        ToolExecutionResultMessage.from(tp.toolCallId(), tp.name(), tp.output())));

                yield List.copyOf(result);
            }
        };
    }

    /**
     * Tool parts in any other state are left out of both the requests and the results, so a
     * request is never sent without a matching result.
     */
    private static boolean isTerminalToolPart(Part.ToolPart tp) {
        return tp.state() == ToolPartState.COMPLETED
            || tp.state() == ToolPartState.DENIED
            || tp.state() == ToolPartState.ERROR;
    }

    private static String mimeTypeFor(String type) {
        // Matching ignores case, so "csv" and "Csv" both give text/csv; a null or unknown type
        // falls back to text/plain.
        return switch (type == null ? "" : type.toUpperCase(Locale.ROOT)) {
            case "CSV" -> "text/csv";
            case "JSON" -> "application/json";
            default -> "text/plain";
        };
    }

    /// Serializes a tool input map to a JSON string for [ToolExecutionRequest] arguments.
    private String serializeInput(Map<String, Object> input) {
        // If serialization fails, the call still goes through with "{}" arguments instead of
        // failing the whole conversion.
        try {
            return objectMapper.writeValueAsString(input);
        } catch (JsonProcessingException e) {
            LOG.warn("Failed to serialize tool input, using empty object", e);
            return "{}";
        }
    }
}
