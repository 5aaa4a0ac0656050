/*
 * Declares operations over catalog search results: looking up similar items from a chat message,
 * narrowing a result list using a chat answer, and mapping a result list to catalog item
 * suggestions.
 */
package com.quabevel.core.assistantai.core.rag.api;

import com.quabevel.core.assistantai.api.history.ChatHistoryTextMessageRepresentation;
import com.quabevel.core.assistantai.core.model.ChatAnswer;
import com.quabevel.pro.semanticsearch.api.CatalogSearchResult;

import java.util.List;

public interface RagService {

    List<CatalogItemSuggestion> suggestCatalogItems(List<CatalogSearchResult> filterSearchResults);

    List<CatalogSearchResult> findSimilarItems(ChatHistoryTextMessageRepresentation lastMessage);

    List<CatalogSearchResult> filterResults(List<CatalogSearchResult> serachResults, ChatAnswer chatAnswer);
}
