/*
 * Holds summary text as one history content block; the "summary_block" identifier registers it as
 * a HistoryContentBlock subtype for serialization.
 */
package com.quabevel.core.assistantai.core.model.history.block;

import com.quabevel.core.assistantai.core.model.history.HistoryContentBlock;
import com.quabevel.core.serialization.api.SubtypeIdentifier;

@SubtypeIdentifier(baseType = HistoryContentBlock.class, identifier = "summary_block")
public record SummaryHistoryBlock(String text) implements HistoryContentBlock {
}
