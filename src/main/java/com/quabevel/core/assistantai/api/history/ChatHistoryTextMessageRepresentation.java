/*
 * Text chat message built from one or more content blocks, an optional thinking block, the
 * author's role, a creation time and catalog suggestions. The explicit canonical constructor
 * rejects an empty block list and a blank role. A convenience constructor wraps plain text in a
 * single text block and then goes through that same check. content() joins the block texts back
 * into one string.
 */
package com.quabevel.core.assistantai.api.history;

import com.quabevel.core.assistantai.api.CatalogItemSuggestionRepresentation;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

public record ChatHistoryTextMessageRepresentation(String id,
                                                   List<ContentBlockRepresentation> contentBlocks,
                                                   @Nullable ContentBlockRepresentation thinking,
                                                   String role,
                                                   Long createdAt,
                                                   List<CatalogItemSuggestionRepresentation> catalogItemSuggestions)
  implements ChatHistoryMessageRepresentation {

  /**
   * Wraps plain text in one block of type text with every tool field set to null and no thinking
   * block. It then hands off to the validating constructor. A null content gives a block whose
   * text is null.
   */
  public ChatHistoryTextMessageRepresentation(final String id,
                                              final String content,
                                              final String role,
                                              final Long createdAt,
                                              final List<CatalogItemSuggestionRepresentation> catalogItemSuggestions) {
    this(id, List.of(new ContentBlockRepresentation("text", content, null, null, null, null, null)),
      null, role, createdAt, catalogItemSuggestions);
  }

  public ChatHistoryTextMessageRepresentation(final String id,
                                              final List<ContentBlockRepresentation> contentBlocks,
                                              @Nullable final ContentBlockRepresentation thinking,
                                              final String role,
                                              final Long createdAt,
                                              final List<CatalogItemSuggestionRepresentation> catalogItemSuggestions) {
    // A null contentBlocks list throws NullPointerException here, not IllegalArgumentException.
    if (contentBlocks.isEmpty()) {
      throw new IllegalArgumentException("Content blocks cannot be empty");
    }
    // isBlank also rejects values made only of whitespace, such as " ", in the same way as null.
    if (role == null || role.isBlank()) {
      throw new IllegalArgumentException("Role cannot be null or blank");
    }
    this.id = id;
    this.contentBlocks = contentBlocks;
    this.thinking = thinking;
    this.role = role;
    this.createdAt = createdAt;
    this.catalogItemSuggestions = catalogItemSuggestions;
  }

  /**
   * Joins the block texts in list order with no separator, so blocks "Hel" and "lo" give "Hello".
   * A block with null text adds the string "null".
   */
  public String content() {
    return contentBlocks().stream()
      .map(block -> block.text())
      .collect(Collectors.joining(""));
  }

  /**
   * A single block of the message. Only the convenience constructor shows a use of type, as
   * "text", with every tool-related field left null.
   */
  public record ContentBlockRepresentation(String type, String text,
                                           @Nullable String toolCallId, @Nullable String toolName,
                                           @Nullable Map<String, Object> toolCallArguments,
                                           @Nullable String state, @Nullable String tailStartId) {
  }
}
