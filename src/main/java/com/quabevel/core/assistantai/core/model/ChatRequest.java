/*
 * Immutable chat request holding the conversation history plus an optional chat id, platform
 * metadata, catalog items, context resources, a response handler and a flag to skip further tool
 * calls. The shorter constructors set the handler to AsyncChatResponseHandler.noop() and the flag
 * to false. Each wither builds a new request and copies the two optional collections into fresh
 * HashSets, so their order and duplicates are not kept, and null stays null. The query methods
 * scan the history from the end to find the latest user turn and the tool results after it.
 */
package com.quabevel.core.assistantai.core.model;

import com.quabevel.core.assistantai.core.AsyncChatResponseHandler;
import com.quabevel.core.assistantai.core.model.history.ContextResourceData;
import com.quabevel.pro.semanticsearch.api.CatalogSearchResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Nullable;

public record ChatRequest(
    @Nullable String chatId,
    List<ChatMessage> history,
    @Nullable PlatformMetadata metadata,
    @Nullable Collection<CatalogSearchResult> relevantCatalogItems,
    @Nullable Collection<ContextResourceData> contextResources,
    AsyncChatResponseHandler responseHandlers,
    boolean skipSubsequentToolCalls) {

  public ChatRequest(
          @Nullable String chatId,
          List<ChatMessage> history,
          @Nullable PlatformMetadata metadata,
          @Nullable Collection<CatalogSearchResult> relevantCatalogItems,
          @Nullable Collection<ContextResourceData> contextResources) {
    this(chatId, history, metadata, relevantCatalogItems, contextResources, AsyncChatResponseHandler.noop(), false);
  }

  public ChatRequest(List<ChatMessage> history) {
    this(null, history, null, null, null, AsyncChatResponseHandler.noop(), false);
  }

  public ChatRequest withSkipSubsequentToolCalls(boolean skip) {
    return new ChatRequest(
        chatId,
        history,
        metadata,
        relevantCatalogItems == null ? null : new HashSet<>(relevantCatalogItems),
        contextResources == null ? null : new HashSet<>(contextResources),
        responseHandlers, skip
    );
  }

  public ChatRequest withChatHistory(List<ChatMessage> history) {
    return new ChatRequest(
        chatId,
        history,
        metadata,
        relevantCatalogItems == null ? null : new HashSet<>(relevantCatalogItems),
        contextResources == null ? null : new HashSet<>(contextResources),
        responseHandlers, skipSubsequentToolCalls);
  }

  public ChatRequest withResponseHandlers(AsyncChatResponseHandler responseHandler) {
    return new ChatRequest(
        chatId,
        history,
        metadata,
        relevantCatalogItems == null ? null : new HashSet<>(relevantCatalogItems),
        contextResources == null ? null : new HashSet<>(contextResources),
        responseHandler, skipSubsequentToolCalls);
  }

  /**
   * Walks back from the end, collecting messages until it reaches the first USER message, which is
   * excluded. The result keeps the original order, so [U1, S, U2, T, S] gives [T, S]. With no USER
   * message the whole history is returned.
   */
  public List<ChatMessage> historyAfterLastUserRequest() {
    var h = new ArrayList<ChatMessage>();
    for (int i = history().size() - 1; i >= 0; i--) {
      var message = history().get(i);
      var role = message.role();
      if (role == ChatRole.USER) {
        break;
      } else {
        h.addFirst(message);
      }
    }
    return h;
  }

  /**
   * Counts TOOL messages across the entire history, not just the latest turn.
   */
  public long toolExecutionCount() {
    return  (int) history().stream().filter(message -> message.role() == ChatRole.TOOL).count();
  }

  /**
   * Walks back until it reaches a SYSTEM or ASSISTANT message. TOOL messages on the way are
   * collected in original order, and USER messages are passed over. For example, [S, T1, U, T2,
   * T3] gives [T2, T3], and a history ending in SYSTEM gives an empty list.
   */
  public List<ChatMessage> lastToolExecutionResults() {
    var toolExecutionResults = new ArrayList<ChatMessage>();
    for (int i = history().size() - 1; i >= 0; i--) {
      var message = history().get(i);
      var role = message.role();
      if (role == ChatRole.SYSTEM || role == ChatRole.ASSISTANT) {
        break;
      } else if (role == ChatRole.TOOL) {
        toolExecutionResults.addFirst(message);
      }
    }
    return toolExecutionResults;
  }

  public boolean hasRelevantCatalogItems() {
    return relevantCatalogItems != null && !relevantCatalogItems.isEmpty();
  }

  /**
   * True only when context resources are present and none of them is a textual resource.
   */
  public boolean hasSelection() {
    return contextResources != null
        && !contextResources.isEmpty()
        && contextResources().stream().filter(r -> r.type().isTextualResource()).findFirst().isEmpty();
  }

  /**
   * Returns the rendered prompt, with default options, of the latest USER message, or an empty
   * string when there is none.
   */
  public String getLastUserMessage() {
    for (int i = history().size() - 1; i >= 0; i--) {
      var message = history().get(i);
      if (message.role() == ChatRole.USER) {
        return message.prompt();
      }
    }
    return "";
  }
}
