/*
 * Named operation run with an argument map and a ToolContext, yielding a ToolResult.
 */
package com.quabevel.core.assistantai.agentv2.api;

import java.util.Map;

public interface Executable {
    String name();
    ToolResult execute(Map<String, Object> arguments, ToolContext context);
}
