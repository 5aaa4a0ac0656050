/*
 * Finds slash commands such as "/web cats | /fetch example.com" in free text and turns each one
 * into a ToolCall. A ToolCall records its id, the tool name as typed, the start and end offsets in
 * the input, and the parsed arguments. The parser scans character by character. At a '/' it reads
 * a name, looks the tool up case-insensitively, and requires whitespace, '|', a newline or the end
 * of input right after the name. The call's text then runs until an unquoted '|', a newline, or
 * the next valid tool start. That text goes to Argument.parseArguments, whose exceptions propagate
 * to the caller.
 */
package com.quabevel.core.assistantai.core.model.tool;

import static com.quabevel.core.assistantai.core.model.tool.ToolCallParsingUtils.getCharAt;
import static com.quabevel.core.assistantai.core.model.tool.ToolCallParsingUtils.isAtEndOfInput;
import static com.quabevel.core.assistantai.core.model.tool.ToolCallParsingUtils.isEscapeSequence;
import static com.quabevel.core.assistantai.core.model.tool.ToolCallParsingUtils.isQuote;
import static com.quabevel.core.assistantai.core.model.tool.ToolCallParsingUtils.isValidBoundaryChar;
import static com.quabevel.core.assistantai.core.model.tool.ToolCallParsingUtils.isValidNameChar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public record ToolCall(
        String id,
        String name,
        int startPosition,
        int endPosition,
        List<Argument> arguments) {

    /**
     * This constructor takes a random UUID as the id, while parsing uses the supplied generator
     * instead.
     */
    public ToolCall(String name, int startPosition, int endPosition, List<Argument> arguments) {
        this(UUID.randomUUID().toString(), name, startPosition, endPosition, arguments);
    }

    public static List<ToolCall> parseExplicitToolCalls(
            String input, List<Tool> availableTools, Supplier<String> toolCallIdGenerator) {
        return new ToolCallParser(input, availableTools, toolCallIdGenerator).parse();
    }

    private static class ToolCallParser {
        private final String input;
        private final Map<String, Tool> toolMap;
        private final Supplier<String> toolCallIdGenerator;
        private int pos;

        ToolCallParser(String input, List<Tool> availableTools, Supplier<String> toolCallIdGenerator) {
            this.input = input;
            this.toolMap = createToolMap(availableTools);
            this.toolCallIdGenerator = toolCallIdGenerator;
        }

        /**
         * Keys are lowercased. Tool names that differ only in case would collide, and
         * Collectors.toMap throws on that.
         */
        private static Map<String, Tool> createToolMap(List<Tool> availableTools) {
            return availableTools.stream()
                    .collect(Collectors.toMap(
                            tool -> tool.name().toLowerCase(Locale.ENGLISH),
                            t -> t));
        }

        /**
         * A '/' counts as a candidate wherever it appears, regardless of the character before it.
         * A rejected candidate advances one character, so later text is still scanned.
         */
        List<ToolCall> parse() {
            List<ToolCall> result = new ArrayList<>();
            while (hasMoreContent()) {
                if (isToolStart()) {
                    ToolCall toolCall = parseToolCall();
                    if (toolCall != null) {
                        result.add(toolCall);
                        // endPosition is either just past a '|' or exactly on a newline or the
                        // next tool's '/', so scanning resumes at the next possible command.
                        pos = toolCall.endPosition();
                    } else {
                        pos++;
                    }
                } else {
                    pos++;
                }
            }
            return result;
        }

        private boolean hasMoreContent() {
            return ToolCallParsingUtils.hasMoreContent(input, pos);
        }

        private boolean isToolStart() {
            return ToolCallParsingUtils.getCharAt(input, pos) == '/';
        }

        /**
         * Returns null instead of throwing when the name is empty, unknown or followed by
         * something else. For example, "/fetch." and "/fetchx" are plain text.
         */
        private ToolCall parseToolCall() {
            int startPos = pos;
            int nameStart = startPos + 1; // Skip '/'
            int nameEnd = parseToolNameEnd(nameStart);
            if (isEmptyToolName(nameStart, nameEnd)) {
                return null;
            }
            String toolName = ToolCallParsingUtils.extractSubstring(input, nameStart, nameEnd);
            Tool tool = toolMap.get(toolName.toLowerCase(Locale.ENGLISH));
            if (isUnknownTool(tool)) {
                return null;
            }
            if (!isValidToolNameBoundary(nameEnd)) {
                return null;
            }
            ToolEndResult toolEnd = findToolEnd(nameEnd);
            // argsText runs from just after the name to the terminator, excluding a '|'. For "/web
            // cats | rest" it is " cats " and the call ends at offset 11.
            String argsText = ToolCallParsingUtils.extractSubstring(input, nameEnd, toolEnd.contentEnd);
            List<Argument> arguments = Argument.parseArguments(argsText, tool);
            // toolName keeps the input's letter case, even though the lookup ignored it.
            return new ToolCall(toolCallIdGenerator.get(), toolName, startPos, toolEnd.position, arguments);
        }

        private static boolean isEmptyToolName(int nameStart, int nameEnd) {
            return nameEnd == nameStart;
        }

        private static boolean isUnknownTool(Tool tool) {
            return tool == null;
        }

        private int parseToolNameEnd(int start) {
            int position = start;
            while (ToolCallParsingUtils.hasMoreContent(input, position) && isValidNameChar(getCharAt(input, position))) {
                position++;
            }
            return position;
        }

        private boolean isValidToolNameBoundary(int position) {
            if (isAtEndOfInput(input, position)) {
                return true;
            }
            char nextChar = getCharAt(input, position);
            return isValidBoundaryChar(nextChar);
        }

        private record ToolEndResult(int position, int contentEnd) {
        }

        /**
         * Terminators are ignored inside double quotes, so a '|', newline or "/fetch" inside a
         * quoted value does not end the call. An unclosed quote runs to the end of input, where
         * the argument parser then reports it.
         */
        private ToolEndResult findToolEnd(int start) {
            int position = start;
            boolean inQuotes = false;

            while (ToolCallParsingUtils.hasMoreContent(input, position)) {
                char currentChar = getCharAt(input, position);

                if (inQuotes) {
                    // An escaped character is skipped together with its backslash, so an escaped
                    // quote does not close the quoted section.
                    if (isEscapeSequence(input, position)) {
                        position += 2;
                    } else if (isQuote(currentChar)) {
                        inQuotes = false;
                        position++;
                    } else {
                        position++;
                    }
                } else {
                    if (isQuote(currentChar)) {
                        inQuotes = true;
                        position++;
                    } else if (isPipeTerminator(currentChar)) {
                        return createToolEndAfterTerminator(position);
                    } else if (isNewlineTerminator(currentChar)) {
                        return createToolEndAtPosition(position);
                    } else if (isNextToolStart(position)) {
                        return createToolEndAtPosition(position);
                    } else {
                        position++;
                    }
                }
            }
            return createToolEndAtInputEnd();
        }

        private static boolean isPipeTerminator(char c) {
            return c == '|';
        }

        private static boolean isNewlineTerminator(char c) {
            return c == '\n';
        }

        private boolean isNextToolStart(int position) {
            return ToolCallParsingUtils.getCharAt(input, position) == '/' && isValidToolStart(position);
        }

        private static ToolEndResult createToolEndAfterTerminator(int position) {
            // The pipe is consumed by this call but excluded from its argument text.
            return new ToolEndResult(position + 1, position);
        }

        private static ToolEndResult createToolEndAtPosition(int position) {
            return new ToolEndResult(position, position);
        }

        private ToolEndResult createToolEndAtInputEnd() {
            return new ToolEndResult(input.length(), input.length());
        }

        private boolean isValidToolStart(int position) {
            // Repeats the name, lookup and boundary checks of parseToolCall without building a
            // call; a '/' that is the last character cannot start one.
            if (isInsufficientRemainingContent(position)) {
                return false;
            }
            int nameStart = position + 1; // Skip '/'
            int nameEnd = parseToolNameEnd(nameStart);

            if (isEmptyToolName(nameStart, nameEnd)) {
                return false;
            }
            String toolName = ToolCallParsingUtils.extractSubstring(input, nameStart, nameEnd);
            if (isUnknownToolName(toolName)) {
                return false;
            }
            return isValidToolNameBoundary(nameEnd);
        }

        private boolean isInsufficientRemainingContent(int position) {
            return position + 1 >= input.length();
        }

        private boolean isUnknownToolName(String toolName) {
            return !toolMap.containsKey(toolName.toLowerCase(Locale.ENGLISH));
        }
    }
}
