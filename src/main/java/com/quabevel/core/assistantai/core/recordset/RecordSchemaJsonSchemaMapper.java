package com.quabevel.core.assistantai.core.recordset;

import com.quabevel.core.assistantai.api.RecordsetAiColumn;
import com.quabevel.core.assistantai.api.RecordsetAiSchema;
import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.dataio.api.RecordValueType;

import dev.langchain4j.model.chat.request.json.JsonAnyOfSchema;
import dev.langchain4j.model.chat.request.json.JsonArraySchema;
import dev.langchain4j.model.chat.request.json.JsonBooleanSchema;
import dev.langchain4j.model.chat.request.json.JsonIntegerSchema;
import dev.langchain4j.model.chat.request.json.JsonNullSchema;
import dev.langchain4j.model.chat.request.json.JsonNumberSchema;
import dev.langchain4j.model.chat.request.json.JsonObjectSchema;
import dev.langchain4j.model.chat.request.json.JsonSchema;
import dev.langchain4j.model.chat.request.json.JsonSchemaElement;
import dev.langchain4j.model.chat.request.json.JsonStringSchema;

import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.annotation.Nullable;

/**
 * Maps a {@link RecordsetAiSchema} to the JSON Schema used for
 * structured-output chat sessions.
 *
 * <ul>
 *   <li>Top-level {@code object} only.</li>
 *   <li>Has a {@code "rows"} array property whose {@code items} are objects.</li>
 *   <li>Every column is a property of the row object and listed in its
 *       {@code required} array; nullable columns are encoded as an
 *       {@code anyOf} union with a null schema.</li>
 *   <li>The top-level envelope also has a required {@code "error"} property —
 *       a nullable STRING — that the model sets only when the request cannot
 *       be satisfied faithfully.</li>
 * </ul>
 *
 * <p>Leaf types express the <em>shape</em> of each column (integer vs string
 * vs number). Format-specific constraints (timestamp pattern, decimal
 * precision and scale) are not expressed as schema keywords; they live in the
 * per-column {@code description} prose.
 */
@Singleton
public class RecordSchemaJsonSchemaMapper {

    /**
     * The property name under which the LLM-produced row collection is
     * wrapped in the JSON envelope.
     */
    public static final String ROWS_PROPERTY = "rows";

    /**
     * The property name of the error channel exposed at the top level
     * of every response envelope. The model emits {@code null} when every
     * row can be produced faithfully.
     */
    public static final String ERROR_PROPERTY = "error";

    /**
     * The {@code name} of the JSON schema.
     */
    public static final String SCHEMA_NAME = "rows";

    /**
     * Description attached to the top-level {@code "error"} property. Pins
     * down the LLM contract: the field is only ever populated when the
     * request cannot be satisfied faithfully, and the rows array is then
     * empty.
     */
    private static final String ERROR_DESCRIPTION =
            "Set ONLY when a requested value or column cannot be represented in "
                    + "its declared type, or the request cannot be satisfied — give a "
                    + "short explanation and return an empty rows array. Leave null when "
                    + "every row can be produced faithfully.";

    /**
     * Highest DECIMAL precision that still travels as a JSON number. Above this
     * the column is emitted as a {@code "type": "string"} leaf instead (see
     * {@link #usesStringTransport}), since a {@code double} cannot represent
     * more significant decimal digits exactly.
     */
    private static final int MAX_DOUBLE_SAFE_DECIMAL_PRECISION = 15;

    /**
     * Note appended to decimal column descriptions when the column travels
     * as a JSON number. Tells the model to emit every digit rather than
     * rounding or substituting null.
     */
    private static final String DECIMAL_PRECISION_NOTE =
            " Full numeric precision is preserved by the parser — emit the exact "
                    + "decimal literal with all digits; never round, refuse, or "
                    + "substitute null because a value has many digits.";

    /**
     * Replacement note for {@link #DECIMAL_PRECISION_NOTE} when the column is
     * emitted as a string leaf (precision above {@link #MAX_DOUBLE_SAFE_DECIMAL_PRECISION}).
     * Documents the string transport so the model formats values as plain
     * decimal digit strings instead of JSON numbers.
     */
    private static final String DECIMAL_STRING_NOTE =
            " Emit the value as a JSON string containing only decimal digits, an "
                    + "optional leading '-', and at most one '.' (e.g. \"12345678901234567.89\") — "
                    + "no thousands separators, currency symbols, spaces, or exponent "
                    + "notation. The string transport preserves full precision exactly; "
                    + "never round, refuse, or substitute null because a value has many digits.";

