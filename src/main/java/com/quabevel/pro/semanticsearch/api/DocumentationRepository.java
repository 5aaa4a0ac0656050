/*
 * Contract for fetching ranked documentation items that match a query within the named
 * documentation sets, capped at a result limit.
 */
package com.quabevel.pro.semanticsearch.api;

import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

public interface DocumentationRepository {

    @Nonnull
    List<RankedDocumentationItem> findDocumentation(@Nonnull String query, @Nonnull Set<String> documentationNames, int maxResults);

}
