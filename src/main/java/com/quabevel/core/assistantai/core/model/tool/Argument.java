/*
 * Splits the argument text of one tool call into name/value pairs checked against that tool's
 * parameters. parseArguments hands the text to a one-shot ArgumentParser whose cursor moves left
 * to right. It first reads an optional leading unnamed value, but only when the tool has one
 * unique candidate parameter, and then reads each "--name value" pair in turn. Values are either
 * double-quoted with backslash escapes or run unquoted up to the next "--" followed by a letter.
 * Each value must pass its parameter's canParse, and every syntax or validation failure surfaces
 * as the unchecked ArgumentParseException.
 */
package com.quabevel.core.assistantai.core.model.tool;

import static com.quabevel.core.assistantai.core.model.tool.ToolCallParsingUtils.isEscapableChar;
import static com.quabevel.core.assistantai.core.model.tool.ToolCallParsingUtils.isEscapeSequence;
import static com.quabevel.core.assistantai.core.model.tool.ToolCallParsingUtils.isQuote;
import static com.quabevel.core.assistantai.core.model.tool.ToolCallParsingUtils.isValidNameChar;

import com.quabevel.core.assistantai.core.model.tool.Tool.BooleanParameter;
import com.quabevel.core.assistantai.core.model.tool.Tool.Parameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public record Argument(String name, String value) {

    /**
     * A new parser is built on every call because it carries a mutable cursor and flags. The
     * result keeps input order, and repeated names stay as separate entries because nothing checks
     * for duplicates.
     */
    public static List<Argument> parseArguments(String argsText, Tool tool) {
        return new ArgumentParser(argsText, tool).parse();
    }

    private static class ArgumentParser {
        private static final String ARGUMENT_PREFIX = "--";

        private final String text;
        /**
         * Keyed by the exact declared name, so "--URL" does not match a parameter declared as
         * "url" and fails as unknown.
         */
        private final Map<String, Parameter<?>> paramMap;
        /**
         * Target of a leading value without a name. When it is null, leading text is skipped
         * character by character instead of being bound.
         */
        private final Parameter<?> singleParam;
        private int pos;
        /**
         * True only while a named value is read, so a quote directly after the name still opens a
         * quoted value: --query"a b" gives a b.
         */
        private boolean expectingValue;
        /**
         * Set on the first named argument; after that, any text that is not another named argument
         * raises an error instead of being skipped.
         */
        private boolean hasSeenNamedArgument;

        ArgumentParser(String text, Tool tool) {
            this.text = text;
            this.paramMap = createParameterMap(tool);
            this.singleParam = getSingleParameterIfApplicable(tool);
        }

        private static Map<String, Parameter<?>> createParameterMap(Tool tool) {
            return tool.parameters().stream()
                    .collect(Collectors.toMap(Parameter::name, p -> p));
        }

        /**
         * Works in two phases: one optional unnamed value at the very start, then a loop over
         * named arguments. For a tool whose only parameter is url, 'example.com --url x' yields
         * url=example.com followed by url=x.
         */
        List<Argument> parse() {
            List<Argument> result = new ArrayList<>();
            skipWhitespace();
            if (canParseUnnamedArgument()) {
                Argument unnamedArgument = parseUnnamedArgument();
                if (unnamedArgument != null) {
                    result.add(unnamedArgument);
                }
            }
            while (hasMoreContent()) {
                skipWhitespace();
                // Skipping trailing whitespace can reach the end, so the check is repeated before
                // the next character is looked at.
                if (!hasMoreContent()) break;
                if (isAtNamedArgument()) {
                    Argument namedArgument = parseNamedArgument();
                    result.add(namedArgument);
                } else {
                    handleUnexpectedContent();
                }
            }
            return result;
        }

        private boolean canParseUnnamedArgument() {
            // Any leading "--" blocks the unnamed value here, even one followed by a digit.
            return hasMoreContent() && singleParam != null && !isAtNamedArgument();
        }

        /**
         * A value is trimmed before validation, which removes the whitespace an unquoted value
         * keeps before the next "--name". A value the parameter rejects, such as abc for a numeric
         * parameter, is an error rather than being skipped.
         */
        private Argument parseUnnamedArgument() {
            String value = parseValue();
            if (value != null) {
                String trimmedValue = value.trim();
                if (!singleParam.canParse(trimmedValue)) {
                    throw new ArgumentParseException(
                            "Cannot parse value '" + trimmedValue + "' for parameter " + singleParam.name());
                }
                return new Argument(singleParam.name(), trimmedValue);
            }
            return null;
        }

        private Argument parseNamedArgument() {
            hasSeenNamedArgument = true;
            // Moves past "--" and reads name characters. "-- x", or "--" at the end, yields no
            // name and fails with the cursor position.
            String paramName = parseParameterName();
            if (paramName == null) {
                throw new ArgumentParseException("Invalid parameter name at position " + pos);
            }
            Parameter<?> param = getValidatedParameter(paramName);
            skipWhitespace();
            // A boolean parameter followed by nothing, or directly by another "--letter", is a
            // bare flag, so "--verbose --x 1" gives verbose=true. Otherwise a value is read, and
            // it must be true or false in any letter case.
            if (isBooleanParameterWithoutValue(param)) {
                return new Argument(paramName, "true");
            }
            expectingValue = true;
            String value = parseValue();
            expectingValue = false;
            return createValidatedArgument(paramName, param, value);
        }

        private Parameter<?> getValidatedParameter(String paramName) {
            Parameter<?> param = paramMap.get(paramName);
            if (param == null) {
                throw new ArgumentParseException("Unknown parameter: " + paramName);
            }
            return param;
        }

        private boolean isBooleanParameterWithoutValue(Parameter<?> param) {
            return param instanceof BooleanParameter && (isAtEndOfInput() || isAtNextNamedArgument());
        }

        private boolean isAtEndOfInput() {
            return ToolCallParsingUtils.isAtEndOfInput(text, pos);
        }

        private boolean isAtNextNamedArgument() {
            return ToolCallParsingUtils.startsWithAt(text, pos, ARGUMENT_PREFIX) && isValidParameterNameStart(pos + ARGUMENT_PREFIX.length());
        }

        /**
         * A missing value, as in '--url' at the end of the text, arrives here as null and is
         * reported as null. Otherwise the trimmed text must pass canParse.
         */
        private static Argument createValidatedArgument(String paramName, Parameter<?> param, String value) {
            if (value != null && param.canParse(value.trim())) {
                return new Argument(paramName, value.trim());
            } else {
                String valueDisplay = value != null ? value.trim() : "null";
                throw new ArgumentParseException(
                        "Cannot parse value '" + valueDisplay + "' for parameter " + paramName);
            }
        }

        /**
         * Before any named argument, stray text is dropped one character per loop turn, e.g. the
         * word extra in '"a b" extra --x 1'. After a named argument, the same text throws.
         */
        private void handleUnexpectedContent() {
            if (hasSeenNamedArgument) {
                throw new ArgumentParseException("Incorrect syntax: unnamed arguments can only precede named arguments");
            }
            pos++;
        }

        /**
         * With several parameters, exactly one required parameter is chosen; zero required
         * parameters, or two or more, give null. For example, (query required, site optional)
         * selects query.
         */
        private static Parameter<?> getSingleParameterIfApplicable(Tool tool) {
            List<Parameter<?>> params = tool.parameters();
            if (params.size() == 1) {
                return params.getFirst();
            }
            List<Parameter<?>> requiredParams = getRequiredParameters(params);
            return requiredParams.size() == 1 ? requiredParams.getFirst() : null;
        }

        private static List<Parameter<?>> getRequiredParameters(List<Parameter<?>> params) {
            return params.stream().filter(Parameter::required).toList();
        }

        private String parseParameterName() {
            // The caller has already checked that text at pos starts with "--"; the prefix is
            // skipped without being looked at again.
            pos += ARGUMENT_PREFIX.length();
            int start = pos;
            while (hasMoreContent() && isValidNameChar(getCurrentChar())) {
                pos++;
            }
            return pos > start ? ToolCallParsingUtils.extractSubstring(text, start, pos) : null;
        }

        private String parseValue() {
            if (!hasMoreContent()) {
                return null;
            }
            if (isQuotedValue()) {
                return parseQuotedValue();
            } else {
                return parseUnquotedValue();
            }
        }

        private boolean isQuotedValue() {
            return isQuote(getCurrentChar()) && (expectingValue || isAtValueStart());
        }

        private boolean isAtValueStart() {
            return pos == 0 || Character.isWhitespace(getPreviousChar());
        }

        /**
         * Leaves pos just past the closing quote, so anything after it is left for parse to
         * handle. Callers still trim the result, which drops spaces at either end inside the
         * quotes.
         */
        private String parseQuotedValue() {
            pos++;
            StringBuilder value = new StringBuilder();
            while (hasMoreContent()) {
                char currentChar = getCurrentChar();
                if (isEscapeSequence(text, pos)) {
                    appendEscapeSequence(value);
                } else if (isQuote(currentChar)) {
                    pos++;
                    return value.toString();
                } else {
                    value.append(currentChar);
                    pos++;
                }
            }
            // Reaching the end without a closing quote is an error. This includes a lone trailing
            // backslash, which is appended literally because no character follows it.
            throw new ArgumentParseException("Unclosed quoted string");
        }

        /**
         * Entered with pos on a backslash that has a following character. A backslash before a
         * quote or a backslash yields that bare character. Any other pair, such as backslash n, is
         * kept as both characters.
         */
        private void appendEscapeSequence(StringBuilder value) {
            pos++;
            char nextChar = getCurrentChar();
            if (isEscapableChar(nextChar)) {
                value.append(nextChar);
            } else {
                value.append('\\').append(nextChar);
            }
            pos++;
        }

        /**
         * Stops at the end of the text or at a "--" that starts a new argument, keeping the
         * whitespace before it: 'a b --x 1' gives 'a b '. Dashes inside a word, as in 'a--b', or
         * before a non-letter, as in '-- 5', stay part of the value.
         */
        private String parseUnquotedValue() {
            int start = pos;
            while (hasMoreContent() && !isAtNextNamedArgumentBoundary(start)) {
                pos++;
            }
            return pos > start ? ToolCallParsingUtils.extractSubstring(text, start, pos) : null;
        }

        private boolean isAtNextNamedArgumentBoundary(int start) {
            return isAtValidNamedArgumentStart(start);
        }

        private boolean isAtValidNamedArgumentStart(int start) {
            boolean hasArgumentPrefix = ToolCallParsingUtils.startsWithAt(text, pos, ARGUMENT_PREFIX);
            if (!hasArgumentPrefix) {
                return false;
            }
            // pos == start treats a "--letter" at the very start of the value as a boundary, so in
            // '--url --x 1' url gets no value (null) and fails.
            boolean isPrecededByWhitespace = pos == start || Character.isWhitespace(getPreviousChar());
            boolean hasValidParameterNameStart = isValidParameterNameStart(pos + ARGUMENT_PREFIX.length());
            return isPrecededByWhitespace && hasValidParameterNameStart;
        }

        private boolean isValidParameterNameStart(int position) {
            return position < text.length() && ToolCallParsingUtils.isValidNameStart(ToolCallParsingUtils.getCharAt(text, position));
        }

        private boolean hasMoreContent() {
            return ToolCallParsingUtils.hasMoreContent(text, pos);
        }

        private char getCurrentChar() {
            return ToolCallParsingUtils.getCharAt(text, pos);
        }

        private char getPreviousChar() {
            return ToolCallParsingUtils.getCharAt(text, pos - 1);
        }

        /**
         * Checks only the prefix; parseParameterName then accepts digits, '-' and '_' as name
         * characters, so "--5" is read as a parameter named 5.
         */
        private boolean isAtNamedArgument() {
            return ToolCallParsingUtils.startsWithAt(text, pos, ARGUMENT_PREFIX);
        }

        private void skipWhitespace() {
            pos = ToolCallParsingUtils.skipWhitespace(text, pos);
        }
    }

    /**
     * Unchecked, so it passes through parseArguments and the tool-call parser to their callers
     * without being declared.
     */
    public static class ArgumentParseException extends RuntimeException {
        public ArgumentParseException(String message) {
            super(message);
        }
    }
}
