package com.quabevel.core.assistantai.core.recordset;

import com.quabevel.core.assistantai.api.RecordsetAiMessage;
import com.quabevel.core.assistantai.api.RecordsetAiRequestRepresentation;
import com.quabevel.core.assistantai.api.RecordsetAiService;
import com.quabevel.core.assistantai.api.ValueValidationMode;
import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.PublicAiService;
import com.quabevel.core.assistantai.core.model.ChatRequest;
import com.quabevel.core.assistantai.core.model.ChatRole;
import com.quabevel.core.assistantai.core.prompts.Context;
import com.quabevel.core.assistantai.core.recordset.prompt.CsvPromptBuilder;
import com.quabevel.pro.dataio.api.DataIOException;
import com.quabevel.pro.dataio.api.RecordReader;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.processor.api.FileProcessorService;
import com.quabevel.pro.processor.api.reader.CsvRecordReader;
import com.fasterxml.jackson.databind.ObjectMapper;

import dev.langchain4j.data.message.AiMessage;
import dev.langchain4j.data.message.ChatMessage;
import dev.langchain4j.data.message.SystemMessage;
import dev.langchain4j.data.message.UserMessage;
import dev.langchain4j.model.chat.request.json.JsonSchema;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link RecordsetAiService} implementation that prefers each platform's
 * structured-output mode (resolved through
 * {@link StructuredOutputCapability}) and falls back to a
 * CSV-prompt, CSV-response transport when the platform does not open a
 * structured session for the active model.
 *
 * <p>Capability detection is delegated to the discovered
 * {@link PublicAiService}; the same instance drives the actual chat call
 * on both paths.
 */
@Singleton
public class Langchain4jRecordsetAiService implements RecordsetAiService {

    private static final Logger log = LoggerFactory.getLogger(Langchain4jRecordsetAiService.class);

    /**
     * Batch size used by {@link CsvRecordReader} /
     * {@link JsonRowsRecordReader} when reading the materialised LLM
     * response.
     */
    private static final int DEFAULT_BATCH_SIZE = 1_000;

    /**
     * System preamble injected ahead of user messages on structured-output
     * (JSON) chat sessions. Pairs with the JSON Schema produced by
     * {@link RecordSchemaJsonSchemaMapper}; reinforces the "no markdown / no
     * prose" contract and pins down the rule that an empty value is not a
     * missing value.
     *
     * <p>A mode-specific value contract is appended after a blank line
     * (see {@link #structuredSystemHint}).
     */
    private static final String STRUCTURED_SYSTEM_HINT_BASE = """
            Return a single JSON object matching the provided schema, with the data rows under the 'rows' key.
            Do not include explanations, markdown, or any text outside the JSON object.

            An empty value is NOT a missing value:
            - The empty string "" and whitespace-only strings such as " " are real, non-null values. Emit them verbatim as JSON string literals (e.g. {"note": ""}). Never substitute null for them.
            - The number 0 and the boolean false are likewise real values — never replace them with null.
            - Use JSON null ONLY when a value is genuinely absent or unknown in the source.
            """;

    /**
     * LENIENT value contract: prefer a faithful best-effort conversion of the
     * source to its declared column type over an error or a null, report
     * genuine ambiguity (incompatible plausible readings) via the top-level
     * {@code "error"} field instead of silently picking one, reserve null for
     * values with no reasonable conversion (including values the JSON wire
     * format cannot carry, such as NaN/Infinity), and never fabricate.
     * Used for every mode other than {@link ValueValidationMode#STRICT}.
     */
    private static final String LENIENT_VALUE_CONTRACT = """
            Convert source values to their declared column types using your best judgment: prefer a faithful conversion (for example 'January 15, 2025' becomes 2025-01-15 for a DATE column, '$1,234.50' becomes 1234.50 for a numeric column) over null, and complete under-specified values with conventional defaults. Never invent values that have no basis in the source, and never silently resolve genuine ambiguity: when several incompatible readings of a value are plausible and nothing in the source disambiguates them (for example a two-digit-year date for a DATE column), report it via the top-level 'error' field instead of picking one. Use null only when no reasonable value exists; this includes values the JSON wire format cannot carry, such as NaN or Infinity for a numeric column — emit null for them, never an error. Set the top-level 'error' field only when a value is genuinely ambiguous or the request as a whole cannot be satisfied; otherwise set 'error' to null.""";