    /**
     * The envelope is {"error": string|null, "rows": [row...]}. Both properties are required and
     * no others are allowed.
     */
    public JsonSchema toResponseSchema(RecordsetAiSchema schema) {
        var rowItem = rowObjectSchema(schema);
        var rowsArray = JsonArraySchema.builder()
                .items(rowItem)
                .build();

        // "error" is the error channel (null on success), typed as a
        // nullable STRING via the same leafSchema helper columns use. Both
        // "error" and "rows" are required; additionalProperties=false keeps
        // the envelope tight.
        var root = JsonObjectSchema.builder()
                .addProperty(
                        ERROR_PROPERTY,
                        leafSchema(CanonicalColumnType.STRING, ERROR_DESCRIPTION))
                .addProperty(ROWS_PROPERTY, rowsArray)
                .required(ERROR_PROPERTY, ROWS_PROPERTY)
                .additionalProperties(false)
                .build();

        return JsonSchema.builder()
                .name(SCHEMA_NAME)
                .rootElement(root)
                .build();
    }

    /**
     * LinkedHashMap keeps the properties in column declaration order. If two columns share a name,
     * the later schema replaces the earlier one in the map, but the name is still added to
     * required twice.
     */
    private static JsonObjectSchema rowObjectSchema(RecordsetAiSchema schema) {
        var properties = new LinkedHashMap<String, JsonSchemaElement>(schema.columns().size());
        var required = new ArrayList<String>(schema.columns().size());

        for (var column : schema.columns()) {
            properties.put(column.columnName(), columnSchema(column));
            // Required includes nullable columns on purpose — they still
            // need to be present in the row object, with an explicit
            // `null` value when absent.
            required.add(column.columnName());
        }

        return JsonObjectSchema.builder()
                .addProperties(properties)
                .required(required)
                .additionalProperties(false)
                .build();
    }

    /**
     * The caller's description comes first, then the type hint. A null or blank description leaves
     * only the hint.
     */
    private static JsonSchemaElement columnSchema(RecordsetAiColumn column) {
        var valueType = column.valueType();
        // Each column's description gets a canonical "expected format" hint
        // appended, since the supplied description may not state the wire
        // format the parser expects.
        var description = combineDescription(column.description(), typeHint(valueType));
        // Nullable columns get an anyOf union with null. Non-nullable columns get a bare typed
        // leaf, so the schema forbids null for them.
        if (column.nullable()) {
            return nullableLeaf(valueType, description);
        }
        return typedLeaf(valueType, description);
    }

    /**
     * Emits the "nullable" leaf used by envelope-level fields that are not
     * derived from a column declaration (currently just the top-level
     * {@code "error"}). Goes through the same {@link #nullableLeaf} helper
     * column leaves use.
     */
    private static JsonSchemaElement leafSchema(CanonicalColumnType type, String description) {
        // Precision and scale are both null, which typeHint and usesStringTransport do not look at
        // for STRING.
        return nullableLeaf(new RecordValueType(type, null, null), description);
    }

    /**
     * Wraps {@link #typedLeaf} in a {@link JsonAnyOfSchema} union with
     * {@link JsonNullSchema}.
     */
    private static JsonSchemaElement nullableLeaf(RecordValueType valueType, String description) {
        // Pass `null` to the inner leaf so the prose description lives
        // only on the outer AnyOf union.
        return JsonAnyOfSchema.builder()
                .description(description)
                .anyOf(typedLeaf(valueType, null), new JsonNullSchema())
                .build();
    }

    private static JsonSchemaElement typedLeaf(
            RecordValueType valueType,
            @Nullable String description) {
        // The switch is exhaustive over CanonicalColumnType. Adding a new constant will fail
        // compilation here and in typeHint until it is handled in both.
        return switch (valueType.type()) {
            case BOOL -> JsonBooleanSchema.builder()
                    .description(description)
                    .build();
            // Unsigned 64-bit values above Long.MAX_VALUE are still declared as JSON integers.
            // Their range is described only in the prose hint.
            case UINT8, INT8, UINT16, INT16, UINT32, INT32, UINT64, INT64 -> JsonIntegerSchema.builder()
                    .description(description)
                    .build();
            case FLOAT16, FLOAT32, FLOAT64 -> JsonNumberSchema.builder()
                    .description(description)
                    .build();
            // For example, DECIMAL(18,2) is sent as a string leaf, while DECIMAL(15,2) and DECIMAL
            // with unlimited precision are sent as numbers.
            case DECIMAL -> usesStringTransport(valueType)
                    ? JsonStringSchema.builder()
                            .description(description)
                            .build()
                    : JsonNumberSchema.builder()
                            .description(description)
                            .build();
            case STRING,
                    // Binary, temporal and interval types are emitted as
                    // strings; the wire format is pinned by typeHint.
                    BINARY,
                    DATE,
                    TIME,
                    TIMESTAMP,
                    TIMESTAMPTZ,
                    INTERVAL_YEARS_MONTHS,
                    INTERVAL_DAYS_NANOSECONDS -> JsonStringSchema.builder()
                    .description(description)
                    .build();
        };
    }

