/*
 * Contract for turning search parameters plus a search context into a query string, with a default
 * sort that is empty unless an implementation overrides it.
 */
package com.quabevel.pro.search.core;

import com.quabevel.pro.search.api.SearchParams;
import com.quabevel.pro.search.api.SearchSort;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Collection;
import java.util.List;

public interface QueryTranslator {
  default Collection<SearchSort> defaultSort() {
    return List.of();
  }

  String buildSearchQuery(SearchParams searchParams, SearchContext searchContext)
      throws JsonProcessingException;
}
