/*
 * Holds the format templates for block-metadata and schema error messages, plus builder methods
 * that fill them with String.formatted. Most builders only pass their arguments through in
 * template order, while the field-type and validation-mode builders first build the list of
 * accepted values from enum constants at call time. A template can also be formatted directly, as
 * the query-tags resolver does with UNSUPPORTED_METADATA_VALUE.
 */
package com.quabevel.script.core.lang.runtime.meta.block;

import com.quabevel.script.api.execution.RecordsetSchema;

import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Centralized error/validation message templates for the block-metadata DSL.
 *
 * <p>Exposes two kinds of entry point: {@code String.format} templates and {@code getXMessage(...)} methods that assemble the final string.
 */
public final class Messages {

    /**
     * Private constructor, so the class cannot be instantiated; every member is static.
     */
    private Messages() {}

    // --- metadata and schema templates ---

    public static final String UNSUPPORTED_METADATA_VALUE =
            "'%s' is unsupported as metadata %s value, map value is expected";
    /**
     * This template has no placeholder and no builder, so callers use the constant as the final
     * text.
     */
    public static final String COLUMNS_KEY_MISSING = "columns key must be present in schema";
    /**
     * The single placeholder takes the type name of the value given for columns;
     * getColumnsNotListMessage fills it.
     */
    public static final String COLUMNS_VALUE_NOT_LIST = "'%s' is unsupported as schema columns value, list value is expected";
    /**
     * The placeholder takes the repeated column name, filled by getDuplicateColumnNameMessage.
     */
    public static final String DUPLICATE_COLUMN_NAME = "Duplicate column name '%s' in schema";
    /**
     * The placeholder takes the block name, filled by getSchemaRequiredForLlmBlockMessage.
     */
    public static final String SCHEMA_REQUIRED_FOR_LLM_BLOCK = "schema metadata is required for LLM block '%s'";
    /**
     * The placeholder takes the whole type string as written, for example 'DECIMAL(10,2' for an
     * unclosed parameter list.
     */
    public static final String MISSING_CLOSING_PARENTHESIS = "Invalid type format '%s': missing closing parenthesis";
    /**
     * Like the template above, this one receives the full type string, for example 'DECIMAL()'.
     */
    public static final String EMPTY_TYPE_PARAMETERS = "Invalid type format '%s': empty parameters";
    /**
     * The placeholder takes only the type name, not the full type string.
     */
    public static final String TYPE_DOES_NOT_SUPPORT_PARAMETERS = "%s does not support type parameters";

    // --- type-parameter diagnostic templates used with String.format ---

    public static final String DECIMAL_TOO_MANY_PARAMETERS =
            "DECIMAL supports at most two parameters (precision, scale), found %d in '%s'";
    /**
     * The %d placeholders accept int and long arguments alike, so the builders pass precision as
     * long and scale as int.
     */
    public static final String DECIMAL_PRECISION_MUST_BE_POSITIVE =
            "DECIMAL precision must be positive, found %d in '%s'";
    public static final String DECIMAL_SCALE_MUST_BE_NON_NEGATIVE =
            "DECIMAL scale must be non-negative, found %d in '%s'";
    /**
     * Arguments run scale, then precision, then type string; for example scale 5, precision 3 and
     * 'DECIMAL(3,5)' give "DECIMAL scale (5) cannot exceed precision (3) in 'DECIMAL(3,5)'".
     */
    public static final String DECIMAL_SCALE_EXCEEDS_PRECISION =
            "DECIMAL scale (%d) cannot exceed precision (%d) in '%s'";
    public static final String INVALID_DECIMAL_NUMBER_FORMAT =
            "Invalid number format in DECIMAL parameters: '%s'";
    /**
     * The leading %s is the type name, so one template serves every type that takes a single scale
     * parameter.
     */
    public static final String TYPE_SUPPORTS_SINGLE_PARAMETER =
            "%s supports only one parameter (scale), found %d in '%s'";
    public static final String SCALE_MUST_BE_NON_NEGATIVE =
            "%s scale must be non-negative, found %d in '%s'";
    /**
     * The first placeholder is the type name and the second is the type string.
     */
    public static final String INVALID_TYPE_NUMBER_FORMAT =
            "Invalid number format in %s parameter: '%s'";

