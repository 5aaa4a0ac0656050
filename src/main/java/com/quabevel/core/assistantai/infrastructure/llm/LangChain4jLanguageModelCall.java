package com.quabevel.core.assistantai.infrastructure.llm;

import com.quabevel.core.assistantai.agentv2.api.LanguageModelCall;
import com.quabevel.core.assistantai.agentv2.api.LoopSignal;
import com.quabevel.core.assistantai.agentv2.api.OutputSchema;
import com.quabevel.core.assistantai.agentv2.api.StreamingController;
import com.quabevel.core.assistantai.agentv2.api.Tool;
import com.quabevel.core.assistantai.agentv2.api.ToolDefinition;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.exceptions.TerminalQuabevelRuntimeException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import dev.langchain4j.agent.tool.ToolExecutionRequest;
import dev.langchain4j.agent.tool.ToolSpecification;
import dev.langchain4j.data.message.ChatMessage;
import dev.langchain4j.data.message.TextContent;
import dev.langchain4j.data.message.UserMessage;
import dev.langchain4j.exception.AuthenticationException;
import dev.langchain4j.exception.ContentFilteredException;
import dev.langchain4j.exception.HttpException;
import dev.langchain4j.exception.InternalServerException;
import dev.langchain4j.exception.InvalidRequestException;
import dev.langchain4j.exception.LangChain4jException;
import dev.langchain4j.exception.ModelNotFoundException;
import dev.langchain4j.exception.NonRetriableException;
import dev.langchain4j.exception.RateLimitException;
import dev.langchain4j.exception.RetriableException;
import dev.langchain4j.exception.TimeoutException;
import dev.langchain4j.model.chat.request.ChatRequest;
import dev.langchain4j.model.chat.request.ResponseFormat;
import dev.langchain4j.model.chat.request.ResponseFormatType;
import dev.langchain4j.model.chat.request.json.JsonArraySchema;
import dev.langchain4j.model.chat.request.json.JsonBooleanSchema;
import dev.langchain4j.model.chat.request.json.JsonEnumSchema;
import dev.langchain4j.model.chat.request.json.JsonIntegerSchema;
import dev.langchain4j.model.chat.request.json.JsonNumberSchema;
import dev.langchain4j.model.chat.request.json.JsonObjectSchema;
import dev.langchain4j.model.chat.request.json.JsonSchema;
import dev.langchain4j.model.chat.request.json.JsonSchemaElement;
import dev.langchain4j.model.chat.request.json.JsonStringSchema;
import dev.langchain4j.model.chat.response.ChatResponse;
import dev.langchain4j.model.chat.response.CompleteToolCall;
import dev.langchain4j.model.chat.response.PartialResponse;
import dev.langchain4j.model.chat.response.PartialResponseContext;
import dev.langchain4j.model.chat.response.PartialThinking;
import dev.langchain4j.model.chat.response.PartialThinkingContext;
import dev.langchain4j.model.chat.response.PartialToolCall;
import dev.langchain4j.model.chat.response.PartialToolCallContext;
import dev.langchain4j.model.chat.response.StreamingChatResponseHandler;
import dev.langchain4j.model.chat.response.StreamingHandle;
import dev.langchain4j.model.output.FinishReason;
import dev.langchain4j.model.output.TokenUsage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link LanguageModelCall} implementation backed by LangChain4j's streaming API.
 *
 * <p>Bridges {@link StreamingChatResponseHandler} callbacks into the
 * {@link StreamingController} callback model expected by the agent loop.
 */
class LangChain4jLanguageModelCall implements LanguageModelCall {

    private static final Logger LOG = LoggerFactory.getLogger(LangChain4jLanguageModelCall.class);

    /** Static instance used only to extract human-readable messages from HTTP response bodies on error. */
    private static final ObjectMapper PROVIDER_JSON_EXTRACTOR = new ObjectMapper();

