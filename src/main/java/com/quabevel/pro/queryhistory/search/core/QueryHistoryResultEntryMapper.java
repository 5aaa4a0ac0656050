/*
 * Maps an indexed query history document to a search result entry, adding the database key as an
 * extra property.
 */
package com.quabevel.pro.queryhistory.search.core;

import com.quabevel.pro.search.api.representation.SearchResultEntry;
import com.quabevel.pro.search.api.representation.SearchResultEntryMapper;

class QueryHistoryResultEntryMapper extends SearchResultEntryMapper<QueryHistoryIndexDocument> {

  @Override
  public SearchResultEntry toResultEntry(
      final QueryHistoryIndexDocument document, final Float score) {
    // The base mapping fills the common fields first; the database key is then added to that same
    // entry.
    SearchResultEntry result = super.toResultEntry(document, score);

    addPropertyIfExists(result, QueryHistoryIndexDocument.DATABASE_KEY_FIELD,
        document::getDatabaseKey);
    return result;
  }
}
