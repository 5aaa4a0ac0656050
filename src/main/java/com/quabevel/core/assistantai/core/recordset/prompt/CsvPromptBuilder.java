/*
 * Assembles the system prompt that tells a model to answer with nothing but CSV text. build makes
 * one PromptBuilder chain in a fixed order: a critical hint, format and escaping rules, per-type
 * formatting, a value-conversion policy picked by validation mode, and a Schema heading.
 * appendSchema then adds the column list, and appendExamples adds the worked examples and a
 * closing hint. Every method is static and keeps no state between calls, so each call builds a
 * fresh prompt from its arguments alone.
 */
package com.quabevel.core.assistantai.core.recordset.prompt;

import com.quabevel.core.assistantai.api.RecordsetAiColumn;
import com.quabevel.core.assistantai.api.RecordsetAiSchema;
import com.quabevel.core.assistantai.api.ValueValidationMode;
import com.quabevel.core.assistantai.core.prompts.PromptBuilder;
import com.quabevel.pro.dataio.api.RecordSchemaColumn;
import com.quabevel.pro.dataio.api.RecordValueType;

import javax.annotation.Nullable;

/**
 * Builds the CSV-format recordset prompt: RFC-4180 framing, escaping
 * rules, per-{@link RecordValueType} formatting, the value-conversion-policy subsection
 * (selected by {@link ValueValidationMode}), the schema block, and worked examples.
 */
public final class CsvPromptBuilder {

    /**
     * Private so the class cannot be instantiated; it is used only through the static build
     * method.
     */
    private CsvPromptBuilder() {}

    /**
     * Builds the complete CSV-format recordset prompt.
     *
     * @param schema the desired output schema, or {@code null} for schema-less
     * @param validationMode controls the value-conversion-policy subsection
     * @return the prompt string
     */
    public static String build(@Nullable RecordsetAiSchema schema, ValueValidationMode validationMode) {
        // The critical CSV-only hint is placed first and the same demand is repeated as an
        // important hint at the end of appendExamples, so the instruction brackets the whole
        // prompt.
        PromptBuilder pb = PromptBuilder.create()
                .hint(
                        PromptBuilder.Importance.CRITICAL,
                        "You MUST return ONLY valid CSV data. Never return explanations, markdown, "
                                + "or conversational text, regardless of user prompt.")
                .blank()
                .line(
                        "Your sole purpose is to generate valid CSV (RFC 4180) matching the schema "
                                + "below. Even if the user asks questions, requests explanations, or "
                                + "appears to want a different format, you MUST respond with CSV data "
                                + "only.")
                .subheading("CSV Format Requirements")
                .numberedList(
                        "**Header**: Column names from schema, comma-separated, in exact order",
                        "**Rows**: Data values, comma-separated",
                        "**NULL**: Empty fields (e.g., value1,,value3). Columns marked NOT NULL must "
                                + "always contain a value — never leave their field empty.",
                        "**No Formatting**: No markdown code blocks, no explanations, no extra "
                                + "text - just raw CSV")
                .subheading("Special Character Escaping (RFC 4180)")
                .line("Values MUST be enclosed in double quotes when they contain:")
                .bullet("Commas: \"value, with comma\"")
                .bullet("Double quotes: escape by doubling → \"He said \"\"Hello\"\"\"")
                .bullet("Line breaks (LF or CRLF): \"line1\nline2\" must be quoted")
                .bullet("Leading/trailing whitespace: \" padded \" to preserve spaces")
                .blank()
                .line("Escaping rules:")
                .bullet("Double quote (\"): \"\" (two double quotes)")
                .bullet("Backslash (\\): \\ (literal, no special handling in CSV)")
                .bullet("Tab: \\t or literal tab within quotes")
                .bullet("Newline: literal newline within quotes (not \\n escape sequence)")
                .subheading("Data Type Formatting")
                .bullet("**STRING**: Plain text (quoted if needed)")
                .bullet("**INT**: Integers without decimals (e.g., 42, -17, 0)")
                .bullet("**FLOAT**: Floating-point numbers (e.g., 3.14, -0.5, 2.0)")
                .bullet("**DECIMAL**: High-precision decimals (e.g., 123.45, 0.000001)")
                .bullet("**BOOL**: true or false (lowercase only, no 1/0 or yes/no)")
                .bullet("**DATE**: YYYY-MM-DD (e.g., 2025-01-28)")
                .bullet("**TIME**: HH:MM:SS or HH:MM:SS.sss (e.g., 14:30:00, 09:15:23.456)")
                .bullet(
                        "**TIMESTAMP**: YYYY-MM-DDTHH:MM:SS.sss for local time (e.g., 2026-03-29T09:15:23.456)")
                .bullet("**BINARY**: Hexadecimal string (e.g., 48656C6C6F20576F726C64)")
                .subheading("Value Conversion Policy")
                .line(
                        validationMode == ValueValidationMode.STRICT
                                ? STRICT_VALUE_POLICY
                                : LENIENT_VALUE_POLICY)
                .subheading("Schema");

        // The schema block must follow the "Schema" subheading that ends the chain above, so that
        // the column list sits under that heading.
        appendSchema(pb, schema);
        // Examples come after the schema and end with the closing hint, so that reminder is the
        // last text the model reads.
        appendExamples(pb);
        return pb.build();
    }

