/*
 * Holds one revision's metadata; id and parentId are boxed, so they can be null.
 */
package com.quabevel.pro.catalog.core.model;

import java.time.Instant;

public record CatalogRevision(
    Long id, Long parentId, String message, String author, Instant timestamp) {}
