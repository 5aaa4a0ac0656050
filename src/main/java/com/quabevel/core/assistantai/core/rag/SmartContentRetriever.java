/*
 * Gathers content for a query from every configured source, keeps the items that pass the
 * RagConfig score threshold, ranks them by score and returns at most maxResults of them as
 * langchain4j Content. A platform read from the first system message in the query's chat memory is
 * passed to each source as a header. Each kept item becomes a text block headed by its source,
 * type and timestamp.
 */
package com.quabevel.core.assistantai.core.rag;

import com.quabevel.core.assistantai.core.CommonPrompt;

import dev.langchain4j.data.message.SystemMessage;
import dev.langchain4j.data.segment.TextSegment;
import dev.langchain4j.rag.content.Content;
import dev.langchain4j.rag.content.ContentMetadata;
import dev.langchain4j.rag.content.retriever.ContentRetriever;
import dev.langchain4j.rag.query.Metadata;
import dev.langchain4j.rag.query.Query;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Content retriever that gathers relevant content from multiple sources.
 * Extracts the platform from the system message and passes it to the sources as search metadata.
 */
public class SmartContentRetriever implements ContentRetriever {

  private final Set<ContentSource> contentSources;
  private final RagConfig ragConfig;

  // Maximum number of results requested from each content source before filtering and ranking
  private static final int MAX_CONTENT_SOURCE_RES = 25;

  public SmartContentRetriever(Set<ContentSource> contentSources, RagConfig ragConfig) {
    // The set is copied, so later changes to the caller's set don't alter which sources are
    // searched; Set.copyOf also rejects a null set or null elements.
    this.contentSources = Set.copyOf(contentSources);
    this.ragConfig = ragConfig;
  }

  @Override
  public List<Content> retrieve(Query query) {
    if (!ragConfig.enabled()) {
      return List.of();
    }

    if (ragConfig.maxResults() <= 0) {
      return List.of();
    }

    // Null metadata or a missing chat memory yields an empty stream, so the header map stays empty
    // and no platform is sent.
    SystemMessage systemMessage = Optional.ofNullable(query.metadata())
        .map(Metadata::chatMemory)
        .stream()
        .flatMap(Collection::stream)
        .filter(SystemMessage.class::isInstance)
        .map(SystemMessage.class::cast)
        .findFirst()
        .orElse(null);

    Map<String, String> metadata = new HashMap<>();
    if (systemMessage != null) {
      var platform = CommonPrompt.extractPlatformFromQuery(systemMessage.text());
      metadata.put("platform", platform);
    }

    // Negating compareScores sorts in descending order. Missing or unparsable scores pass
    // meetsMinScore but parse to 0.0, so they sink to the end. For example, scores 0.9, absent and
    // 0.85 with maxResults 2 return 0.9 then 0.85.
    return contentSources.stream()
        .flatMap(source -> source.search(query.text(), MAX_CONTENT_SOURCE_RES, metadata).stream())
        .filter(content -> ragConfig.meetsMinScore(content.metadata().get("score")))
        .sorted((a, b) -> -RagConfig.compareScores(a.metadata().get("score"), b.metadata().get("score")))
        .limit(ragConfig.maxResults())
        .map(SmartContentRetriever::toContent)
        .toList();
  }

  public static Content toContent(String rawContent, Map<String, String> metadata) {
    String content = """
        
        Source: %s
        Type: %s
        Timestamp: %s
        
        %s
        
        ---
        
        """.formatted(metadata.getOrDefault("source", "unknown"),
        metadata.getOrDefault("type", "unknown"),
        metadata.getOrDefault("timestamp", "unknown"),
        rawContent
    );

    var textSegment = TextSegment.from(content, dev.langchain4j.data.document.Metadata.from(metadata));
    // Items without a score are given 1.0 here, unlike the 0.0 used when ranking.
    String score = metadata.getOrDefault("score", "1.0");
    return Content.from(textSegment, Map.of(ContentMetadata.SCORE, score));
  }

  public static Content toContent(ContentSource.RetrievedContent retrieved) {
    return toContent(retrieved.content(), retrieved.fullMetadata());
  }

}
