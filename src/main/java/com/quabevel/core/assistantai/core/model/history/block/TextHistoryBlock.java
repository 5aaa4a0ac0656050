/*
 * Holds plain text as one history content block; the "text_block" identifier registers it as a
 * HistoryContentBlock subtype for serialization.
 */
package com.quabevel.core.assistantai.core.model.history.block;

import com.quabevel.core.assistantai.core.model.history.HistoryContentBlock;
import com.quabevel.core.serialization.api.SubtypeIdentifier;

@SubtypeIdentifier(baseType = HistoryContentBlock.class, identifier = "text_block")
public record TextHistoryBlock(String text) implements HistoryContentBlock {
}
