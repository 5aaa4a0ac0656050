/*
 * Three record types model a tool's outcome: text output, denial, or an error message. The static
 * methods create them.
 */
package com.quabevel.core.assistantai.agentv2.api;

import java.util.List;

public interface ToolResult {

    record Output(String text) implements ToolResult {
    }

    record Denied() implements ToolResult {
    }

    record Error(String message) implements ToolResult {
    }

    /**
     * Joins the lines with newline characters; an empty list gives empty text, not the placeholder
     * from empty().
     */
    static ToolResult output(List<String> text) {
        return new Output(String.join("\n", text));
    }

    static ToolResult output(String... text) {
        return new Output(String.join("\n", text));
    }

    static ToolResult empty() {
        return new Output("[No output]");
    }

    static ToolResult denied() {
        return new Denied();
    }

    static ToolResult error(String message) {
        return new Error(message);
    }
}