    /**
     * Whether a DECIMAL column travels as a string leaf ({@code "type": "string"})
     * rather than a JSON number. True above {@link #MAX_DOUBLE_SAFE_DECIMAL_PRECISION}
     * significant digits. Unlimited (null) precision stays a number.
     */
    private static boolean usesStringTransport(RecordValueType valueType) {
        // Only a declared precision of 16 or more switches to string transport. An unknown
        // precision stays a number.
        return valueType.type() == CanonicalColumnType.DECIMAL
                && valueType.precision() != null
                && valueType.precision() > MAX_DOUBLE_SAFE_DECIMAL_PRECISION;
    }

    /**
     * Single-sentence "expected format" hint appended to every column
     * description.
     */
    private static String typeHint(RecordValueType valueType) {
        return switch (valueType.type()) {
            case BOOL -> "Boolean (true or false).";
            case UINT8 -> "Unsigned 8-bit integer (0 to 255).";
            case INT8 -> "Signed 8-bit integer (-128 to 127).";
            case UINT16 -> "Unsigned 16-bit integer (0 to 65535).";
            case INT16 -> "Signed 16-bit integer (-32768 to 32767).";
            case UINT32 -> "Unsigned 32-bit integer (0 to 4294967295).";
            // The wider integer types have no numeric range in their text, unlike the 8-, 16- and
            // 32-bit unsigned types.
            case INT32 -> "Signed 32-bit integer.";
            case UINT64 -> "Unsigned 64-bit integer.";
            case INT64 -> "Signed 64-bit integer.";
            case FLOAT16 -> "16-bit floating-point number.";
            case FLOAT32 -> "32-bit floating-point number.";
            case FLOAT64 -> "64-bit floating-point number.";
            // Embed precision/scale and the transport note so the LLM
            // sees the contract on every DECIMAL column.
            case DECIMAL -> decimalHint(valueType);
            case STRING -> "Plain text string. An empty string \"\" is a valid "
                    + "value; use null only when the value is genuinely missing.";
            case BINARY -> "Binary data as a hex-encoded string.";

            // Temporal wire formats, pinned to ISO-8601.
            case DATE -> "Calendar date in ISO-8601 extended form YYYY-MM-DD "
                    + "(e.g. 2026-05-19); years outside 0000-9999 use a signed extended "
                    + "form (e.g. -0001-12-31, +10000-01-01); ordinal, week, and "
                    + "compact forms are not accepted.";
            case TIME -> "Time in ISO-8601 extended form HH:MM[:SS[.fraction]] "
                    + "(e.g. 09:15:23.456); compact HHMMSS form is not accepted.";
            case TIMESTAMP -> "Local date-time in ISO-8601 extended form "
                    + "YYYY-MM-DDTHH:MM[:SS[.fraction]] (e.g. 2026-05-19T09:15:23.456); "
                    + "years outside 0000-9999 use a signed extended form (e.g. -0001-12-31T00:00:00, "
                    + "+10000-01-01T00:00:00); ordinal, week, and compact date "
                    + "forms are not accepted.";
            case TIMESTAMPTZ -> "Date-time with offset in ISO-8601 extended form "
                    + "YYYY-MM-DDTHH:MM[:SS[.fraction]] followed by Z or ±HH:MM "
                    + "(e.g. 2026-05-19T09:15:23.456+02:00); years outside 0000-9999 "
                    + "use a signed extended form; ordinal, week, and compact date forms are not accepted.";

            // Interval types use the ISO-8601 period/duration shape.
            case INTERVAL_YEARS_MONTHS -> "Years/months interval as an ISO-8601 period (e.g. P1Y2M).";
            case INTERVAL_DAYS_NANOSECONDS -> "Days/nanoseconds interval as an ISO-8601 duration (e.g. P1DT2H30M).";
        };
    }

    private static String decimalHint(RecordValueType valueType) {
        // Above 15 significant digits the leaf is a string, so the
        // transport note swaps to the "digits-only" contract.
        var transportNote = usesStringTransport(valueType) ? DECIMAL_STRING_NOTE : DECIMAL_PRECISION_NOTE;
        var base = usesStringTransport(valueType) ? "Decimal number as a string." : "Decimal number.";
        // There are four cases depending on which of precision and scale are present. For example,
        // precision 10 and scale 2 give "Decimal number. Precision: 10, scale: 2." followed by the
        // note.
        if (valueType.precision() == null && valueType.scale() == null) {
            return base + " Unlimited precision." + transportNote;
        }
        if (valueType.scale() == null) {
            return "%s Precision: %d.%s".formatted(base, valueType.precision(), transportNote);
        }
        if (valueType.precision() == null) {
            return "%s Scale: %d.%s".formatted(base, valueType.scale(), transportNote);
        }
        return "%s Precision: %d, scale: %d.%s".formatted(
                base, valueType.precision(), valueType.scale(), transportNote);
    }

    private static String combineDescription(@Nullable String userDescription, String typeHint) {
        if (userDescription == null || userDescription.isBlank()) {
            return typeHint;
        }
        // Only the caller's text is stripped, and a single space separates it from the hint.
        return userDescription.strip() + " " + typeHint;
    }
}
