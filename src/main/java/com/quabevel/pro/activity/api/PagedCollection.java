package com.quabevel.pro.activity.api;

import java.util.Collection;
import java.util.Collections;

/**
 * Container for collection that was paged/limited out of a larger total.
 * <p>
 * Includes the page, page size, and total number of elements for requesting additional pages.
 */
public class PagedCollection<T> {
    private final Collection<T> entries;
    private final Integer page;
    private final Integer pageSize;
    private final Integer entriesTotal;

    /**
     * New paged collection holder.
     *
     * @param entries      Collection of entries.
     * @param page         The page, or offset, of this collection.
     * @param pageSize     The page size, usually a limit of elements in the collection.
     * @param entriesTotal The total number of elements in the unrestricted collection.
     */
    public PagedCollection(final Collection<T> entries, final Integer page, final Integer pageSize, final Integer entriesTotal) {
        // Callers get a read-only view. Changes made later to the passed collection still show
        // through, and a null collection throws NullPointerException.
        this.entries = Collections.unmodifiableCollection(entries);
        this.page = page;
        this.pageSize = pageSize;
        // Nothing checks these values against each other, so a total below entries.size() is
        // accepted as given. Any of these may be null.
        this.entriesTotal = entriesTotal;
    }

    /**
     * @return The current page of entries.
     */
    public Collection<T> getEntries() {
        return entries;
    }

    /**
     * @return The page, or offset, of this collection.
     */
    public Integer getPage() {
        return page;
    }

    /**
     * @return The page size, usually a limit of elements in the collection.
     */
    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * @return The total number of elements of the unrestricted collection.
     */
    public Integer getEntriesTotal() {
        return entriesTotal;
    }

}
