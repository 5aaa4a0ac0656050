package com.quabevel.core.assistantai.core.rag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Interface for retrieving content from different sources.
 *
 */
public interface ContentSource {

  /**
   * Noop content source - returns empty results.
   */
  ContentSource NOOP = (q, m, h) -> List.of();

  /**
   * Searches for relevant content based on the given query parameters.
   *
   * @param query      The search query to find relevant content
   * @param maxResults Maximum number of results to return
   * @param headers    Additional headers that may help with the search
   *
   * @return List of retrieved content items
   */
  List<RetrievedContent> search(String query, int maxResults, Map<String, String> headers);

  /**
   * Represents a piece of retrieved content with flexible metadata.
   * The metadata map can contain various key-value pairs like:
   * - source: the source identifier
   * - timestamp: when the content was created/modified
   * - type: content type (e.g., "vector", "keyword", "documentation")
   * - platform: target platform (e.g., "snowflake", "databricks")
   * - custom fields for future extensibility
   */
  record RetrievedContent(
      String content,
      String source,
      Map<String, String> metadata) {

    /**
     * Convenience constructor without metadata.
     * Creates a minimal content item suitable for simple use cases.
     *
     * @param content The text content
     * @param source  The source identifier
     *
     * @return A new RetrievedContent instance with empty metadata
     */
    public static RetrievedContent of(String content, String source) {
      // The empty map from Map.of() is immutable.
      return new RetrievedContent(content, source, Map.of());
    }

    /**
     * Convenience constructor with metadata.
     * Creates a rich content item with metadata for filtering and ranking.
     *
     * @param content  The text content
     * @param source   The source identifier
     * @param metadata Additional metadata key-value pairs
     *
     * @return A new RetrievedContent instance
     */
    public static RetrievedContent withMetadata(String content, String source, Map<String, String> metadata) {
      return new RetrievedContent(content, source, metadata);
    }

    /**
     * Get combined metadata including source as an entry.
     * This is useful for display or serialization purposes.
     *
     * @return A map containing all metadata including source
     */
    public Map<String, String> fullMetadata() {
      // Copies the metadata so adding "source" never touches the record's own map; a "source" key
      // in metadata is overwritten by the source field.
      var m = new HashMap<>(metadata);
      m.put("source", source);
      return m;
    }
  }
}
