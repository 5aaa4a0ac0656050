/*
 * Storage port for activities: a paged query for one user within a time range, limited to some
 * types and an optional filter model, plus insert and lookup by id.
 */
package com.quabevel.pro.activity.core.model;

import com.quabevel.pro.activity.api.PagedCollection;

import java.time.Instant;
import java.util.List;
import java.util.Optional;

public interface ActivityRepository {

    /**
     * Page size comes before page number here, the reverse of the service methods.
     */
    PagedCollection<Activity> get(String userId, int pageSize, int pageNumber, Instant startDate, Instant endDate, List<String> types,
                                  FilterModel additionalDetailsFilters);

    void insert(Activity input);

    Optional<Activity> getById(String id);
}
