/*
 * Gives query translation a per-search view of providers, the current user and indexed field
 * types, narrowed by the search scope when one is set. Lookups by provider id or field name go
 * straight to the maps passed in at construction.
 */
package com.quabevel.pro.search.core;

import com.quabevel.pro.search.api.SearchException;
import com.quabevel.pro.search.api.SearchProvider;
import com.quabevel.pro.search.api.SearchScope;
import com.quabevel.pro.search.api.index.AbstractIndexDocument;
import com.quabevel.pro.search.api.index.DocumentFieldType;
import com.quabevel.pro.search.api.representation.SearchResultEntryMapper;
import com.quabevel.pro.user.api.CurrentUserProvider;
import com.quabevel.pro.user.api.representations.UserRepresentation;

import java.beans.ConstructorProperties;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;

/**
 * ConstructorProperties records the generated constructor's parameter names in field order.
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE, onConstructor_ = { @ConstructorProperties({ "scope", "providers", "userProvider", "fieldTypes" }) })
class DefaultSearchContext implements SearchContext {
    private final SearchScope scope;
    private final Map<String, SearchProvider> providers;
    private final CurrentUserProvider userProvider;
    private final Map<String, DocumentFieldType> fieldTypes;

    @Override
    public Class<? extends AbstractIndexDocument> getDocumentType(final String providerId) {
        return providers.get(providerId).getDocumentType();
    }

    @Override
    public SearchResultEntryMapper<AbstractIndexDocument> getScopeMapper(final String providerId) {
        if (!providers.containsKey(providerId)) {
            throw new SearchException(String.format("Mapper not found: providerId = %s", providerId));
        }
        // The provider builds the entry mapper for this context's scope, which may be null.
        return providers.get(providerId).resultEntryMapper(scope);
    }

    @Override
    public Map<String, SearchProvider> getScopeProviders() {
        // A null scope means no filtering, and the provider map itself is returned. Otherwise a
        // new map keeps only providers whose scopes include this scope.
        if (scope == null) {
            return providers;
        }
        return providers.entrySet()
                .stream()
                .filter(e -> e.getValue().scopes().contains(this.scope))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    @Override
    public Optional<UserRepresentation> currentUser() {
        return userProvider.currentUser();
    }

    @Override
    public DocumentFieldType getFieldType(final String fieldName) {
        // A missing field name fails with SearchException, so callers never receive a null type.
        return Optional.ofNullable(fieldTypes.get(fieldName))
                .orElseThrow(() -> new SearchException(String.format("No registered type for field: %s", fieldName)));
    }
}