    /**
     * Two-placeholder template; {@link #getUnsupportedFieldTypeMessage(String)} fills in the supported types.
     */
    public static final String UNSUPPORTED_FIELD_TYPE =
            "'%s' is unsupported as field type, one of [%s] is expected";

    /**
     * Invalid validation mode value and the supported modes.
     */
    public static final String UNSUPPORTED_VALIDATION_MODE =
            "'%s' is unsupported as schema validation value, one of [%s] is expected";

    // --- message builders ---

    public static String getUnsupportedMetadataValueMessage(String typeName, String keyName) {
        // Arguments go in template order: the offending type name first, then the metadata key
        // name.
        return UNSUPPORTED_METADATA_VALUE.formatted(typeName, keyName);
    }

    public static String getMissingClosingParenthesisMessage(String typeString) {
        return MISSING_CLOSING_PARENTHESIS.formatted(typeString);
    }

    public static String getEmptyTypeParametersMessage(String typeString) {
        return EMPTY_TYPE_PARAMETERS.formatted(typeString);
    }

    public static String getTypeDoesNotSupportParametersMessage(String typeName) {
        return TYPE_DOES_NOT_SUPPORT_PARAMETERS.formatted(typeName);
    }

    /**
     * The supported list is rebuilt on each call from RecordsetSchemaType constants in declaration
     * order, joined by ", ", so adding a constant changes the message with no other edit.
     */
    public static String getUnsupportedFieldTypeMessage(String typeName) {
        String supportedTypes = Arrays.stream(RecordsetSchema.RecordsetSchemaType.values())
                .map(Enum::name)
                .collect(Collectors.joining(", "));
        return UNSUPPORTED_FIELD_TYPE.formatted(typeName, supportedTypes);
    }

    /**
     * The count is the number of parameters found, for example 3 for 'DECIMAL(1,2,3)'.
     */
    public static String getDecimalTooManyParametersMessage(int count, String typeString) {
        return DECIMAL_TOO_MANY_PARAMETERS.formatted(count, typeString);
    }

    /**
     * Precision is a long here, while the scale builders take int.
     */
    public static String getDecimalPrecisionMustBePositiveMessage(long precision, String typeString) {
        return DECIMAL_PRECISION_MUST_BE_POSITIVE.formatted(precision, typeString);
    }

    public static String getDecimalScaleMustBeNonNegativeMessage(int scale, String typeString) {
        return DECIMAL_SCALE_MUST_BE_NON_NEGATIVE.formatted(scale, typeString);
    }

    public static String getDecimalScaleExceedsPrecisionMessage(int scale, long precision, String typeString) {
        return DECIMAL_SCALE_EXCEEDS_PRECISION.formatted(scale, precision, typeString);
    }

    public static String getInvalidDecimalNumberFormatMessage(String typeString) {
        return INVALID_DECIMAL_NUMBER_FORMAT.formatted(typeString);
    }

    public static String getTypeSupportsSingleParameterMessage(String typeName, int count, String typeString) {
        return TYPE_SUPPORTS_SINGLE_PARAMETER.formatted(typeName, count, typeString);
    }

    public static String getScaleMustBeNonNegativeMessage(String typeName, int scale, String typeString) {
        return SCALE_MUST_BE_NON_NEGATIVE.formatted(typeName, scale, typeString);
    }

    public static String getInvalidTypeNumberFormatMessage(String typeName, String typeString) {
        return INVALID_TYPE_NUMBER_FORMAT.formatted(typeName, typeString);
    }

    public static String getColumnsNotListMessage(String typeName) {
        return COLUMNS_VALUE_NOT_LIST.formatted(typeName);
    }

    public static String getDuplicateColumnNameMessage(String name) {
        return DUPLICATE_COLUMN_NAME.formatted(name);
    }

    public static String getSchemaRequiredForLlmBlockMessage(String blockName) {
        return SCHEMA_REQUIRED_FOR_LLM_BLOCK.formatted(blockName);
    }

    public static String getUnsupportedValidationModeMessage(String value) {
        // Derive the supported list from RecordsetSchema.ValidationMode.values().
        var supportedModes = Arrays.stream(RecordsetSchema.ValidationMode.values())
                .map(mode -> mode.name().toLowerCase(Locale.ENGLISH))
                .collect(Collectors.joining(", "));
        // The first placeholder is the rejected value as given and the second is the joined list
        // of modes.
        return UNSUPPORTED_VALIDATION_MODE.formatted(value, supportedModes);
    }
}
