package com.quabevel.core.assistantai.agentv2.core.model;

/** Result of a single tool call execution. */
public record ToolResult(String toolCallId, String output) {}
