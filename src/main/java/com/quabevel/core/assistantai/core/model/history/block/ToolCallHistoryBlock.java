/*
 * Records a tool call as a history content block: call id, tool name, text, an argument map and a
 * state that may be null, registered for serialization as "tool_call_block".
 */
package com.quabevel.core.assistantai.core.model.history.block;

import com.quabevel.core.assistantai.agentv2.api.ToolPartState;
import com.quabevel.core.assistantai.core.model.history.HistoryContentBlock;
import com.quabevel.core.serialization.api.SubtypeIdentifier;

import java.util.Map;

import javax.annotation.Nullable;

@SubtypeIdentifier(baseType = HistoryContentBlock.class, identifier = "tool_call_block")
public record ToolCallHistoryBlock(String toolCallId, String toolName, String text, Map<String, Object> args,
                                   @Nullable ToolPartState state) implements HistoryContentBlock {
}
