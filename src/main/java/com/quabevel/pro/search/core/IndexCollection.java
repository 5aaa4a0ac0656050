package com.quabevel.pro.search.core;

import com.quabevel.pro.search.api.index.DocumentFieldType;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Collection;
import java.util.Map;

/**
 * One index collection; writes are not searchable until a refresh, either per bulk update or
 * explicit.
 */
public interface IndexCollection {
    String getCollectionName();

    String getCollectionSchema() throws JsonProcessingException;

    Map<String, DocumentFieldType> getFieldTypes();

    /**
     * Searches documents in collection.
     *
     * @param queryString query string
     * @return search results
     */
    IndexSearchResults search(String queryString);

    /**
     * Applies the given index actions to the collection in bulk.
     *
     * @param actions  index actions
     * @param refresh  refresh index after update
     */
    void bulkUpdate(Collection<AbstractIndexAction> actions, boolean refresh);

    /**
     * Refreshes current collection.
     * Induce a new search implementation to start in a state where it can see all changes made to the index since the last index refresh.
     */
    void refresh();

    /**
     * Remove all documents in query from the collection.
     *
     * @param query delete query
     * @return count of deleted documents
     */
    int deleteByQuery(String query);
}
