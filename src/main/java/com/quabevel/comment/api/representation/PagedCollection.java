/*
 * Immutable page of items together with the total item count, page index and page size.
 */
package com.quabevel.comment.api.representation;

import java.util.Collection;

public record PagedCollection<T>(Collection<T> items, int totalCount, int page, int pageSize) {
}