    /**
     * STRICT value contract: never fabricate — an incomplete/ambiguous source
     * value, a non-representable value, or an empty value requested for a
     * non-STRING column means an empty {@code "rows"} array plus an
     * {@code "error"} explanation, never an invented value and never a
     * null substitution. Used for {@link ValueValidationMode#STRICT}.
     */
    private static final String STRICT_VALUE_CONTRACT = """
            If a value exists but cannot be represented in its declared column type (for example a numeric value for a TIME column), do not fabricate a value and do not use null. Instead return an empty 'rows' array and set the top-level 'error' field to a short explanation. The same rule applies when:
            - a requested value is incomplete or ambiguous for its declared type (for example a year-only value or a two-digit-year date for a DATE column) — never invent missing components and never silently pick one of several possible interpretations;
            - an "empty" value is requested for a non-string column — only STRING columns can hold an empty value; for numbers, booleans, dates, and times report it via 'error' instead of substituting null.
            When every row can be produced faithfully, set 'error' to null.""";

    /**
     * Mode-specific retry guidance passed to {@code RetryingRecordsetReader}
     * for JSON sessions: what to do when the retry feedback names a
     * value/type problem.
     */
    private static final String LENIENT_JSON_RETRY_GUIDANCE = "If the failure "
            + "is because a source value does not fit its declared column type, convert it to the "
            + "closest faithful value of that type; use null only when no reasonable conversion exists.";

    /**
     * Used when the validation mode is STRICT. Retry feedback must then lead to an empty 'rows'
     * array plus an 'error' text, never a guessed or null value, which matches
     * STRICT_VALUE_CONTRACT.
     */
    private static final String STRICT_JSON_RETRY_GUIDANCE = "If the failure "
            + "is because a source value cannot be represented in its declared column type, do not "
            + "guess and do not substitute null — return an empty 'rows' array and set the top-level "
            + "'error' field to a short explanation.";

    /**
     * Every injected platform service. findService picks the first one whose canHandle accepts the
     * platform, so when two services claim the same platform, the set's iteration order decides
     * which one wins.
     */
    private final Set<PublicAiService> aiServices;
    private final AssistantAiPreferenceService preferenceService;
    private final RecordSchemaJsonSchemaMapper schemaMapper;
    private final ObjectMapper objectMapper;
    private final FileProcessorService fileProcessorService;

    @Inject
    public Langchain4jRecordsetAiService(
            Set<PublicAiService> aiServices,
            AssistantAiPreferenceService preferenceService,
            RecordSchemaJsonSchemaMapper schemaMapper,
            ObjectMapper objectMapper,
            FileProcessorService fileProcessorService) {
        this.aiServices = aiServices;
        this.preferenceService = preferenceService;
        this.schemaMapper = schemaMapper;
        this.objectMapper = objectMapper;
        this.fileProcessorService = fileProcessorService;
    }

    @Override
    public RecordReader chatRecordset(RecordsetAiRequestRepresentation request) {
        // A non-blank per-request platform overrides the preferred active platform. A null or
        // blank value falls back to the preference.
        var platform = resolvePlatform(request.aiPlatform());
        var aiService = findService(platform);
        // The request fails early here because no registered service handles the resolved
        // platform.
        if (aiService == null) {
            throw new IllegalStateException(
                    "AI Assistant is not configured. Please configure an AI Assistant provider in Preferences/Settings.");
        }

        // Try the structured-output path first; the service may decline to
        // open a session for the active model, in which case CSV is used.
        if (aiService instanceof StructuredOutputCapability capability) {
            // The schema is built before the capability check. The service needs it to decide
            // whether it can open a session, so it is built even when the CSV path ends up being
            // used.
            var jsonSchema = schemaMapper.toResponseSchema(request.outputSchema());
            var session = capability.openStructuredSession(jsonSchema);
            if (session.isPresent()) {
                return chatRecordsetAsJson(request, session.get());
            }
        }

        // This line is reached when the service lacks StructuredOutputCapability, or when it has
        // it but returned an empty session.
        log.debug(
                "Platform '{}' has no structured-output support for the active model; using CSV transport",
                platform);
        return chatRecordsetAsCsv(request, aiService);
    }

