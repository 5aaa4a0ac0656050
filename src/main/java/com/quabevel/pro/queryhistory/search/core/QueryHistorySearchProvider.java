package com.quabevel.pro.queryhistory.search.core;

import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.queryhistory.api.QueryHistoryIndexableService;
import com.quabevel.pro.queryhistory.api.event.QueryHistoryCleanEvent;
import com.quabevel.pro.queryhistory.api.event.QueryHistoryItemAddedEvent;
import com.quabevel.pro.queryhistory.api.representation.ExecutionStatus;
import com.quabevel.pro.queryhistory.api.representation.QueryHistoryIndexableRepresentation;
import com.quabevel.pro.search.api.IndexService;
import com.quabevel.pro.search.api.SearchProvider;
import com.quabevel.pro.search.api.SearchScope;
import com.quabevel.pro.search.api.SearchableField;
import com.quabevel.pro.search.api.index.AbstractIndexDocument;
import com.quabevel.pro.search.api.representation.SearchResultEntryMapper;

import jakarta.inject.Inject;

import java.time.temporal.ChronoUnit;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The {@link SearchProvider} implementation for query history items:
 * <ul>
 *   <li>describes the searchable {@link QueryHistoryIndexDocument} documents</li>
 *   <li>reads all query history items to create a full index for query history</li>
 *   <li>listens for query history events so index gets updated when new successful executions
 *   are available in the query history, or when the history is cleared out.</li>
 * </ul>
 */
public class QueryHistorySearchProvider implements SearchProvider {

  private static final Logger log = LoggerFactory.getLogger(QueryHistorySearchProvider.class);

  public static final String PROVIDER_ID = "query_history";
  public static final long PRIORITY = 10L;
  /**
   * Lower than 1, this presumably weighs history hits below other providers in a combined query.
   */
  public static final Float BOOST = 0.5F;

  public static final String SEARCH_ENTRY_TITLE = "SQL History";

  /**
   * Progress is logged after more than this many documents, not exactly every 1000.
   */
  private static final int LOG_QUERY_HISTORY_INDEX_EACH = 1000;
  /**
   * Milliseconds subtracted from the event start time when re-reading new items.
   */
  private static final int FETCH_TIME_GAP = 100;
  private static final List<SearchableField> SEARCH_FIELDS =
      List.of(new SearchableField("content"));

  private static final QueryHistoryResultEntryMapper RESULT_MAPPER =
      new QueryHistoryResultEntryMapper();

  private final QueryHistoryIndexableService historyIndexableService;
  private final QueryHistoryDocumentMapper queryHistorySearchMapper;
  private final IndexService indexService;

  /**
   * Builds a new provider instance.
   *
   * @param historyIndexableService the {@link QueryHistoryIndexableService} used to retrieve
   *                                query history entries for indexing.
   * @param queryHistorySearchMapper the {@link QueryHistoryDocumentMapper} instance used to convert
   *                                 {@link QueryHistoryIndexableRepresentation} to
   *                                 {@link QueryHistoryIndexDocument} instances.
   * @param indexService the {@link IndexService} used to update the index for new or removed
   *                     history items.
   */
  @Inject
  public QueryHistorySearchProvider(
      QueryHistoryIndexableService historyIndexableService,
      QueryHistoryDocumentMapper queryHistorySearchMapper,
      final IndexService indexService) {
    this.historyIndexableService = historyIndexableService;
    this.queryHistorySearchMapper = queryHistorySearchMapper;
    this.indexService = indexService;
  }

  /** Query History search documents are indexed in {@link SearchScope#DISCOVERY DISCOVERY} scope. */
  @Override
  public Collection<SearchScope> scopes() {
    return List.of(SearchScope.DISCOVERY);
  }

  @Override
  public Float queryBoostValue() {
    return BOOST;
  }

  @Override
  public Class<QueryHistoryIndexDocument> getDocumentType() {
    return QueryHistoryIndexDocument.class;
  }

  /** Returns the list of fields that can be searched. */
  @Override
  public List<SearchableField> getSearchFields() {
    return SEARCH_FIELDS;
  }

  /**
   * Reads all query history items in successful executions, and converts them into
   * {@link QueryHistoryIndexDocument} instances, sending them to the given handler for indexing.
   *
   * @param batchSize the desired batch size.
   * @param handler where each processed batch of documents will be sent to.
   */
  @Override
  public void readAll(
      final int batchSize, final Consumer<Collection<AbstractIndexDocument>> handler) {
    // Offset paging: each round asks for the next batchSize items after those already read. Items
    // added or removed during the loop can shift the pages.
    long offset = 0;
    Collection<QueryHistoryIndexableRepresentation> historyItems;
    int indexedToLog = 0;
    do {
      historyItems = historyIndexableService.all(EnumSet.of(ExecutionStatus.SUCCESS), batchSize,
          offset);

      // The handler is called on every round, including the final one with an empty batch.
      handler.accept(historyItems
          .stream()
          .map(queryHistorySearchMapper::toDocument)
          .collect(Collectors.toList()));
      offset += historyItems.size();
      indexedToLog += historyItems.size();

      // Logs the running total; with batchSize 500 the first message comes after 1500 items, since
      // 1000 is not greater than 1000.
      if (indexedToLog > LOG_QUERY_HISTORY_INDEX_EACH) {
        log.info("Indexed {} Query History documents", offset);
        indexedToLog = 0;
      }
    }
    while (!historyItems.isEmpty());

    log.info("Indexed all Query History documents");
  }

  /** Query History items are scoped per each user. */
  @Override
  public boolean isFilteredByUser() {
    return true;
  }

  /**
   * Returns the {@link SearchResultEntryMapper} to be used for search results from this provider.
   *
   * @param scope the {@link SearchScope} for which this mapper will be requested.
   */
  @Override
  public SearchResultEntryMapper resultEntryMapper(final SearchScope scope) {
    return RESULT_MAPPER;
  }

  /**
   * When query history items are successfully added, the index for query history items gets
   * updated.
   *
   * @param event the {@link QueryHistoryItemAddedEvent}.
   */
  @Subscriber(type = SubscriptionType.UNICAST, name = "QueryHistoryIndexer#QueryHistoryItemAdded")
  private void onQueryHistoryItemAddedEvent(QueryHistoryItemAddedEvent event) {
    // Re-reads successful items starting a little before the event's start timestamp.
    List<QueryHistoryIndexDocument> documents =
        historyIndexableService.allFrom(EnumSet.of(ExecutionStatus.SUCCESS), event.getStartTimestamp()
                .minus(FETCH_TIME_GAP, ChronoUnit.MILLIS))
            .stream()
            .map(queryHistorySearchMapper::toDocument)
            .toList();

    indexService.index(documents);
  }

  /**
   * When query history items are cleared out, we need to update index.
   *
   * @param e the cleanup event.
   */
  @Subscriber(type = SubscriptionType.UNICAST, name = "QueryHistoryIndexer#QueryHistoryClean")
  private void onQueryHistoryCleanEvent(QueryHistoryCleanEvent e) {
    indexService.removeDocuments(PROVIDER_ID);
  }
}
