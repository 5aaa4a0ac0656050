package com.quabevel.core.assistantai.core.model.history.message;

import com.quabevel.core.assistantai.core.model.history.ChatHistoryMessage;
import com.quabevel.core.assistantai.core.model.history.HistoryContentBlock;
import com.quabevel.core.assistantai.core.model.history.block.TextHistoryBlock;
import com.quabevel.core.assistantai.core.rag.api.CatalogItemSuggestion;
import com.quabevel.core.serialization.api.SubtypeIdentifier;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

/**
 * Single chat message made of ordered content blocks.
 *
 * <p>The separate {@code thinking} field holds the full-turn thinking summary.
 *
 * @param id                     unique message id within the chat
 * @param role                   message role
 * @param contentBlocks          ordered content sections
 * @param thinking               full-turn thinking summary
 * @param createdAt              creation timestamp
 * @param catalogItemSuggestions suggested catalog items for this message
 * @param stepFinish             metadata captured at end of a step
 * @param interrupted            if non-null, this message was interrupted
 */
@SubtypeIdentifier(baseType = ChatHistoryMessage.class, identifier = "text_message")
public record TextMessage(String id, String role, List<HistoryContentBlock> contentBlocks,
                          @Nullable TextHistoryBlock thinking, Long createdAt,
                          List<CatalogItemSuggestion> catalogItemSuggestions,
                          @Nullable StepFinish stepFinish,
                          @Nullable Interrupted interrupted) implements ChatHistoryMessage {

    /**
     * Convenience constructor that wraps content in a single TextHistoryBlock,
     * thinking=null, stepFinish=null, interrupted=null.
     */
    public TextMessage(String id, String role, String content, Long createdAt,
                       List<CatalogItemSuggestion> catalogItemSuggestions) {
        // Wraps plain text as exactly one text block, so content() returns the same string
        // unchanged.
        this(id, role, List.of(new TextHistoryBlock(content)), null, createdAt, catalogItemSuggestions, null, null);
    }

    /**
     * Joins only TextHistoryBlock sections with newlines. Tool blocks and the thinking field are
     * left out, and a message with no text blocks yields "".
     */
    public String content() {
        return contentBlocks.stream()
            .filter(TextHistoryBlock.class::isInstance)
            .map(block -> ((TextHistoryBlock) block).text())
            .collect(Collectors.joining("\n"));
    }

    /**
     * Exposes id under the interface name, so messageId() and id() always agree.
     */
    @Override
    public String messageId() {
        return id;
    }

    /**
     * Metadata captured when a step completes.
     */
    public record StepFinish(StepFinishReason finishReason, long inputTokens, long outputTokens, double cost) {
    }

    /**
     * Records why a message was interrupted.
     */
    public record Interrupted(String cause) {
    }
}
