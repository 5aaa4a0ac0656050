/*
 * One page of search hits, with the total hit count, the page position and a status saying whether
 * the search could run. Every field is fixed at construction except the status, which has a
 * setter.
 */
package com.quabevel.pro.search.api.representation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Collection;
import java.util.Collections;

/**
 * Representation of a search result.
 */
public final class SearchResult {

    private final Collection<SearchResultEntry> entries;
    private final Integer entriesTotal;
    private final Integer page;
    private final Integer pageSize;
    private SearchStatus status;

    @JsonCreator
    public SearchResult(final Collection<SearchResultEntry> entries,
                        final Integer entriesTotal,
                        final Integer page,
                        final Integer pageSize,
                        final SearchStatus status) {
        // Wraps the caller's collection in a read-only view, so entries cannot be changed through
        // this object; a null collection makes the constructor throw NullPointerException.
        this.entries = Collections.unmodifiableCollection(entries);
        this.entriesTotal = entriesTotal;
        this.page = page;
        this.pageSize = pageSize;
        this.status = status;
    }

    @JsonIgnore
    public boolean isEmpty() {
        // Decides from the total and not from this page's entries. A total of 5 with an empty page
        // past the last one still counts as not empty, and a null total counts as empty.
        return entriesTotal == null || entriesTotal == 0;
    }

    public Collection<SearchResultEntry> getEntries() {
        return this.entries;
    }

    public Integer getEntriesTotal() {
        return this.entriesTotal;
    }

    public Integer getPage() {
        return this.page;
    }

    public Integer getPageSize() {
        return this.pageSize;
    }

    public SearchStatus getStatus() {
        return this.status;
    }

    public void setStatus(final SearchStatus status) {
        this.status = status;
    }
}
