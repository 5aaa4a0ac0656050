/*
 * Holds the parts of a system prompt: free content blocks and catalog entity blocks, kept in two
 * separate lists. The add methods never change the lists they were given. Each copies the relevant
 * list and returns a new `Context`, or the same instance when there is nothing to add.
 * `buildFinalSystemPrompt` joins everything into one string, with the catalog items last.
 */
package com.quabevel.core.assistantai.core.prompts;

import com.quabevel.core.assistantai.core.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.With;

/**
 * Holds additional context elements that can be used to build system prompts.
 * Contains content blocks and catalog entity blocks.
 */
@Getter
@EqualsAndHashCode
@Builder(toBuilder = true)
@With
public class Context {

  public Context addContentBlock(ChatMessage.ContentBlock contentBlock) {
    if (contentBlock != null) {
      // Copying before adding keeps earlier `Context` instances unchanged. Middlewares rely on
      // this because each one returns a new value.
      List<ChatMessage.ContentBlock> newContentBlocks = new ArrayList<>(this.contentBlocks);
      newContentBlocks.add(contentBlock);
      return withContentBlocks(newContentBlocks);
    }
    return this;
  }

  /**
   * Null text, and text that is only whitespace, is dropped, so no empty sections appear in the
   * prompt.
   */
  public Context addTextBlock(String text) {
    if (text != null && !text.trim().isEmpty()) {
      return addContentBlock(new ChatMessage.TextBlock(text));
    }
    return this;
  }

  public Context addCatalogEntityBlocks(List<ChatMessage.ContentBlock> entities) {
    if (entities != null && !entities.isEmpty()) {
      List<ChatMessage.ContentBlock> newCatalogEntityBlocks = new ArrayList<>(this.catalogEntityBlocks);
      newCatalogEntityBlocks.addAll(entities);
      return withCatalogEntityBlocks(newCatalogEntityBlocks);
    }
    return this;
  }

  public String buildFinalSystemPrompt() {
    StringBuilder finalPrompt = new StringBuilder();

    // Content blocks are separated by one blank line. With blocks `A` and `B` and one catalog item
    // `X`, the result reads `A`, a blank line, `B`, a blank line, the catalog heading and intro,
    // then `## Catalog Item 1` and `X` on the next line.
    var contentText = contentBlocks.stream().map(ChatMessage.ContentBlock::text).collect(Collectors.joining("\n\n"));
    if (!contentText.isEmpty()) {
      finalPrompt.append(contentText);
    }

    if (!catalogEntityBlocks.isEmpty()) {
      if (!finalPrompt.isEmpty()) {
        finalPrompt.append("\n\n");
      }
      finalPrompt.append("# Relevant Catalog Resources\n\n");
      finalPrompt.append("The following catalog items may be relevant to the user's request:\n\n");

      for (int i = 0; i < catalogEntityBlocks.size(); i++) {
        // Numbering starts at 1. The line ending after each item heading is the platform
        // separator, while every other break in this method is `\n`.
        finalPrompt.append(String.format("## Catalog Item %d%s", (i + 1), System.lineSeparator()));
        finalPrompt.append(catalogEntityBlocks.get(i).text()).append("\n\n");
      }
    }

    // The trim removes the `\n\n` left after the last catalog item. A context with nothing in it
    // gives an empty string.
    return finalPrompt.toString().trim();
  }

  @Builder.Default
  private final List<ChatMessage.ContentBlock> contentBlocks = new ArrayList<>();

  @Builder.Default
  private final List<ChatMessage.ContentBlock> catalogEntityBlocks = new ArrayList<>();

}
