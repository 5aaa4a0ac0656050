package com.quabevel.core.assistantai.core.model.history.block;

import com.quabevel.core.assistantai.core.model.history.HistoryContentBlock;
import com.quabevel.core.serialization.api.SubtypeIdentifier;

/**
 * Marks a compaction point in the conversation history.
 *
 * @param auto         true if the compaction was triggered automatically
 * @param overflow     true if the compaction was triggered by a context overflow
 * @param tailStartId  ID of the first message kept after the summary
 * @param summary      summary of the compacted messages
 */
@SubtypeIdentifier(baseType = HistoryContentBlock.class, identifier = "compaction_boundary")
public record CompactionBoundaryBlock(
    boolean auto,
    boolean overflow,
    String tailStartId,
    String summary
) implements HistoryContentBlock {
}