    private final StreamingChatModels models;
    private final StreamingChatModelExt model;
    /**
     * Held as a builder, not a built request, so withStructuredOutput can build it to read its
     * messages and derive a new request.
     */
    private final ChatRequest.Builder chatRequest;
    private final ObjectMapper objectMapper;
    private final long contextWindowTokens;
    private final boolean supportsToolUse;

    LangChain4jLanguageModelCall(StreamingChatModels models,
                                  ChatRequest.Builder chatRequest,
                                  ObjectMapper objectMapper,
                                  long contextWindowTokens,
                                  boolean supportsToolUse) {
        // The public constructor always starts on the primary model; only withStructuredOutput
        // switches to the structured-output model.
        this(models, models.primary(), chatRequest, objectMapper, contextWindowTokens, supportsToolUse);
    }

    private LangChain4jLanguageModelCall(StreamingChatModels models,
                                          StreamingChatModelExt model,
                                          ChatRequest.Builder chatRequest,
                                          ObjectMapper objectMapper,
                                          long contextWindowTokens,
                                          boolean supportsToolUse) {
        this.models = models;
        this.model = model;
        this.chatRequest = chatRequest;
        this.objectMapper = objectMapper;
        this.contextWindowTokens = contextWindowTokens;
        this.supportsToolUse = supportsToolUse;
    }

    // -------------------------------------------------------------------------
    // Static helpers
    // -------------------------------------------------------------------------

    /** Converts a framework-neutral {@link ToolDefinition} to a LangChain4j {@link ToolSpecification}. */
    static ToolSpecification toToolSpecification(ToolDefinition def) {
        return ToolSpecification.builder()
                .name(def.name())
                .description(def.description())
                .parameters(buildObjectSchema(def.parameters()))
                .build();
    }

    /**
     * Recursively converts a JSON schema map to a LangChain4j {@link JsonObjectSchema}.
     *
     * <p>Handles: string (with enum), integer, number, boolean, array (with items), object (nested).
     *
     * <p>Expected structure:
     * <pre>{@code
     * {"properties": {"fieldName": {"type": "string", "description": "..."}, ...},
     *  "required": ["fieldName", ...]}
     * }</pre>
     */
    private static JsonObjectSchema buildObjectSchema(Map<String, Object> schema) {
        // A schema with no "properties" or "required" key yields an empty object schema instead of
        // failing.
        @SuppressWarnings("unchecked")
        Map<String, Object> properties = (Map<String, Object>) schema.getOrDefault("properties", Map.of());
        @SuppressWarnings("unchecked")
        List<String> required = (List<String>) schema.getOrDefault("required", List.of());

        var builder = JsonObjectSchema.builder();
        // Each property value is cast to a map unchecked; a non-map value fails here with a
        // ClassCastException.
        properties.forEach((name, propDef) -> builder.addProperty(name, buildSchemaElement((Map<String, Object>) propDef)));
        // The required list is passed only when non-empty, so an absent or empty list leaves the
        // builder's default untouched.
        if (!required.isEmpty()) {
            builder.required(required.toArray(String[]::new));
        }
        return builder.build();
    }

    /**
     * Converts a single-property JSON schema map to a LangChain4j {@link JsonSchemaElement}.
     */
    @SuppressWarnings("unchecked")
    private static JsonSchemaElement buildSchemaElement(Map<String, Object> prop) {
        // A property with no "type" makes the switch below throw a NullPointerException, since
        // switching on a null String is not allowed.
        String type = (String) prop.get("type");
        String description = (String) prop.getOrDefault("description", "");
        return switch (type) {
            // A string with an "enum" key becomes an enum schema; its values are cast to a list of
            // strings without checking.
            case "string" -> prop.containsKey("enum")
                    ? JsonEnumSchema.builder()
                            .enumValues((List<String>) prop.get("enum"))
                            .description(description)
                            .build()
                    : JsonStringSchema.builder().description(description).build();
            case "integer" -> JsonIntegerSchema.builder().description(description).build();
            case "number"  -> JsonNumberSchema.builder().description(description).build();
            case "boolean" -> JsonBooleanSchema.builder().description(description).build();
            case "array" -> {
                // Item schemas recurse, so nested arrays such as an array of arrays of integers
                // convert level by level.
                Map<String, Object> items = (Map<String, Object>) prop.get("items");
                JsonSchemaElement itemSchema = items != null
                        ? buildSchemaElement(items)
                        : JsonStringSchema.builder().build(); // defensive default
                yield JsonArraySchema.builder().items(itemSchema).description(description).build();
            }
            // Nested objects reuse buildObjectSchema, so their own "properties" and "required"
            // keys are honoured.
            case "object" -> buildObjectSchema(prop);
            // Any unrecognised type, such as "null", is sent to the model as a plain string with
            // its description kept.
            default -> JsonStringSchema.builder().description(description).build(); // safe default
        };
    }

