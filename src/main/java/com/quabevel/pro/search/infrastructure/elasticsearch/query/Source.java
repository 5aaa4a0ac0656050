/*
 * Holds the include and exclude field lists for source filtering.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import java.beans.ConstructorProperties;
import java.util.List;

/**
 * Elasticsearch {@code _source} container
 */
class Source {

    private final List<String> includes;
    private final List<String> excludes;

    List<String> getIncludes() {
        return includes;
    }

    List<String> getExcludes() {
        return excludes;
    }

    /**
     * Both lists are stored as the same references passed in, so later changes by the caller show
     * through; either may be null.
     */
    @ConstructorProperties({"includes", "excludes"})
    public Source(final List<String> includes, final List<String> excludes) {
        this.includes = includes;
        this.excludes = excludes;
    }


}