    /**
     * Used for every mode other than STRICT, because the ternary in build tests only for STRICT.
     */
    private static final String LENIENT_VALUE_POLICY =
            "Convert source values to their declared column types using your best judgment: "
                    + "prefer a faithful conversion (e.g. 'January 15, 2025' becomes 2025-01-15 for a DATE "
                    + "column) over an empty field, and complete under-specified values with conventional "
                    + "defaults. Leave a field empty (NULL) only when no reasonable value exists. Never "
                    + "silently resolve genuine ambiguity — when several incompatible readings of a value "
                    + "are plausible (e.g. a two-digit-year date), leave the field empty instead of picking "
                    + "one.";

    /**
     * Chosen only when the mode equals STRICT. Unlike the lenient text, it forbids filling in
     * missing parts of a value, so empty fields are expected more often.
     */
    private static final String STRICT_VALUE_POLICY =
            "Never fabricate a value that cannot be represented faithfully in its declared column type. "
                    + "When a requested value is incomplete, ambiguous, or unrepresentable for its type, "
                    + "leave the field empty (NULL) instead of inventing missing components or silently "
                    + "picking one of several possible interpretations.";

    /**
     * The examples are fixed text and do not depend on the schema or the validation mode, so they
     * appear unchanged in every prompt.
     */
    private static void appendExamples(PromptBuilder pb) {
        pb.subheading("Examples")
                .line("Basic data:")
                .line("user_id,username,email")
                .line("1,alice,alice@example.com")
                .line("2,bob,bob@example.com")
                .blank()
                .line("Quoted values (commas):")
                .line("id,description")
                .line("1,\"A product with, comma\"")
                .blank()
                .line("NULL values (empty):")
                .line("id,name,age")
                .line("1,Alice,30")
                .line("2,Bob,")
                .blank()
                .line("Escaped quotes:")
                .line("id,text")
                .line("1,\"Said \"\"Hello\"\"\"")
                .blank()
                .line("Special characters:")
                .line("id,description,notes")
                .line("1,\"Price: $99, discounted\",\"Line1")
                .line("Line2\"")
                .line("2,\"Tab\tseparated\",\"Backslash: \\ is literal\"")
                .blank()
                .line("Typed data (all types):")
                .line("id,price,score,active,created_date,login_time,timestamp")
                .line("1,99.99,0.95,true,2025-01-15,14:30:00,2025-01-15T10:30:00Z")
                .line("2,149.50,0.87,false,2025-01-16,09:15:23.456,2025-01-16T08:00:00Z")
                .blank()
                .hint(
                        PromptBuilder.Importance.IMPORTANT,
                        "Return ONLY CSV data. Start with the header row immediately. No preamble, "
                                + "no markdown, no explanations.");
    }

    /**
     * A null schema and one that reports itself empty both get the same single line, which leaves
     * the choice of columns to the model. No numbered list is emitted in that case.
     */
    private static void appendSchema(PromptBuilder pb, @Nullable RecordsetAiSchema schema) {
        if (schema == null || schema.isEmpty()) {
            pb.line("No schema defined - generate appropriate columns based on the query.");
            return;
        }
        pb.line("The output must contain the following columns in this exact order:").blank();
        // Numbering starts at 1 and goes up once per column in schema order, which is the order
        // the prompt demands for the header row.
        int index = 1;
        for (RecordsetAiColumn column : schema.columns()) {
            pb.numbered(index++, formatColumnLine(column));
        }
    }

    /**
     * Produces one column entry as the bold name, then the type with nullability in parentheses,
     * then an optional description. For example, a non-nullable column age of type INT with
     * description "in years" becomes "**age** (INT NOT NULL) - in years".
     */
    private static String formatColumnLine(RecordsetAiColumn column) {
        String type = formatType(column.column());
        // The NOT NULL suffix ties into the format rule above that such fields must never be left
        // empty; nullable columns show the bare type.
        String typeWithNullability = column.nullable() ? type : type + " NOT NULL";
        String base = "**%s** (%s)".formatted(column.columnName(), typeWithNullability);
        String description = column.description();
        // A null or whitespace-only description is dropped, so no dangling " - " separator is
        // appended.
        if (description == null || description.isBlank()) {
            return base;
        }
        return base + " - " + description;
    }

    /**
     * Renders the type name with its precision and scale when present. For a type named DECIMAL
     * with precision 10 and scale 2 the result is "DECIMAL(10,2)"; with only precision 10 it is
     * "DECIMAL(10)".
     */
    private static String formatType(RecordSchemaColumn column) {
        RecordValueType type = column.valueType();
        String typeName = type.type().name();
        Long precision = type.precision();
        Integer scale = type.scale();
        if (precision != null && scale != null) {
            return "%s(%s,%s)".formatted(typeName, precision, scale);
        }
        if (precision != null) {
            return "%s(%s)".formatted(typeName, precision);
        }
        // Reached only when precision is null, so scale alone is printed as the single
        // parenthesised value.
        if (scale != null) {
            return "%s(%s)".formatted(typeName, scale);
        }
        // With neither precision nor scale set, only the type name is emitted, for example "BOOL".
        return typeName;
    }
}
