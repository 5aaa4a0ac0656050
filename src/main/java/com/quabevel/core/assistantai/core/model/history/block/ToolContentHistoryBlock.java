/*
 * Has the same components as ToolCallHistoryBlock, including a state that may be null; the
 * "tool_content_block" identifier registers it as a separate HistoryContentBlock subtype for
 * serialization.
 */
package com.quabevel.core.assistantai.core.model.history.block;

import com.quabevel.core.assistantai.agentv2.api.ToolPartState;
import com.quabevel.core.assistantai.core.model.history.HistoryContentBlock;
import com.quabevel.core.serialization.api.SubtypeIdentifier;

import java.util.Map;

import javax.annotation.Nullable;

@SubtypeIdentifier(baseType = HistoryContentBlock.class, identifier = "tool_content_block")
public record ToolContentHistoryBlock(String toolCallId, String toolName, String text, Map<String, Object> args,
                                      @Nullable ToolPartState state) implements HistoryContentBlock {
}