    // -------------------------------------------------------------------------
    // LanguageModelCall
    // -------------------------------------------------------------------------

    @Override
    public void chatStreaming(StreamingController controller) {
        // All callbacks below check controller.isAborted() first, so nothing more is forwarded
        // once the controller aborts.
        model.chatExt(chatRequest, new StreamingChatResponseHandler() {

            @Override
            public void onPartialResponse(PartialResponse partialResponse, PartialResponseContext context) {
                // On abort the stream is cancelled and the stop is reported with zero token
                // counts, since usage is not yet known.
                if (cancelHandleIfAborted(context.streamingHandle())) {
                    controller.onFinished(LoopSignal.STOP, 0, 0, 0, 0, 0.0);
                    return;
                }
                controller.onTextDelta(partialResponse.text());
            }

            @Override
            public void onPartialThinking(PartialThinking partialThinking, PartialThinkingContext context) {
                if (cancelHandleIfAborted(context.streamingHandle())) {
                    controller.onFinished(LoopSignal.STOP, 0, 0, 0, 0, 0.0);
                    return;
                }
                controller.onThinkingDelta(partialThinking.text());
            }

            @Override
            public void onPartialToolCall(PartialToolCall partialToolCall, PartialToolCallContext context) {
                // Partial tool calls are not forwarded; only an abort is reported here.
                if (cancelHandleIfAborted(context.streamingHandle())) {
                    // Unlike the text and thinking callbacks, nothing is forwarded when not
                    // aborted.
                    controller.onFinished(LoopSignal.STOP, 0, 0, 0, 0, 0.0);
                }
            }

            @Override
            public void onCompleteToolCall(CompleteToolCall toolCall) {
                // An aborted controller drops the tool call silently; the stop is reported by
                // another callback.
                if (controller.isAborted()) return;
                var req = toolCall.toolExecutionRequest();
                controller.onToolCallRequested(req.id(), req.name(), parseArguments(req.arguments()));
            }

            @Override
            public void onCompleteResponse(ChatResponse response) {
                // A response that finishes after an abort still reports STOP with zero usage,
                // ignoring its finish reason and token counts.
                if (controller.isAborted()) {
                    controller.onFinished(LoopSignal.STOP, 0, 0, 0, 0, 0.0);
                    return;
                }
                var finishReason = response.metadata().finishReason();
                // LENGTH means the output hit its token limit, so the loop is told to compact
                // instead of stopping.
                LoopSignal signal = switch (finishReason) {
                    case TOOL_EXECUTION -> LoopSignal.TOOL_CALLS;
                    case LENGTH        -> LoopSignal.compactOverflow();
                    default            -> LoopSignal.STOP;
                };
                var tokenUsage = response.metadata().tokenUsage();
                // Missing usage or counts default to 0, so a provider that omits usage still
                // finishes normally.
                long inputTokens = tokenUsage != null && tokenUsage.inputTokenCount() != null
                        ? tokenUsage.inputTokenCount() : 0;
                long outputTokens = tokenUsage != null && tokenUsage.outputTokenCount() != null
                        ? tokenUsage.outputTokenCount() : 0;
                // The last three usage arguments are always 0 or 0.0 here; only input and output
                // tokens are filled in.
                controller.onFinished(signal, inputTokens, outputTokens, 0, 0, 0.0);
            }

            @Override
            public void onError(Throwable error) {
                // Every error is translated to an QuabevelRuntimeException; the original is kept as
                // its cause.
                controller.onError(mapError(error));
            }

            /**
             * Cancels {@code handle} and returns {@code true} if the controller has been aborted.
             * The caller then reports the stop to the controller and returns.
             *
             * <p>The handle is only cancelled if it is not cancelled already.
             */
            private boolean cancelHandleIfAborted(StreamingHandle handle) {
                if (!controller.isAborted()) return false;
                if (!handle.isCancelled()) {
                    handle.cancel();
                }
                return true;
            }
        });
    }

