package com.quabevel.core.assistantai.core.rag;

import com.quabevel.core.assistantai.api.AccuracyLevel;
import com.quabevel.core.assistantai.api.history.ChatHistoryTextMessageRepresentation;
import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.model.ChatAnswer;
import com.quabevel.core.assistantai.core.rag.api.CatalogItemSuggestion;
import com.quabevel.core.assistantai.core.rag.api.RagService;
import com.quabevel.pro.semanticsearch.api.CatalogSearchResult;
import com.quabevel.pro.semanticsearch.api.SemanticSearchService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of RAG service for suggesting and filtering catalog items.
 * This service provides methods to analyze search results and provide relevant suggestions.
 */
public class RagServiceImpl implements RagService {

  private static final Logger log = LoggerFactory.getLogger(RagServiceImpl.class);

  /**
   * Distances here grow as results get worse, so a jump above 0.05 from one kept result to the
   * next lowers accuracy by one level.
   */
  private static final double SCORE_DIFFERENCE_THRESHOLD = 0.05;
  /**
   * An item needs an accuracy strictly above 30 to survive filtering; 30 itself is dropped.
   */
  private static final int ACCURACY_THRESHOLD = 30;
  /**
   * Matches only a flat object: the first '}' ends the match, so nested objects are cut off and
   * then fail to parse.
   */
  private static final String JSON_REGEX = "\\{[^}]*}";

  private final SemanticSearchService semanticSearchService;
  private final ObjectMapper objectMapper;
  private final AssistantAiPreferenceService preferenceService;

  /**
   * Constructor for RagServiceImpl.
   *
   * @param semanticSearchService Service for semantic search operations (non null)
   * @param objectMapper          Object mapper for JSON processing (non null)
   * @param preferenceService     Service for AI preferences (non null)
   */
  @Inject
  public RagServiceImpl(SemanticSearchService semanticSearchService, ObjectMapper objectMapper,
                        AssistantAiPreferenceService preferenceService) {
    this.semanticSearchService = semanticSearchService;
    this.objectMapper = objectMapper;
    this.preferenceService = preferenceService;
  }

  /**
   * Suggests catalog items based on the provided search results.
   *
   * @param searchResults search results from the catalog (non null)
   *
   * @return list of suggested catalog items with their accuracy levels
   */
  @Override
  public List<CatalogItemSuggestion> suggestCatalogItems(List<CatalogSearchResult> searchResults) {
    if (searchResults == null || searchResults.isEmpty()) {
      return List.of();
    }
    Set<String> suggestedItemIds = new HashSet<>();
    List<CatalogItemSuggestion> catalogItemSuggestions = new ArrayList<>();
    AccuracyLevel currentAccuracyLevel = AccuracyLevel.HIGH;
    // The comparison baseline starts at the first result, so the first suggestion always keeps
    // HIGH accuracy.
    float previousScore = searchResults.getFirst().distance();

    for (var searchResult : searchResults) {
      // Duplicate ids are skipped without updating previousScore, so the gap is measured from the
      // last kept result.
      if (suggestedItemIds.contains(searchResult.catalogItemId())) {
        continue; // Skip if item is already suggested
      }

      // If the score difference is too big then lower the accuracy level
      if (searchResult.distance() - previousScore > SCORE_DIFFERENCE_THRESHOLD) {
        // Levels only ever go down within one call; later small gaps never raise accuracy again.
        currentAccuracyLevel = currentAccuracyLevel.lowerLevel();
      }

      catalogItemSuggestions.add(
          new CatalogItemSuggestion(searchResult.catalogItemId(), searchResult.description(), currentAccuracyLevel));
      suggestedItemIds.add(searchResult.catalogItemId());
      previousScore = searchResult.distance();
    }

    return catalogItemSuggestions;
  }


  /**
   * Filters catalog results based on the response from the RAG helpfulness check.
   *
   * @param ragSearchResults         original search results from the catalog (non null)
   * @param ragHelpfulnessResponse   response from RAG helpfulness check (non null)
   *
   * @return filtered list of catalog search results that are considered helpful
   */
  @Override
  public List<CatalogSearchResult> filterResults(List<CatalogSearchResult> ragSearchResults,
                                                 ChatAnswer ragHelpfulnessResponse) {
    var response = ragHelpfulnessResponse.lastMessage();
    String jsonOnlyText = extractJsonOnlyText(response.text());
    if (jsonOnlyText == null) {
      log.error("Couldn't extract JSON from response, the format is incorrect");
      return List.of();
    }

    Map<String, Integer> accuracyPerItem = new HashMap<>();
    try {
      var result = objectMapper.readTree(jsonOnlyText);
      var it = result.fields();
      while (it.hasNext()) {
        var field = it.next();
        // Non-numeric values read as 0 through asInt and so fall below the threshold.
        accuracyPerItem.put(field.getKey(), field.getValue().asInt());
      }
    } catch (JsonProcessingException e) {
      log.error("Couldn't parse JSON response, the format is incorrect", e);
      return List.of();
    }

    // Filter the search results based on accuracy threshold
    return ragSearchResults.stream()
        .filter(item -> accuracyPerItem.getOrDefault(item.blockId(), 0) > ACCURACY_THRESHOLD)
        .toList();
  }

  /**
   * Finds similar items using semantic search.
   *
   * @param message chat message (non null)
   *
   * @return list of catalog search results, or null if RAG is disabled
   */
  @Override
  public List<CatalogSearchResult> findSimilarItems(ChatHistoryTextMessageRepresentation message) {
    if (preferenceService.isRagEnabled()) {
      return semanticSearchService.search(message.content());
    }
    // Callers must handle null, which is distinct from an empty result list.
    return null;
  }

  private static String extractJsonOnlyText(String text) {
    Pattern pattern = Pattern.compile(JSON_REGEX);
    Matcher matcher = pattern.matcher(text);

    // Return the first match of the JSON object found so we remove any text before or after it
    if (matcher.find()) {
      return matcher.group();
    }

    return null;
  }
}
