/*
 * Turns the optional options map passed to the CSV print builtin into CSV writer options. Starting
 * from the defaults, it applies the header, delimiter, quote char and null value keys in turn, and
 * each step returns a new options value, or the previous one when its key is absent. Values are
 * type-checked, and single characters may be given literally or as a supported escape name; any
 * mismatch raises a script error at the value's position.
 */
package com.quabevel.script.core.lang.runtime.std.print;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.RecordsetWriter.CsvFormat.CsvOptions;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.runtime.RuntimeBoolean;
import com.quabevel.script.core.lang.runtime.RuntimeKeyword;
import com.quabevel.script.core.lang.runtime.RuntimeMap;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeString;
import com.quabevel.script.core.lang.runtime.RuntimeTypes;

import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

final class CsvOptionsResolver {

    /**
     * Keys are the text a script writes, so the two-character string made of a backslash followed
     * by t resolves to a tab character.
     */
    private static final Map<String, Character> CHAR_MAPPING = Map.of(
            "\\t", '\t',
            "\\n", '\n',
            "\\r", '\r',
            "\\b", '\b',
            "\\f", '\f',
            "\"", '"',
            "'", '\''
    );

    private CsvOptionsResolver() {
    }

    static CsvOptions resolveCsvOptions(@Nullable RuntimeMap optionsMap, ErrorPositionFactory errorPositionFactory) {
        var options = CsvOptions.defaultOptions();
        // A null map means no options were passed, so the defaults are returned unchanged.
        if (optionsMap == null) {
            return options;
        }

        // Steps run in this order, so when several values are invalid the header error is the one
        // reported.
        options = resolveIncludeHeader(errorPositionFactory, optionsMap, options);
        options = resolveFieldDelimiter(errorPositionFactory, optionsMap, options);
        options = resolveQuoteChar(errorPositionFactory, optionsMap, options);
        options = resolveNullValue(errorPositionFactory, optionsMap, options);

        return options;
    }

    private static CsvOptions resolveIncludeHeader(ErrorPositionFactory errorPositionFactory,
            RuntimeMap optionsMap,
            CsvOptions options) {
        return optionsMap.get(RuntimeKeyword.key(PrintCsvFunction.HEADER_KEY))
                .map(val -> resolveBoolean(errorPositionFactory, val, PrintCsvFunction.HEADER_KEY))
                .map(options::withIncludeHeader)
                .orElse(options);
    }

    private static CsvOptions resolveNullValue(ErrorPositionFactory errorPositionFactory,
            RuntimeMap optionsMap,
            CsvOptions options) {
        return optionsMap.get(RuntimeKeyword.key(PrintCsvFunction.NULL_VALUE_KEY))
                .map(val -> resolveString(errorPositionFactory, val, PrintCsvFunction.NULL_VALUE_KEY).toCharArray())
                .map(options::withNullValue)
                .orElse(options);
    }

    private static CsvOptions resolveQuoteChar(ErrorPositionFactory errorPositionFactory,
            RuntimeMap optionsMap,
            CsvOptions options) {
        return optionsMap.get(RuntimeKeyword.key(PrintCsvFunction.QUOTE_CHAR_KEY))
                .map(val -> {
                    // Unlike the delimiter, the quote char accepts an empty or whitespace-only
                    // string, which becomes the NUL character; for example a single space yields
                    // '\0' while "ab" is rejected.
                    var str = resolveString(errorPositionFactory, val, PrintCsvFunction.QUOTE_CHAR_KEY);
                    // a blank value disables quoting
                    return str.isBlank() ? '\0' : toCharacter(errorPositionFactory, val.getOrigin(), str).charValue();
                })
                .map(options::withQuoteChar)
                .orElse(options);
    }

    private static CsvOptions resolveFieldDelimiter(ErrorPositionFactory errorPositionFactory,
            RuntimeMap optionsMap,
            CsvOptions options) {
        return optionsMap.get(RuntimeKeyword.key(PrintCsvFunction.DELIMITER_KEY))
                .map(val -> toCharacter(
                        errorPositionFactory,
                        val.getOrigin(),
                        resolveString(errorPositionFactory, val, PrintCsvFunction.DELIMITER_KEY))
                )
                .map(options::withFieldDelimiter)
                .orElse(options);
    }

    private static boolean resolveBoolean(ErrorPositionFactory errorPositionFactory, RuntimeObject val, String name) {
        if (val instanceof RuntimeBoolean rb) {
            return rb.isValue();
        } else {
            throw resolvingError(errorPositionFactory, val, RuntimeBoolean.class, name);
        }
    }

    private static String resolveString(ErrorPositionFactory errorPositionFactory, RuntimeObject val, String name) {
        if (val instanceof RuntimeString rs) {
            return rs.getValue();
        } else {
            throw resolvingError(errorPositionFactory, val, RuntimeString.class, name);
        }
    }

    private static Character toCharacter(ErrorPositionFactory errorPositionFactory, Node node, String str) {
        // A one-character string is used as is, so a literal tab or a comma works without the
        // mapping; longer strings must match a mapping key exactly, or an unsupported char value
        // error is thrown at the node.
        if (str.length() == 1) {
            return str.charAt(0);
        }
        return Optional.ofNullable(CHAR_MAPPING.get(str))
                .orElseThrow(() -> new QuabevelScriptException(Messages.getUnsupportedCharValueMessage(str), errorPositionFactory.forNode(node)));
    }

    private static QuabevelScriptException resolvingError(ErrorPositionFactory errorPositionFactory,
            RuntimeObject val,
            Class<? extends RuntimeObject> expectedType,
            String name) {
        // The message names the received type, the option key and the expected type, and is
        // positioned at the offending value.
        return new QuabevelScriptException(
                Messages.getUnsupportedCsvOptionValueMessage(val.typeName(), name, RuntimeTypes.typeName(expectedType)),
                errorPositionFactory.forNode(val.getOrigin())
        );
    }
}