    @Override
    public long contextWindowTokens() {
        return contextWindowTokens;
    }

    /**
     * Returns a new {@link LanguageModelCall} whose request has been configured for structured output.
     *
     * <p>If the provider does not support tool use, the current call is returned unchanged.
     * Otherwise the behaviour depends on the {@link StreamingChatModelExt#structuredOutput()} mode of the
     * model returned by {@link StreamingChatModels#structuredOutput()}:
     *
     * <ul>
     *   <li>{@code NATIVE} — the schema is set via {@link ChatRequest.Builder#responseFormat}.
     *       The {@link JsonSchemaElement} is derived via {@link Tool#toRawObjectSchema}.</li>
     *   <li>{@code TOOL} — a synthetic tool named {@code "structured_output"} is registered
     *       and a user message instructing the model to call it is appended.</li>
     *   <li>any other mode — only the messages are copied; no schema is applied.</li>
     * </ul>
     */
    @Override
    public LanguageModelCall withStructuredOutput(OutputSchema.Root schema) {
        // Without tool use the schema is ignored and this same call, on the primary model, is
        // returned.
        if (!supportsToolUse) return this;
        var structuredModel = models.structuredOutput();
        var req = chatRequest.build();
        var structuredRequest = new ChatRequest.Builder();
        // important to have 'copy'
        var messages = new ArrayList<>(req.messages());
        switch (structuredModel.structuredOutput()) {
            case NATIVE -> {
                // The cast requires the root schema to be an OutputSchema.Obj; any other root kind
                // throws here.
                JsonSchemaElement rootElement = buildObjectSchema(Tool.toRawObjectSchema((OutputSchema.Obj) schema));
                JsonSchema jsonSchema = JsonSchema.builder().rootElement(rootElement).build();
                ResponseFormat.Builder responseFormatBuilder = ResponseFormat.builder()
                        .type(ResponseFormatType.JSON)
                        .jsonSchema(jsonSchema);
                structuredRequest.responseFormat(responseFormatBuilder.build());
            }
            case TOOL -> {
                // The leading blank line and "---" separate this instruction from earlier content
                // in the conversation.
                messages.add(new UserMessage(new TextContent("""
                        
                        ---
                        
                        You are obliged to call '%s' tool
                        """.formatted("structured_output"))));
                Tool tool = Tool.structuredOutput(schema);
                ToolSpecification toolSpec = toToolSpecification(tool.definition());
                // Only the synthetic tool is set, so the request's original tools are not carried
                // over into the structured call.
                structuredRequest.toolSpecifications(List.of(toolSpec));
            }
            default -> {}
        }
        // The new request carries only messages and the structured settings; other options of the
        // original builder are not copied.
        structuredRequest.messages(messages);
        return new LangChain4jLanguageModelCall(models, structuredModel, structuredRequest, objectMapper, contextWindowTokens, supportsToolUse);
    }

    // -------------------------------------------------------------------------
    // Private helpers
    // -------------------------------------------------------------------------

