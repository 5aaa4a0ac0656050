/*
 * Plugs one kind of indexed document into search: it names the scopes it serves, its document
 * class and the fields to search. The defaults describe a provider with no boost, no user
 * filtering, the shared result mapper and criteria passed through unchanged.
 */
package com.quabevel.pro.search.api;

import com.quabevel.pro.search.api.index.AbstractIndexDocument;
import com.quabevel.pro.search.api.representation.SearchResultEntryMapper;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

public interface SearchProvider {

    Collection<SearchScope> scopes();

    Class<? extends AbstractIndexDocument> getDocumentType();

    List<SearchableField> getSearchFields();

    default Float queryBoostValue() {
        return null;
    }

    /**
     * The default ignores batchSize and hands the consumer one empty collection, so nothing is
     * read unless overridden.
     */
    default void readAll(
            int batchSize,
            Consumer<Collection<AbstractIndexDocument>> docsConsumer
    ) {
        docsConsumer.accept(Collections.emptyList());
    }

    default boolean isFilteredByUser() {
        return false;
    }

    default Optional<Collection<String>> getPermittedEntityIds() {
        return Optional.empty();
    }

    default SearchResultEntryMapper<AbstractIndexDocument> resultEntryMapper(SearchScope scope) {
        return SearchResultEntryMapper.INSTANCE;
    }

    default List<? extends AbstractSearchParam> fixCriteria(
            List<? extends AbstractSearchParam> criteria,
            SearchScope searchScope
    ) {
        return criteria;
    }
}
