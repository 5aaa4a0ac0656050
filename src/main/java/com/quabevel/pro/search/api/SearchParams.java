/*
 * Carries a search request: free-text query, scope, document type, paging, criteria and sort
 * order. Paging values may be null and fall back to page 0 and size 20 when read, and the offset
 * is derived from them. The two factories fix the scope, while the package-private constructor
 * names its arguments for property-based creation. Sorts live in a mutable list exposed only as a
 * copy, and JsonIgnore keeps scope and the derived getters out of serialization.
 */
package com.quabevel.pro.search.api;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.ToString;

@ToString
public class SearchParams {
    public static final int DEFAULT_PAGE = 0;
    public static final int DEFAULT_PAGE_SIZE = 20;

    @Getter
    private final String query;
    @Getter(onMethod_ = {@JsonIgnore})
    private final SearchScope scope;
    @Getter
    private final String type;
    private final Integer page;
    private final Integer pageSize;
    @Getter
    private final List<AbstractSearchParam> criteria;
    /**
     * Starts empty and is not a constructor argument, so sorts are only added after construction.
     */
    private final List<SearchSort> sorts = new ArrayList<>();

    public static SearchParams discoverySearch(
            final String query,
            final String type,
            final Integer page,
            final Integer pageSize,
            final List<AbstractSearchParam> criteria
    ) {
        return new SearchParams(query, SearchScope.DISCOVERY, type, page, pageSize, criteria);
    }

    /**
     * Uses no query, page 0 and page size 9999 for the fixed type platform_db_object.
     */
    public static SearchParams autoCompleteSearch(final List<AbstractSearchParam> criteria) {
        return new SearchParams(null, SearchScope.AUTO_COMPLETE, "platform_db_object", DEFAULT_PAGE, 9999, criteria);
    }

    @JsonIgnore
    public int getPage() {
        return page != null ? page : DEFAULT_PAGE;
    }

    @JsonIgnore
    public int getPageSize() {
        return pageSize != null ? pageSize : DEFAULT_PAGE_SIZE;
    }

    /**
     * Example: page 2 with a null pageSize gives 2 * 20 = 40.
     */
    @JsonIgnore
    public int getOffset() {
        return getPage() * getPageSize();
    }

    /**
     * Returns an immutable snapshot, so callers can only add sorts through addSort.
     */
    @JsonIgnore
    public List<SearchSort> getSorts() {
        return List.copyOf(sorts);
    }

    public void addSort(final SearchSort sort) {
        // Any sort is kept while CommonStringUtils reports the query non-blank; otherwise only a
        // sort on _score, compared ignoring case, is dropped.
        if (!CommonStringUtils.isBlank(query) || !"_score".equalsIgnoreCase(sort.getFieldName())) {
            this.sorts.add(sort);
        }
    }

    public void addSort(final String fieldName, final SearchSort.Direction direction) {
        addSort(new SearchSort(fieldName, direction));
    }

    @ConstructorProperties({
            "query",
            "scope",
            "type",
            "page",
            "pageSize",
            "criteria"
    })
    SearchParams(
            final String query,
            final SearchScope scope,
            final String type,
            final Integer page,
            final Integer pageSize,
            final List<AbstractSearchParam> criteria
    ) {
        this.query = query;
        this.scope = scope;
        this.type = type;
        this.page = page;
        this.pageSize = pageSize;
        this.criteria = criteria;
    }
}