    /**
     * Maps a LangChain4j error to an QuabevelRuntimeException.
     *
     * <p>NonRetriableException subtypes are terminal failures → {@link TerminalQuabevelRuntimeException}.
     * RetriableException subtypes are transient → plain {@link QuabevelRuntimeException}.
     * Provider-specific messages extracted from the underlying HTTP response body are appended
     * to both kinds.
     */
    private static QuabevelRuntimeException mapError(Throwable error) {
        // Terminal is checked first, so an error that is non-retriable is never reported as
        // transient.
        if (error instanceof NonRetriableException) {
            LOG.error("Terminal LLM error", error);
            return new TerminalQuabevelRuntimeException(terminalMessage(error), error);
        }
        if (error instanceof RetriableException) {
            LOG.warn("Transient LLM error", error);
            return new QuabevelRuntimeException(transientMessage(error), error);
        }
        // Other LangChain4j errors get a generic message with no HTTP detail appended.
        if (error instanceof LangChain4jException) {
            LOG.warn("LLM error", error);
            return new QuabevelRuntimeException("AI service error", error);
        }
        LOG.error("Unexpected error during LLM call", error);
        return new QuabevelRuntimeException("AI service error", error);
    }

    private static String terminalMessage(Throwable error) {
        String base = switch (error) {
            case AuthenticationException ignored -> "AI service authentication failed — check your API key configuration";
            case ModelNotFoundException ignored  -> "AI model not found or not accessible";
            case ContentFilteredException ignored -> "Response blocked by AI service content policy";
            case InvalidRequestException ignored  -> "AI service rejected the request as invalid";
            default -> "AI service error";
        };
        return enrich(base, error);
    }

    private static String transientMessage(Throwable error) {
        String base = switch (error) {
            case RateLimitException ignored       -> "AI service rate limit exceeded, please try again later";
            case InternalServerException ignored   -> "AI service is temporarily unavailable";
            case TimeoutException ignored          -> "AI service request timed out";
            default                                -> "AI service temporarily unavailable";
        };
        return enrich(base, error);
    }

    /**
     * When the error carries an {@link HttpException} as its cause, appends the provider-specific
     * message extracted from the response body to {@code base}, or the HTTP status if no message
     * could be extracted.
     */
    private static String enrich(String base, Throwable error) {
        // Only a direct HttpException cause is examined; one nested deeper is not found.
        if (error.getCause() instanceof HttpException http) {
            String providerMsg = extractProviderMessage(http.getMessage());
            if (!providerMsg.isBlank()) {
                return base + ": " + providerMsg;
            }
            // Falls back to the status code when the body gave no message, for example "AI model
            // not found or not accessible (HTTP 404)".
            return base + " (HTTP " + http.statusCode() + ")";
        }
        return base;
    }

    /**
     * Extracts the human-readable error message from a provider JSON response body.
     * Handles three shapes:
     * <pre>
     * {"error": {"message": "…"}}
     * {"message": "…"}
     * {"error": "…"}
     * </pre>
     * Returns an empty string when the body is absent, blank, or not recognised.
     */
    private static String extractProviderMessage(String body) {
        if (body == null || body.isBlank()) return "";
        try {
            // The exception message is parsed as the response body; non-JSON text lands in the
            // catch and yields "".
            var root = PROVIDER_JSON_EXTRACTOR.readTree(body);
            var msg = root.path("error").path("message");
            // Shapes are tried in order: nested error.message, then top-level message, then error
            // as a string.
            if (msg.isTextual()) return msg.asText();
            msg = root.path("message");
            if (msg.isTextual()) return msg.asText();
            msg = root.path("error");
            return msg.isTextual() ? msg.asText() : "";
        } catch (Exception e) {
            LOG.info("Cannot extract provider error message from HTTP response body: {}", body, e);
            return "";
        }
    }

    private Map<String, Object> parseArguments(String arguments) {
        // Tools requested with no arguments receive an empty map.
        if (arguments == null || arguments.isBlank()) return Map.of();
        try {
            return objectMapper.readValue(arguments, new TypeReference<Map<String, Object>>() {});
        } catch (Exception e) {
            LOG.warn("Failed to parse tool arguments: {}", arguments, e);
            // Unparseable arguments are passed on under the single key "raw" so the tool sees the
            // text rather than the call failing.
            return Map.of("raw", arguments);
        }
    }

}