    /**
     * This is the JSON transport. The mode-specific system hint is placed first, ahead of the
     * caller's messages, and the same session is reused for every retry through
     * RetryingRecordsetReader.
     */
    private RecordReader chatRecordsetAsJson(
            RecordsetAiRequestRepresentation request,
            StructuredOutputCapability.StructuredChatSession session) {
        var validationMode = request.validationMode();
        var messages = new ArrayList<ChatMessage>();
        // The hint must come before the user messages so that the value contract frames the
        // request. STRICT selects the refusal contract, and every other mode selects the lenient
        // one.
        messages.add(SystemMessage.from(structuredSystemHint(validationMode)));
        request.messages().stream()
                .map(Langchain4jRecordsetAiService::toChatMessage)
                .forEach(messages::add);

        // Declared column types used locally to parse the JSON rows.
        var schema = request.outputSchema().toRecordSchema();
        // The first call is made eagerly, here. A provider failure is therefore thrown from
        // chatRecordset, not from the returned reader.
        var rawJson = session.invoke(messages);
        return new RetryingRecordsetReader(
                messages,
                session::invoke,
                raw -> openJsonRowsReader(raw, schema, validationMode),
                rawJson,
                jsonRetryGuidance(validationMode));
    }

    /**
     * This is the base text plus a blank-line separator plus the contract. The base text ends in a
     * newline, so the added "\n" produces the blank line.
     */
    private static String structuredSystemHint(ValueValidationMode validationMode) {
        var valueContract = (validationMode == ValueValidationMode.STRICT)
                ? STRICT_VALUE_CONTRACT
                : LENIENT_VALUE_CONTRACT;
        return STRUCTURED_SYSTEM_HINT_BASE + "\n" + valueContract;
    }

    /**
     * Any mode other than STRICT, including ones added later, gets the lenient guidance.
     */
    private static String jsonRetryGuidance(ValueValidationMode validationMode) {
        return (validationMode == ValueValidationMode.STRICT)
                ? STRICT_JSON_RETRY_GUIDANCE
                : LENIENT_JSON_RETRY_GUIDANCE;
    }

    /**
     * This is the CSV fallback. Here the system prompt goes through the Context, not the message
     * list, so the messages contain only what the caller sent.
     */
    private RecordReader chatRecordsetAsCsv(
            RecordsetAiRequestRepresentation request,
            PublicAiService aiService) {
        // The CSV system prompt is built from the schema and validation mode
        // and passed as context rather than as a chat message.
        var systemPrompt = CsvPromptBuilder.build(
                request.outputSchema(),
                request.validationMode());
        // The same context object is reused for the first call and every retry.
        var context = Context.builder().build().addTextBlock(systemPrompt);
        var schema = request.outputSchema().toRecordSchema();

        var messages = new ArrayList<ChatMessage>();
        request.messages().stream()
                .map(Langchain4jRecordsetAiService::toChatMessage)
                .forEach(messages::add);

        // The response has its leading whitespace removed inside invokeProviderChat. The first
        // call is made eagerly, as on the JSON path.
        var rawCsv = invokeProviderChat(messages, aiService, context);
        return new RetryingRecordsetReader(
                messages,
                msgs -> invokeProviderChat(msgs, aiService, context),
                raw -> openCsvReader(raw, schema),
                rawCsv,
                "");
    }

    /**
     * Code fences are stripped before parsing. An IOException is logged together with the full raw
     * response and then rethrown as DataIOException, keeping the cause.
     */
    private RecordReader openJsonRowsReader(String rawJson, RecordSchema schema, ValueValidationMode validationMode) {
        try {
            return new JsonRowsRecordReader(
                    objectMapper,
                    new ByteArrayInputStream(stripCodeFences(rawJson).getBytes(StandardCharsets.UTF_8)),
                    schema,
                    validationMode,
                    DEFAULT_BATCH_SIZE);
        } catch (IOException e) {
            // Include the raw response so what the model actually emitted
            // is visible in the log.
            log.error("Failed to construct JSON rows reader from AI response. Raw response:\n{}", rawJson, e);
            throw new DataIOException("Failed to construct JSON rows reader from AI response", e);
        }
    }

    private RecordReader openCsvReader(String rawCsv, RecordSchema schema) {
        // stripLeading is still needed after the fence strip because stripCodeFences returns the
        // unmodified input when no fence is found. Leading blank lines would then reach the CSV
        // header.
        var stripped = stripCodeFences(rawCsv).stripLeading();
        return new CsvRecordReader(
                fileProcessorService,
                new ByteArrayInputStream(stripped.getBytes(StandardCharsets.UTF_8)),
                schema,
                DEFAULT_BATCH_SIZE);
    }

