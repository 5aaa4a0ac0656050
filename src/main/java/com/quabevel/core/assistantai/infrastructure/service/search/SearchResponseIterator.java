/*
 * Pages through discovery search results for platform database objects, fetching one page of 500
 * entries per call to next and mapping each entry to a SearchItemResponseModel. The first call
 * always fetches page 0. The total reported by each response then decides whether another page
 * exists. hasNext and next share the mutable currentPage and total fields, so one instance must
 * not be used from several threads.
 */
package com.quabevel.core.assistantai.infrastructure.service.search;

import com.quabevel.core.assistantai.core.model.SearchItemResponseModel;
import com.quabevel.pro.search.api.AbstractSearchParam;
import com.quabevel.pro.search.api.SearchParams;
import com.quabevel.pro.search.api.SearchService;
import com.quabevel.pro.search.api.representation.SearchResult;
import com.quabevel.pro.search.api.representation.SearchResultEntry;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Optional;

/**
 * Iterator which wraps {@link com.quabevel.pro.search.api.SearchService} and allows
 * to iterate over batches of results.
 * <p>
 * Pages are fetched one by one.
 */
public class SearchResponseIterator implements Iterator<List<SearchItemResponseModel>> {
  private static final String DB_OBJECTS_KEY = "platform_db_object";
  // No text query is used.
  private static final String EMPTY_QUERY = null;
  // Size of the page.
  private static final int DEFAULT_PAGE_SIZE = 500;
  private final SearchService searchService;
  private final List<AbstractSearchParam> params;
  /**
   * Null until the first fetch; afterwards it holds the index of the page last returned.
   */
  private Integer currentPage;
  /**
   * Entry count reported by the latest response; it is read only after currentPage is set.
   */
  private Integer total;

  public SearchResponseIterator(
      final SearchService searchService,
      final List<AbstractSearchParam> params) {
    this.searchService = searchService;
    // A snapshot of the caller's params, so later changes to that list do not alter later pages.
    this.params = List.copyOf(params);
  }

  @Override
  public boolean hasNext() {
    // For example, with a total of 1200, the checks after pages 0, 1 and 2 give 700, 200 and -300,
    // so exactly three pages are fetched. A total of 0 still yields one empty page.
    return Objects.isNull(currentPage) || ((total - (currentPage + 1) * DEFAULT_PAGE_SIZE) > 0);
  }

  @Override
  public List<SearchItemResponseModel> next() {
    if(!hasNext()) {
      throw new NoSuchElementException();
    }

    // The page index is advanced before the request, so it always matches the page the returned
    // batch came from.
    currentPage = Objects.isNull(currentPage) ? 0 : currentPage + 1;
    final SearchParams searchParam = SearchParams
        .discoverySearch(EMPTY_QUERY, DB_OBJECTS_KEY, currentPage, DEFAULT_PAGE_SIZE, params);

    final SearchResult response = searchService.search(searchParam);

    // The total is refreshed from every response, so the hasNext result for the next page follows
    // the latest count.
    total = response.getEntriesTotal();
    return response.getEntries().stream()
        .map(SearchResponseIterator::map)
        .toList();
  }

  // Converts entry from Search service to domain representation.
  private static SearchItemResponseModel map(final SearchResultEntry entry) {
    // Missing fields become null. entity_path_depth is cast to Integer, so any other stored type
    // raises ClassCastException.
    return new SearchItemResponseModel(
        getByFieldName(entry, "object_ui_name").map(Object::toString).orElse(null),
        getByFieldName(entry, "object_type").map(Object::toString).orElse(null),
        getByFieldName(entry, "entity_path_depth").map(Integer.class::cast).orElse(null),
        entry.getDescription(),
        getByFieldName(entry, "extra_text").map(Object::toString).orElse(null));
  }

  private static Optional<Object> getByFieldName(final SearchResultEntry entry, final String fieldName) {
    return Optional.ofNullable(entry.getAdditionalProperties().get(fieldName));
  }
}
