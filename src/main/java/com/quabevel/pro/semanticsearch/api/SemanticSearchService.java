/*
 * Defines semantic search operations over catalog items and documentation, each defaulting to an
 * empty list or a no-op, so an implementation overrides only what it supports. The nested abstract
 * base answers documentation searches by asking a DocumentationRepository for ranked items. It
 * then turns each item into a DocumentationSegment holding the item's rendered text, its score and
 * one timestamp shared by the whole call.
 */
package com.quabevel.pro.semanticsearch.api;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Set;

public interface SemanticSearchService {

    default List<CatalogSearchResult> search(String query) {
        return List.of();
    }

    default List<DocumentationSegment> searchDocumentation(DocumentationSearchRequest request) {
        return List.of();
    }

    default void updateCatalogItems(Set<String> catalogItemIds) {
        // Default no-op
    }

    default void populateMissingEmbeddings() {
        // Default no-op
    }

    default void deleteEmbeddings(Set<String> catalogItemIds) {
        // Default no-op
    }

    /**
     * Search result handed to callers; each with-method returns a copy that differs in one field.
     */
    record DocumentationSegment(String documentationName, String content, double score, String timestamp) {
        public DocumentationSegment withDocumentationName(String documentationName) {
            return new DocumentationSegment(documentationName, this.content, this.score, this.timestamp);
        }

        public DocumentationSegment withScore(final double normalizedScore) {
            return new DocumentationSegment(documentationName, content, normalizedScore, timestamp);
        }
    }

    /**
     * Subclasses only supply the repository; catalog operations keep the interface defaults.
     */
    abstract class AbstractSemanticSearchService implements SemanticSearchService {

        protected final DocumentationRepository documentationRepository;

        public AbstractSemanticSearchService(DocumentationRepository documentationRepository) {
            this.documentationRepository = documentationRepository;
         }


        /**
         * The repository is already given maxResults, and the stream's limit caps the list again
         * in case more items come back.
         */
        @Override
        public List<DocumentationSegment> searchDocumentation(DocumentationSearchRequest request) {
            if (request.maxResults() <= 0) {
                return List.of();
            }

            // Read once before the stream, so every segment from one call carries the same ISO
            // local date-time without a zone.
            String timestamp = DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(LocalDateTime.now());

            // Use the repository to get documentation search results
            List<RankedDocumentationItem> rankedItems =
                    documentationRepository.findDocumentation(request.query(), request.documentationNames(), request.maxResults());

            // Convert results to DocumentationSegment format
            return rankedItems.stream()
                    .map(item -> new DocumentationSegment(
                            item.docName(),
                            item.llmContent(),
                            item.score(),
                            timestamp))
                    .limit(request.maxResults())
                    .toList();
        }
    }
}
