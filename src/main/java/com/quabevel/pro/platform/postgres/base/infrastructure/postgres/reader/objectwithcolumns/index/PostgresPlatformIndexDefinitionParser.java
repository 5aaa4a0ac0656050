/*
 * Pulls index storage parameters out of an index definition. A regular expression cuts out the
 * text of the first " WITH (...)" group, and a private instance walks that text with one cursor.
 * It reads a name up to '=', then a value up to the next ',' or closing quote, and skips spaces,
 * until the text runs out. For "fillfactor=70, deduplicate_items=off" the pairs are fillfactor/70
 * and deduplicate_items/off.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.index;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public final class PostgresPlatformIndexDefinitionParser {
    /**
     * Group 1 is everything inside the parentheses up to the first ')'.
     */
    private static final Pattern PATTERN_WITH = Pattern.compile(" WITH \\(([^\\)]+)\\)");
    private final String schema;

    /**
     * Shared cursor into schema; each helper inspects the character at pos, and consumeChar never
     * moves it past the end.
     */
    private int pos;

    private PostgresPlatformIndexDefinitionParser(String schema) {
        this.schema = schema;
    }

    public static List<KeyValue> parseStorageParameters(String indexSource) {
        List<KeyValue> result = List.of();
        if (!CommonStringUtils.isBlank(indexSource)) {
            var matcher = PATTERN_WITH.matcher(indexSource);
            if (matcher.find()) {
                result = new PostgresPlatformIndexDefinitionParser(matcher.group(1)).parse();
            }
        }
        return result;
    }

    private List<KeyValue> parse() {
        List<KeyValue> result = new ArrayList<>();
        while (!endOfSchema()) {
            CommonPlatformKeyValueUtils.add(result, getNextName(), getNextValue());
        }
        return result;
    }

    private String getNextName() {
        int prevPos = pos;
        while (!endOfSchema() && !currentStringEndsWith("=")) {
            consumeChar();
        }
        String nextName = schema.substring(prevPos, pos);
        consumeChar();
        return nextName;
    }

    private String getNextValue() {
        int prevPos = pos;
        // Quotes are kept in the value because prevPos is taken before the opening quote, so 'a b'
        // comes back with both quotes.
        boolean isQuotedValue = currentStringEndsWith("'");
        if (isQuotedValue) {
            consumeChar();
        }
        while (!endOfSchema() && !beyondTheValue(isQuotedValue)) {
            consumeChar();
        }
        String nextValue = schema.substring(prevPos, pos);
        consumeChar();
        bypassSpaces();
        return nextValue;
    }

    /**
     * Inside quotes, '' is an escaped quote: the first is consumed here and the loop consumes the
     * second, while a quote followed by anything else, or by the end, closes the value.
     */
    private boolean beyondTheValue(boolean isQuotedValue) {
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

    private boolean currentStringEndsWith(String... values) {
        return !endOfSchema() && Arrays.stream(values).anyMatch(v -> v.equals(getCurrentString(v.length())));
    }

    private String getCurrentString(int len) {
        return schema.substring(Math.max(0, pos + 1 - len), pos + 1);
    }

    private void bypassSpaces() {
        while (currentStringEndsWith(" ")) {
            consumeChar();
        }
    }
}
