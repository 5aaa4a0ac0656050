/*
 * Turns an index document and its score into a result entry. It copies the shared fields and uses
 * the last-used time as the entry's timestamp, while icon and extra properties start as null. The
 * protected helper lets subclasses add type-specific fields, skipping any that are null.
 */
package com.quabevel.pro.search.api.representation;

import com.quabevel.pro.search.api.index.AbstractIndexDocument;

import java.util.function.Supplier;

public class SearchResultEntryMapper<D extends AbstractIndexDocument> {

    public static final SearchResultEntryMapper<AbstractIndexDocument> INSTANCE =
            new SearchResultEntryMapper<>();

    public SearchResultEntryMapper() {
    }

    public SearchResultEntry toResultEntry(final D document, final Float score) {
        return new SearchResultEntry(
                score,
                document.getEntityId(),
                document.getDocumentType(),
                document.getTitle(),
                document.getContent(),
                document.getDescription(),
                document.getLastUsedAt(),
                null,
                null);
    }

    protected static void addPropertyIfExists(
            final SearchResultEntry result,
            final String fieldName, final Supplier<?> getter) {
        // The getter is called once, and a null value adds nothing; a non-null value also creates
        // the entry's property map if it does not exist yet.
        final Object value = getter.get();
        if (value != null) {
            result.getAdditionalProperties().put(fieldName, value);
        }
    }
}
