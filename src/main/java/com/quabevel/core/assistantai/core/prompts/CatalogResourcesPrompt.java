/*
 * Adds catalog items related to the user's latest message to the prompt context. It searches for
 * similar items, asks the request's AI service which of them would help, and keeps only the items
 * it judges helpful. Each kept item is formatted as Markdown and stored as a catalog entity block,
 * which `Context` later lists under its own catalog heading. A blank message, no search hits,
 * nothing kept, or a failed helpfulness check all leave the context unchanged.
 */
package com.quabevel.core.assistantai.core.prompts;

import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.api.history.ChatHistoryTextMessageRepresentation;
import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.ChatRequest;
import com.quabevel.core.assistantai.core.rag.api.RagService;
import com.quabevel.pro.semanticsearch.api.CatalogSearchResult;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CatalogResourcesPrompt implements ContextMiddleware {

  private static final Logger log = LoggerFactory.getLogger(CatalogResourcesPrompt.class);
  private final RagService ragService;

  @Inject
  public CatalogResourcesPrompt(RagService ragService) {
    this.ragService = ragService;
  }

  @Override
  public Context modifyContext(ChatRequest request, Context context, PromptExecutionContext executionContext) {
    String userMessage = request.getLastUserMessage();
    if (userMessage.isBlank()) {
      return context;
    }

    // The search API takes a history message, so the raw text is wrapped as a `user` message
    // stamped with the current time, with null in the other fields.
    var messageRepresentation = new ChatHistoryTextMessageRepresentation(null, userMessage, "user",
        System.currentTimeMillis(), null);
    var ragSearchResults = ragService.findSimilarItems(messageRepresentation);

    if (ragSearchResults != null && !ragSearchResults.isEmpty()) {
      // This step costs an extra AI call for each request that has search hits, and it may cut the
      // result list down to nothing.
      var filteredResults = filterResults(executionContext, userMessage, ragSearchResults);

      if (filteredResults.isEmpty()) {
        return context;
      }

      List<ChatMessage.ContentBlock> catalogEntityBlocks = new ArrayList<>();

      for (CatalogSearchResult item : filteredResults) {
        var entityPrompt = formatCatalogItem(item);
        catalogEntityBlocks.add(new ChatMessage.TextBlock(entityPrompt));
      }

      // The blocks are kept apart from the content blocks, so `buildFinalSystemPrompt` can number
      // them and place them after all other text.
      return context.addCatalogEntityBlocks(catalogEntityBlocks);
    }

    return context;
  }

  private List<CatalogSearchResult> filterResults(
      PromptExecutionContext executionContext, String userMessage,
      List<CatalogSearchResult> ragSearchResults) {

    if (ragSearchResults == null || ragSearchResults.isEmpty()) {
      return List.of();
    }

    // Only `AssistantAiException` is caught. It is logged and turned into an empty list, so the
    // request goes on without catalog items. Any other exception still propagates to the caller.
    try {
      var aiService = executionContext.getAiService();
      var ragHelpfulnessResponse = aiService.checkRagHelpfulness(userMessage, ragSearchResults);
      return ragService.filterResults(ragSearchResults, ragHelpfulnessResponse);
    } catch (AssistantAiException e) {
      log.error("AI assistant failed to evaluate catalog item suggestions for RAG", e);
    }

    return List.of();
  }

  private static String formatCatalogItem(CatalogSearchResult item) {
    // Fields that are null or empty are skipped. The content is set off by a blank line and placed
    // in a `sql` code block. The score line appears only when the distance is positive and is
    // rounded to three decimals, so 0.12345 prints as 0.123.
    return PromptBuilder.create()
        .when(item.name() != null && !item.name().isEmpty(), b -> b.line("**Name:** %s", item.name()))
        .when(item.description() != null && !item.description().isEmpty(),
            b -> b.line("**Description:** %s", item.description()))
        .when(item.content() != null && !item.content().isEmpty(),
            b -> b.blank().line("**Content:**").code(item.content(), "sql"))
        .when(item.distance() > 0, b -> b.line("**Similarity Score:** %.3f", item.distance()))
        .build();
  }
}
