/*
 * Runs a search request through four timed phases. Sort defaults are added and a
 * DefaultSearchContext is built, QueryTranslator turns the parameters into a query string,
 * IndexCollection executes it, and each hit becomes a SearchResultEntry through its provider's
 * scope mapper. The result carries the total, the page settings and the index status, which is
 * replaced by NOT_READY while DefaultIndexService has not finished its first full reindex. Each
 * phase's time and the total are logged.
 */
package com.quabevel.pro.search.core;

import com.quabevel.pro.search.api.SearchException;
import com.quabevel.pro.search.api.SearchParams;
import com.quabevel.pro.search.api.SearchProvider;
import com.quabevel.pro.search.api.SearchService;
import com.quabevel.pro.search.api.SearchSort;
import com.quabevel.pro.search.api.index.AbstractIndexDocument;
import com.quabevel.pro.search.api.representation.SearchResult;
import com.quabevel.pro.search.api.representation.SearchResultEntry;
import com.quabevel.pro.search.api.representation.SearchResultEntryMapper;
import com.quabevel.pro.search.api.representation.SearchStatus;
import com.quabevel.pro.user.api.CurrentUserProvider;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class DefaultSearchService implements SearchService {
    private final ObjectMapper mapper;
    private final IndexCollection collection;
    private final QueryTranslator queryTranslator;
    private final Map<String, SearchProvider> providers;
    private final CurrentUserProvider userProvider;
    /**
     * Used only for its initialized flag, which decides whether the real index status is reported.
     */
    private final DefaultIndexService indexService;

    @Inject
    public DefaultSearchService(@SearchObjectMapper final ObjectMapper mapper,
                                final IndexCollection collection,
                                final QueryTranslator queryTranslator,
                                final Map<String, SearchProvider> providers,
                                final CurrentUserProvider userProvider,
                                final DefaultIndexService indexService) {
        this.mapper = mapper;
        this.collection = collection;
        this.queryTranslator = queryTranslator;
        this.providers = Collections.unmodifiableMap(providers);
        this.userProvider = userProvider;
        this.indexService = indexService;
    }

    @Override
    public SearchResult search(@SuppressWarnings("ParameterHidesMemberVariable") final SearchParams searchParams) {
        // startTime spans all phases and also gives the elapsed time logged when a failure occurs.
        final long startTime = System.nanoTime();
        final String methodName = "search";

        log.info("Starting search method: params = {}", searchParams);

        try {
            // Phase 1: Preparation - context setup and sort normalization
            long queryPrepStartTime = System.nanoTime();
            // Sorts are added to the params before translation, in this order: translator
            // defaults, then priority and last_used_at, both descending.
            queryTranslator.defaultSort().forEach(searchParams::addSort);
            searchParams.addSort("priority", SearchSort.Direction.DESC);
            searchParams.addSort("last_used_at", SearchSort.Direction.DESC);
            SearchContext searchContext = new DefaultSearchContext(searchParams.getScope(), providers, userProvider,
                    collection.getFieldTypes());
            long queryPrepTime = System.nanoTime() - queryPrepStartTime;
            // Nanosecond differences are divided by 1_000_000.0 to give fractional milliseconds;
            // for example, 2_500_000 ns is logged as 2.5 ms.
            log.info("Query preparation completed in {} ms", queryPrepTime / 1_000_000.0);

            // Phase 2: Query building - transform search parameters into query
            long queryBuildStartTime = System.nanoTime();
            log.info("Building search query: params = {}", searchParams);
            // buildSearchQuery may throw JsonProcessingException. The context lets it resolve the
            // providers in scope and the field types.
            String searchQuery = queryTranslator.buildSearchQuery(searchParams, searchContext);
            long queryBuildTime = System.nanoTime() - queryBuildStartTime;
            log.debug("Query building completed in {} ms", queryBuildTime / 1_000_000.0);

            // Phase 3: Search execution - perform the actual search operation
            long searchExecutionStartTime = System.nanoTime();
            log.info("Executing search query: query = {}", searchQuery);
            IndexSearchResults indexResults = collection.search(searchQuery);
            long searchExecutionTime = System.nanoTime() - searchExecutionStartTime;
            log.info("Search execution completed in {} ms, found {} results", searchExecutionTime / 1_000_000.0,
                    indexResults.getTotal());

            // Phase 4: Result mapping - convert raw index results to domain entities
            long resultMappingStartTime = System.nanoTime();

            // Presized to the hit count so the loop adds entries without resizing.
            ArrayList<SearchResultEntry> entries = new ArrayList<>(indexResults.getEntries().size());
            for (IndexSearchResults.Entry indexEntry : indexResults.getEntries()) {
                JsonNode json = indexEntry.getJson();
                // The stored document_type field names the provider, which supplies both the class
                // to deserialize into and the mapper for the current scope.
                String providerId = json.get("document_type").asText();

                // treeToValue can throw JsonProcessingException, which is handled below as a
                // mapping failure.
                AbstractIndexDocument document = mapper.treeToValue(json, searchContext.getDocumentType(providerId));
                SearchResultEntryMapper<AbstractIndexDocument> resultMapper = searchContext.getScopeMapper(providerId);
                // The hit's score is passed to the mapper so each entry keeps the index's ranking
                // value.
                entries.add(resultMapper.toResultEntry(document, indexEntry.getScore()));
            }

            long resultMappingTime = System.nanoTime() - resultMappingStartTime;
            log.info("Result mapping completed in {} ms for {} entries", resultMappingTime / 1_000_000.0,
                    entries.size());

            // Create final result object
            SearchResult result = new SearchResult(entries, indexResults.getTotal(),
                    searchParams.getPage(), searchParams.getPageSize(),
                    indexService.initialized() ? indexResults.getStatus() : SearchStatus.NOT_READY);

            // Calculate total execution time and log summary metrics
            long totalTime = System.nanoTime() - startTime;

            // Log comprehensive performance metrics as a single structured log entry
            log.info(
                    "[Search] Search '{}' : {} ms - prep: {} ms, build: {} ms, execute: {} ms, mapping: {} ms, total results: {}, page: {}/{}",
                    methodName, totalTime / 1_000_000.0,
                    queryPrepTime / 1_000_000.0,
                    queryBuildTime / 1_000_000.0,
                    searchExecutionTime / 1_000_000.0,
                    resultMappingTime / 1_000_000.0,
                    indexResults.getTotal(),
                    searchParams.getPage(), searchParams.getPageSize());

            return result;
        } catch (JsonProcessingException jpe) {
            // Covers failures in both query building and document mapping. The time until failure
            // is logged before the exception is wrapped in a SearchException that names the
            // params.
            long totalTime = System.nanoTime() - startTime;
            log.error("Search method '{}' failed after {} ms with JsonProcessingException: params = {}", methodName,
                    totalTime / 1_000_000.0, searchParams, jpe);
            throw new SearchException(
                    String.format("Couldn't build query object or map results: params = %s", searchParams), jpe);
        } catch (Exception e) {
            // The only checked exception in the try is caught above, so Java allows e to be
            // rethrown without a declaration. It is logged with the elapsed time and passed on
            // unchanged, so a SearchException from the context also reaches the caller as it is.
            long totalTime = System.nanoTime() - startTime;
            log.error("Search method '{}' failed after {} ms with unexpected exception: params = {}", methodName,
                    totalTime / 1_000_000.0, searchParams, e);
            throw e;
        }
    }
}