    /**
     * Strips a single leading-and-trailing markdown code fence
     * (<code>```</code> or <code>```lang\n</code>) if present, otherwise
     * returns the input unchanged.
     *
     * <p>This is a defensive workaround for models that occasionally
     * wrap their output in markdown despite the system prompt
     * forbidding it; the value they meant to return is the
     * contents of the fence. Anything after the last fence (like
     * trailing “Would you like any caveats…?” prose) is dropped.
     *
     * <p>If the fence is unclosed, it returns the input unchanged rather
     * than guess at where the intended content ends. The follow-up parse
     * step will surface a clean error instead of silently losing data.
     */
    private static String stripCodeFences(String text) {
        // Fence detection runs on the stripped copy, but every "no change" exit returns the
        // original text, not the trimmed one.
        var trimmed = text.strip();
        if (!trimmed.startsWith("```")) {
            return text;
        }

        // A fence with no newline after it, such as "```rows```" on a single line, is left
        // unchanged.
        var firstNewline = trimmed.indexOf('\n');
        if (firstNewline < 0) {
            return text;
        }

        // This drops the opening fence line together with any language tag. For example,
        // "```json\n{...}\n```" becomes "{...}\n```".
        var withoutOpening = trimmed.substring(firstNewline + 1);

        // lastIndexOf, not indexOf, is used so that a fence appearing inside the content does not
        // cut it short. Only text after the final fence is discarded.
        var lastFence = withoutOpening.lastIndexOf("```");
        if (lastFence < 0) {
            return text;
        }

        return withoutOpening.substring(0, lastFence).strip();
    }

    /**
     * An override made only of whitespace counts as absent.
     */
    private String resolvePlatform(@Nullable String override) {
        if (override != null && !override.isBlank()) {
            return override;
        }
        return preferenceService.getActivePlatform();
    }

    private @Nullable PublicAiService findService(String platform) {
        return aiServices.stream()
                .filter(s -> s.canHandle(platform))
                .findFirst()
                .orElse(null);
    }

    /**
     * Bridges the langchain4j message types back to the
     * {@link PublicAiService#chatWithContext(Context, ChatRequest)} round-
     * trip used by the CSV fallback path, returning the text of the last
     * message without leading whitespace.
     */
    private static String invokeProviderChat(
            List<ChatMessage> langchainMessages,
            PublicAiService aiService,
            Context context) {
        // The langchain4j messages are mapped back to the platform's own ChatMessage. Any other
        // message type throws IllegalArgumentException.
        List<com.quabevel.core.assistantai.core.model.ChatMessage> history =
                langchainMessages.stream()
                        .map(Langchain4jRecordsetAiService::toCynerixMessage)
                        .toList();
        var chatRequest = new ChatRequest(history);
        var response = aiService.chatWithContext(context, chatRequest);
        // Only the last message of the response is used. Stripping leading whitespace keeps the
        // CSV header on the first line.
        return response.lastMessage().text().stripLeading();
    }

    private static com.quabevel.core.assistantai.core.model.ChatMessage toCynerixMessage(ChatMessage message) {
        // One timestamp is taken per converted message. The user-message factory does not receive
        // it.
        var now = System.currentTimeMillis();
        if (message instanceof SystemMessage s) {
            return com.quabevel.core.assistantai.core.model.ChatMessage.newSystemMessage(
                    s.text(), now);
        }
        if (message instanceof UserMessage u) {
            // singleText is used here, so only user messages holding a single text are expected.
            return com.quabevel.core.assistantai.core.model.ChatMessage.newUserMessage(u.singleText());
        }
        if (message instanceof AiMessage a) {
            // The platform's ASSISTANT constructor is called directly with the flag false.
            return new com.quabevel.core.assistantai.core.model.ChatMessage(
                    a.text(),
                    ChatRole.ASSISTANT,
                    false,
                    now);
        }
        throw new IllegalArgumentException("Unsupported chat message type: " + message.getClass());
    }

    private static ChatMessage toChatMessage(RecordsetAiMessage message) {
        // Role matching ignores case under ROOT, so "System" and "SYSTEM" both match. Any unknown
        // or other role falls through to a user message.
        return switch (message.role().toLowerCase(Locale.ROOT)) {
            case "system" -> SystemMessage.from(message.content());
            case "assistant" -> AiMessage.from(message.content());
            default -> UserMessage.from(message.content());
        };
    }
}
