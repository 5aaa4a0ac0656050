/*
 * Holds one page of items with the total item count and the page number and size.
 */
package com.quabevel.team.project.review.api;

import java.util.Collection;

public record PagedCollection<T>(Collection<T> items, int totalCount, int page, int pageSize) {
}
