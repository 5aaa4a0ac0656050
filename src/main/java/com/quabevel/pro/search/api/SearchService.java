/*
 * Single-operation contract that runs a search described by SearchParams and returns its result.
 */
package com.quabevel.pro.search.api;

import com.quabevel.pro.search.api.representation.SearchResult;

public interface SearchService {

    SearchResult search(SearchParams searchParams);

}
