package com.quabevel.pro.semanticsearch.infrastructure;

import com.quabevel.pro.semanticsearch.api.DocumentationRepository;
import com.quabevel.pro.semanticsearch.api.RankedDocumentationItem;
import com.quabevel.pro.semanticsearch.core.DocumentationChunk;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.github.resilience4j.ratelimiter.RateLimiter;
import io.github.resilience4j.ratelimiter.RateLimiterConfig;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of DocumentationRepository using Context7 HTTP API.
 *
 * <p><strong>Threading:</strong> HttpClient is thread-safe. Requests are
 * rate-limited to 10 per second, waiting at most 500ms for a permit.</p>
 *
 * <p><strong>API:</strong> Context7 GET endpoint:
 * {@code https://context7.com/api/v1/websites/{parameters}?type=json&tokens=N&topic=query}
 * <br>Uses the CONTEXT7_API_KEY environment variable (Bearer token) when set.</p>
 */
@SuppressWarnings("UnstableApiUsage")
public final class Context7DocumentationRepository
    implements DocumentationRepository
{
    private static final Logger log = LoggerFactory.getLogger( Context7DocumentationRepository.class );

    private static final String CONTEXT7_API_BASE_URL = "https://context7.com/api/v1/websites";
    private static final int DEFAULT_HTTP_TIMEOUT = 10;
    private static final int DEFAULT_RATE_LIMIT_FOR_PERIOD = 10;
    private static final int DEFAULT_TIMEOUT_FOR_PERMISSION = 500;
    private static final int DEFAULT_CONTEXT7_TOKENS_PER_RESPONSE = 2000;

    private final HttpClient httpClient;
    private final RateLimiter rateLimiter;
    private final ObjectMapper objectMapper;

    /**
     * Constructs a Context7DocumentationRepository with rate limiting.
     */
    public Context7DocumentationRepository() {
        // The 10-second limit applies only to connecting; a request has no overall timeout.
        this.httpClient = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(DEFAULT_HTTP_TIMEOUT))
            .build();

        // Create rate limiter configuration with custom parameters
        RateLimiterConfig config = RateLimiterConfig.custom()
            .limitForPeriod(DEFAULT_RATE_LIMIT_FOR_PERIOD)  // 10 permits per period
            .limitRefreshPeriod(Duration.ofSeconds(1))       // Reset every second
            .timeoutDuration(Duration.ofMillis(DEFAULT_TIMEOUT_FOR_PERMISSION))  // 500ms timeout waiting for permission
            .build();

        // Create rate limiter with the custom configuration
        this.rateLimiter = RateLimiter.of("context7-client", config);

        // Unknown JSON fields are ignored, so extra fields in the API response do not fail
        // parsing.
        this.objectMapper = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    @Override
    @Nonnull
    public List<RankedDocumentationItem> findDocumentation(
        @Nonnull String query,
        @Nonnull Set<String> docNames,
        int maxCandidates)
    {
        // An empty set of documentation names returns early without any HTTP call.
        if (docNames.isEmpty()) {
            return List.of();
        }

        // Extract all chunks from all documentations for this query
        final String timestamp = DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(LocalDateTime.now());
        // Each documentation name is searched one after another in this stream, and each search
        // takes its own rate-limiter permit.
        List<ChunkWithDocName> allChunks = docNames.stream()
            .flatMap(docName -> {
                List<ChunkWithRelevance> chunksWithRelevance = searchDocumentation(docName, query);
                return chunksWithRelevance.stream()
                    .map(chunkRel -> new ChunkWithDocName(docName, chunkRel.chunk(), chunkRel.relevance()));
            })
            .toList();

        if (allChunks.isEmpty()) {
            return List.of();
        }

        // Chunks from all documentation sets are ranked together, so maxCandidates bounds the
        // combined result, not each set.
        return applyHybridRanking(allChunks, query, maxCandidates, timestamp);
    }

    /**
     * Applies hybrid ranking to documentation chunks using BM25 second-pass scoring
     * and Reciprocal Rank Fusion (RRF).
     *
     * <p><strong>First-pass scoring (from Context7 API):</strong>
     * Context7 provides an initial relevance score for each chunk based on its own semantic search.
     * This score represents how well the chunk is relevant to the natural language question.
     *
     * <p><strong>Second-pass scoring (BM25):</strong>
     * BM25 provides lexical (keyword-based) relevance scoring,
     * which captures SQL-specific vocabulary and terms better than semantic embeddings.
     * The document title is given more weight than other document fields.</p>
     *
     * <p><strong>Reciprocal Rank Fusion:</strong>
     * RRF combines both ranking signals (Context7's relevance + BM25) by converting each ranking
     * to ordinal positions and summing reciprocal ranks. This approach is robust to different
     * score scales and non-linear relationships in the data.
     *
     * @param allChunks the chunks to rank with their document names and Context7 relevance scores
     * @param query the search query string for BM25 scoring
     * @param maxCandidates the maximum number of candidates to return
     * @param timestamp the timestamp to attach to results
     * @return ranked documentation items sorted by their RRF scores (descending)
     *
     * @see ReciprocalRankFusion
     * @see DocumentationBM25Scorer
     */
    @Nonnull
    private static List<RankedDocumentationItem> applyHybridRanking(
        @Nonnull List<ChunkWithDocName> allChunks,
        @Nonnull String query,
        int maxCandidates,
        @Nonnull String timestamp)
    {
        // Score all chunks with BM25 (lexical ranking)
        final var scorer = new DocumentationBM25Scorer(query);
        List<ChunkWithBM25Score> withBM25Scores = allChunks.stream()
            .map(chunk -> {
                // A null description is replaced with an empty string here, and the scorer gives a
                // blank description 0.
                String description = chunk.chunk().description() != null ? chunk.chunk().description() : "";
                double bm25Score = scorer.score(chunk.chunk().title(), description, chunk.chunk().body());
                return new ChunkWithBM25Score(chunk, bm25Score);
            })
            .toList();

        // Create rank maps by sorting and assigning ordinal positions
        // rank 0 = best (highest score), rank N = worst (lowest score)

        // Rank by relevance (from Context7's first-pass scoring)
        List<ChunkWithBM25Score> relevanceSorted = new ArrayList<>(withBM25Scores);
        // Ties in relevance keep their original order because List.sort is stable, so equal scores
        // still get distinct ranks.
        relevanceSorted.sort(
            Comparator.comparingDouble((ChunkWithBM25Score item) -> item.chunk().relevance()).reversed()
        );

        // Keys are records, so equal chunks share one entry; parseJsonResponse only removes
        // duplicates within one documentation set.
        Map<ChunkWithBM25Score, Integer> relevanceRankMap = new HashMap<>();
        for (int i = 0; i < relevanceSorted.size(); i++) {
            relevanceRankMap.put(relevanceSorted.get(i), i);
        }

        // Rank by BM25 score (second-pass lexical ranking)
        List<ChunkWithBM25Score> bm25Sorted = new ArrayList<>(withBM25Scores);
        bm25Sorted.sort(
            Comparator.comparingDouble(ChunkWithBM25Score::bm25Score).reversed()
        );

        Map<ChunkWithBM25Score, Integer> bm25RankMap = new HashMap<>();
        for (int i = 0; i < bm25Sorted.size(); i++) {
            bm25RankMap.put(bm25Sorted.get(i), i);
        }

        // Apply Reciprocal Rank Fusion to each chunk
        return withBM25Scores.stream()
            .map(item -> {
                // Each item gets two reciprocal ranks. Example: ranks 0 and 0 give (1/60 + 1/60) *
                // 30.5 ≈ 1.017.
                int relevanceRank = relevanceRankMap.get(item);
                int bm25Rank = bm25RankMap.get(item);
                return ReciprocalRankFusion.of(item)
                    .withRank(relevanceRank)
                    .withRank(bm25Rank);
            })
            .sorted()  // Sort by RRF score descending (best first)
            .limit(maxCandidates)  // Takes best chunks across all documentations
            .map(ranked -> {
                var chunk = ranked.item().chunk();
                // Handle potential null description BEFORE creating RankedDocumentationItem
                String description = chunk.chunk().description() != null ? chunk.chunk().description() : "";
                return new RankedDocumentationItem(
                    chunk.docName(),
                    chunk.chunk().title(),
                    description,
                    chunk.chunk().body(),
                    ranked.fuse(),
                    timestamp);
            })
            .toList();
    }

    /**
     * Searches the Context7 API for documentation snippets.
     * <p>
     * Uses type=json parameter for API access.
     * </p>
     *
     * @param documentationName the documentation name to search in
     * @param query the search query
     * @return a list of documentation chunks with relevance scores
     */
    @Nonnull
    private List<ChunkWithRelevance> searchDocumentation(
        @Nonnull String documentationName,
        @Nonnull String query)
    {
        // Names not in the supported list give no search and an empty result.
        String context7Name = documentationNameToContext7(documentationName);
        if (context7Name == null) {
            return List.of();
        }

        String normalizedQuery = normalizeQuery(query);
        // A query that contains only punctuation after normalization is not sent.
        if (normalizedQuery.isEmpty()) {
            return List.of();
        }

        try {
            // URL encode the query for the topic parameter
            String encodedQuery = URLEncoder.encode(normalizedQuery, StandardCharsets.UTF_8);

            // Build Context7 API URL with type=json parameter
            String url = String.format(
                "%s/%s?type=json&tokens=%d&topic=%s",
                CONTEXT7_API_BASE_URL,
                context7Name,
                DEFAULT_CONTEXT7_TOKENS_PER_RESPONSE,
                encodedQuery);

            // If no permit is available within 500 ms, the rate limiter throws a RuntimeException;
            // it is caught below and logged, and this documentation set returns no chunks.
            return RateLimiter.decorateSupplier(
                rateLimiter,
                () -> executeRequest(url, documentationName)).get();
        }
        catch (RuntimeException e) {
            log.error("Error searching documentation for {}: {}",
                documentationName, e.getMessage());
            return List.of();
        }
    }

    /**
     * Executes an HTTP request to Context7 API and parses the JSON response.
     *
     * <p><strong>Authentication:</strong> Uses Bearer token if CONTEXT7_API_KEY environment variable is set;
     * otherwise the request is sent without authentication.</p>
     *
     * @param url the full URL to request
     * @param documentationName the documentation name (for logging and error context)
     * @return a list of documentation chunks parsed from the JSON response
     */
    @Nonnull
    private List<ChunkWithRelevance> executeRequest(
        @Nonnull String url,
        @Nonnull String documentationName)
    {
        try {
            // Build request with optional authentication
            String apiKey = System.getenv("CONTEXT7_API_KEY");

            // The API key is read from the environment on every request, so changing it takes
            // effect without a restart.
            HttpRequest.Builder requestBuilder = HttpRequest.newBuilder()
                .uri( new URI(url) )
                .GET();

            // Add Authorization header if API key is available
            if ( apiKey != null && !apiKey.isBlank())
            {
                requestBuilder.header("Authorization", "Bearer " + apiKey);
            }

            HttpRequest request = requestBuilder.build();

            HttpResponse<String> response =
                httpClient.send(request, HttpResponse.BodyHandlers.ofString());

            if (!isSuccessResponse( response )) {
                log.warn("Context7 API returned status {} for documentation {}",
                    response.statusCode(), documentationName);
                return List.of();
            }

            return parseJsonResponse(response.body(), documentationName);
        }
        catch ( URISyntaxException | IOException e ) {
            log.error("Failed to execute Context7 request for {}: {}",
                documentationName, e.getMessage());
            return List.of();
        }
        catch ( InterruptedException e ) {
            log.error("Failed to execute Context7 request due to interruption", e);
            // The interrupt flag is restored so callers further up can still see the interruption.
            Thread.currentThread().interrupt();
            return List.of();
        }
    }

    /**
     * Parses a JSON response from the Context7 API.
     * <p>
     * The JSON response returns information about an api topic:
     * </p>
     * <ul>
     *   <li><tt>codeList</tt> = a list of code examples (language + code)</li>
     *   <li><tt>codeTitle</tt> = snippet info title</li>
     *   <li><tt>codeDescription</tt> = description of the snippet</li>
     *   <li><tt>relevance</tt> = context7 relevance score (higher = more relevant))</li>
     * </ul>
     *
     * @param responseBody the JSON response body
     * @param documentationName the documentation name (for logging and error context)
     * @return parsed documentation chunks
     */
    @Nonnull
    private List<ChunkWithRelevance> parseJsonResponse(@Nonnull String responseBody,
                                                       @Nonnull String documentationName) {
        try {
            // Record types without annotations depend on the ObjectMapper mapping record
            // components by name.
            Context7ApiResponse apiResponse = objectMapper.readValue(responseBody, Context7ApiResponse.class);

            if (apiResponse.snippets() == null || apiResponse.snippets().isEmpty()) {
                log.warn("Context7 API returned empty snippets for {}", documentationName);
                return List.of();
            }

            // Snippets whose source URL does not match the expected documentation path, or that
            // have no title, are dropped.
            return apiResponse.snippets().stream()
                .filter(Objects::nonNull)
                .filter(response -> isValidSourceUrl(response.codeId(), documentationName))
                .map(response -> {
                    // Convert each response into a DocumentationChunk
                    String title = response.codeTitle();
                    if (title == null || title.isBlank()) {
                        return null;
                    }

                    String description = response.codeDescription() != null ? response.codeDescription() : "";
                    String body = formatCodeList(response.codeList());

                    DocumentationChunk chunk = new DocumentationChunk(title, description, body);

                    // Extract relevance score from the response (defaults to 0.0 if null)
                    double relevance = response.relevance() != null ? response.relevance() : 0.0;

                    return new ChunkWithRelevance(chunk, relevance);
                })
                .filter(Objects::nonNull)
                .distinct()
                .toList();

        }
        catch ( JsonProcessingException e)
        {
            log.error("Failed to parse Context7 JSON response for {}: {}",
                documentationName, e.getMessage());
            return List.of();
        }
    }

    /**
     * Formats a list of code entries into a markdown code blocks.
     *
     * @param codeList the list of code entries (can be null or empty)
     * @return formatted code as a markdown string, or empty string if codeList is null/empty
     */
    @Nonnull
    private static String formatCodeList(@Nullable List<Context7CodeEntry> codeList) {
        if (codeList == null || codeList.isEmpty()) {
            return "";
        }

        return codeList.stream()
            .filter(Objects::nonNull)
            .filter(entry -> entry.code() != null && !entry.code().isBlank())
            .map(entry -> {
                String language = entry.language() != null ? entry.language() : "";
                String code = entry.code().trim();
                // Each entry becomes a fenced markdown block; a null language gives an untagged
                // fence.
                return String.format("```%s%n%s%n```", language, code);
            })
            .filter(Predicate.not(String::isBlank))
            .collect(Collectors.joining("\n\n"));
    }

    private static boolean isValidSourceUrl(@Nullable String sourceUrl, @Nonnull String documentationName) {
        if (sourceUrl == null) {
            return false;
        }

        // The switch matches the Context7 name produced by documentationNameToContext7; names
        // without a case accept any non-null URL.
        return switch (documentationName) {
            case "www_postgresql_org-docs" ->
                sourceUrl.contains("/19/");

            case "snowflake_en" ->
                sourceUrl.contains("/en/sql-reference/");

            case "aws_amazon_redshift_dg" ->
                sourceUrl.contains("/redshift/latest/");

            case "cloud_google_bigquery" ->
                sourceUrl.contains("/bigquery/docs/reference/standard-sql/");

            default ->
                true;
        };
    }

    public static boolean isSuccessResponse( HttpResponse<?> httpResponse )
    {
        // Only 2xx statuses count as success; redirects and errors give an empty result.
        return ( httpResponse.statusCode() >= 200 ) && ( httpResponse.statusCode() < 300 );
    }

    @Nonnull
    private static String normalizeQuery(@Nonnull String query)
    {
        query = SQLBM25SimilarityConfiguration.INSTANCE.applyMappings(query);
        query = SQLBM25SimilarityConfiguration.INSTANCE.cleanup(query);
        // The query goes through the SQL mappings and cleanup and then revertMapping before it is
        // sent to Context7.
        query = SQLBM25SimilarityConfiguration.INSTANCE.revertMapping(query);

        // query cleanup
        query = query.toLowerCase(Locale.ENGLISH);
        // Every run of characters outside letters, digits, underscore and dollar becomes one
        // space; the query is already lowercase, so A–Z never matches.
        query = query.replaceAll("[^a-zA-Z0-9_$]+", " "); // add other chars as needed
        query = query.trim()
                     ;
        return query;
    }

    @Nullable
    private static String documentationNameToContext7(@Nonnull final String name )
    {
        // Matching ignores case and surrounding spaces; unknown names give null, and the caller
        // treats null as "skip".
        return switch ( name.toLowerCase(Locale.ENGLISH).trim())
        {
            case "postgres", "postgresql" -> "postgresql";
            case "bigquery" -> "cloud_google_bigquery";
            case "redshift" -> "aws_amazon_redshift_dg";
            case "snowflake" -> "snowflake_en";
            default -> null;
        };
    }

    /**
     * Temporary wrapper to hold a chunk with its Context7 relevance score.
     * Used during parsing before converting to DocumentationChunk.
     */
    private record ChunkWithRelevance(@Nonnull DocumentationChunk chunk, double relevance) { }

    /**
     * Temporary wrapper to hold a chunk with its documentation name and Context7 relevance score.
     */
    private record ChunkWithDocName(@Nonnull String docName, @Nonnull DocumentationChunk chunk, double relevance) { }

    /**
     * Temporary wrapper to hold a chunk with its BM25 lexical relevance score.
     */
    private record ChunkWithBM25Score(@Nonnull ChunkWithDocName chunk, double bm25Score) { }

    /**
     * Context7 API response structure for type=json format.
     */
    private record Context7ApiResponse(
        @Nullable List<Context7Response> snippets) { }

    /**
     * Individual response from Context7 API containing code and documentation.
     *
     * @param codeTitle title/description of the code example
     * @param codeDescription documentation text explaining the concept
     * @param codeLanguage programming language of the code (e.g., "sql", "python")
     * @param codeTokens token count for the response
     * @param codeId source URL for the documentation
     * @param pageTitle title of the documentation page
     * @param codeList list of code examples
     * @param relevance relevance score from Context7 (higher is more relevant)
     */
    private record Context7Response(
        @Nullable String codeTitle,
        @Nullable String codeDescription,
        @Nullable String codeLanguage,
        @Nullable Integer codeTokens,
        @Nullable String codeId,
        @Nullable String pageTitle,
        @Nullable List<Context7CodeEntry> codeList,
        @Nullable Double relevance) { }

    /**
     * Single entry within the code list.
     *
     * @param language programming language for this code example
     * @param code the actual code snippet
     */
    private record Context7CodeEntry(
        @Nullable String language,
        @Nullable String code) { }
}
