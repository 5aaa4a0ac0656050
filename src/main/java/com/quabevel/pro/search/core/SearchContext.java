/*
 * Gives query building per-scope lookups: the document class and result mapper for a scope, the
 * active providers keyed by id, the field type used for a sort field, and the current user if
 * there is one.
 */
package com.quabevel.pro.search.core;

import com.quabevel.pro.search.api.SearchException;
import com.quabevel.pro.search.api.SearchProvider;
import com.quabevel.pro.search.api.index.AbstractIndexDocument;
import com.quabevel.pro.search.api.index.DocumentFieldType;
import com.quabevel.pro.search.api.representation.SearchResultEntryMapper;
import com.quabevel.pro.user.api.representations.UserRepresentation;

import java.util.Map;
import java.util.Optional;

public interface SearchContext {
  Class<? extends AbstractIndexDocument> getDocumentType(String scope);

  SearchResultEntryMapper<AbstractIndexDocument> getScopeMapper(String scope);

  Map<String, SearchProvider> getScopeProviders();

  Optional<UserRepresentation> currentUser();

  DocumentFieldType getFieldType(String sortField);

  /**
   * Looks up a provider by id in the active map and, when the id is absent, throws SearchException
   * naming the id instead of returning null.
   */
  default SearchProvider getRequiredScopeProvider(final String providerId) {
    Map<String, SearchProvider> activeProviders = getScopeProviders();
    if (activeProviders.containsKey(providerId)) {
      return activeProviders.get(providerId);
    } else {
      throw new SearchException(String.format("Provider not found: providerId = %s", providerId));
    }
  }
}
