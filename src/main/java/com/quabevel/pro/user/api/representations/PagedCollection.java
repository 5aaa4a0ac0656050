/*
 * Record holding one page of items, its total count and paging.
 */
package com.quabevel.pro.user.api.representations;

import java.util.Collection;

public record PagedCollection<T>(Collection<T> items, int totalCount, int page, int pageSize) {
}
