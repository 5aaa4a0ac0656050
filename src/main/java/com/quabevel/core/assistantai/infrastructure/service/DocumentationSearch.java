/*
 * Runs a semantic documentation search scoped to one platform and returns the matching segments at
 * or above a score threshold, with the best scores first.
 */
package com.quabevel.core.assistantai.infrastructure.service;

import com.quabevel.pro.semanticsearch.api.DocumentationSearchRequest;
import com.quabevel.pro.semanticsearch.api.SemanticSearchService;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

@Singleton
public class DocumentationSearch {
    private static final double DEFAULT_MIN_SCORE_THRESHOLD = 0.7;

    private final SemanticSearchService semanticSearchService;

    public record DocumentationSearchResult(
            String content,
            String documentationName,
            double score
    ) {

    }

    @Inject
    public DocumentationSearch(SemanticSearchService semanticSearchService) {
        this.semanticSearchService = semanticSearchService;
    }

    public List<DocumentationSearchResult> search(String query,
                                                  int maxResults,
                                                  @Nullable String platform,
                                                  @Nullable Double minimalScore) {

        // Without a platform there is nothing to scope the search to, so the service is not called
        // and the result is empty.
        if (platform == null || platform.isBlank()) {
            return List.of();
        }

        // A null minimum uses 0.7, and any value is forced into the range 0 to 1, so 1.3 becomes 1
        // and -0.2 becomes 0.
        double normalizedMinimalScore = Math.clamp(
                minimalScore == null
                        ? DEFAULT_MIN_SCORE_THRESHOLD
                        : minimalScore,
                0,
                1
        );

        // maxResults caps what the service returns before filtering, so the list may be shorter
        // than maxResults; sorting is by descending score, and because the stream is ordered the
        // sort is stable and keeps the service's order among equal scores.
        return semanticSearchService.searchDocumentation(
                        new DocumentationSearchRequest(query, Set.of(platform), maxResults)
                ).stream()
                .filter(r -> Double.compare(r.score(), normalizedMinimalScore) >= 0)
                .sorted((a, b) -> -Double.compare(a.score(), b.score()))
                .map(segment -> new DocumentationSearchResult(
                        segment.content(),
                        segment.documentationName(),
                        segment.score()
                ))
                .toList();
    }
}
