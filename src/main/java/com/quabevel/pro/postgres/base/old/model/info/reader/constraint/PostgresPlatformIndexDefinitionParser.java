/*
 * Extracts index storage parameters as key/value pairs from an index definition text. The static
 * entry point finds the first " WITH (...)" clause and hands its inner text to a private instance.
 * That instance scans the text with one shared cursor, pos, reading a name up to '=' and then a
 * value up to ',' or a closing quote, repeating until the end. Each helper moves or inspects that
 * cursor, so names and values must be read alternately.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.constraint;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PostgresPlatformIndexDefinitionParser {

    /**
     * Group 1 is the text between " WITH (" and the first ')'.
     */
    private static final Pattern PATTERN_WITH = Pattern.compile(" WITH \\(([^\\)]+)\\)");

    /**
     * schema holds the parameter text, not a database schema; pos is the index of the character
     * being examined.
     */
    private final String schema;
    private int pos;

    private PostgresPlatformIndexDefinitionParser(final String schema) {
        this.schema = schema;
    }

    public static List<KeyValue> parseStorageParameters(final String indexSource) {
        List<KeyValue> result = List.of();
        if (!CommonStringUtils.isBlank(indexSource)) {
            final Matcher matcher = PATTERN_WITH.matcher(indexSource);
            if (matcher.find()) {
                result = new PostgresPlatformIndexDefinitionParser(matcher.group(1)).parse();
            }
        }
        return result;
    }

    private List<KeyValue> parse() {
        final List<KeyValue> result = new ArrayList<>();
        // Example: "fillfactor=70, deduplicate_items=off" gives fillfactor with 70, then
        // deduplicate_items with off, after which pos reaches the end.
        while (!endOfSchema()) {
            CommonPlatformKeyValueUtils.add(result, getNextName(), getNextValue());
        }
        return result;
    }

    private String getNextName() {
        final int prevPos = pos;
        while (!endOfSchema() && !currentStringEndsWith("=")) {
            consumeChar();
        }
        final String nextName = schema.substring(prevPos, pos);
        consumeChar();
        return nextName;
    }

    private String getNextValue() {
        final int prevPos = pos;
        final boolean isQuotedValue = currentStringEndsWith("'");
        if (isQuotedValue) {
            consumeChar();
        }
        while (!endOfSchema() && !beyondTheValue(isQuotedValue)) {
            consumeChar();
        }
        // For a quoted value the substring runs from the opening quote to just past the closing
        // one, so the quotes stay in the value. The following consumeChar skips the comma, and
        // bypassSpaces skips the blanks after it.
        final String nextValue = schema.substring(prevPos, pos);
        consumeChar();
        bypassSpaces();
        return nextValue;
    }

    // A doubled quote inside a quoted value is an escaped quote, not the end of the value
    private boolean beyondTheValue(final boolean isQuotedValue) {
        boolean result = false;
        if (isQuotedValue) {
            if (currentStringEndsWith("'")) {
                consumeChar();
                if (!currentStringEndsWith("'")) {
                    result = true;
                }
            }
        } else if (currentStringEndsWith(",")) {
            result = true;
        }
        return result;
    }

    private boolean endOfSchema() {
        return pos >= schema.length();
    }

    private void consumeChar() {
        if (!endOfSchema()) {
            pos++;
        }
    }

    private boolean currentStringEndsWith(final String... values) {
        return !endOfSchema() && Arrays.stream(values).anyMatch(v -> v.equals(getCurrentString(v.length())));
    }

    private String getCurrentString(final int len) {
        // With len 1 this is just the character at pos, which is how every single-character check
        // here works.
        return schema.substring(Math.max(0, pos + 1 - len), pos + 1);
    }

    private void bypassSpaces() {
        while (currentStringEndsWith(" ")) {
            consumeChar();
        }
    }
}
