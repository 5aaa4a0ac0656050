/*
 * Contract for adding documents to a search index and removing them. The default methods fold the
 * single-document and no-flag forms into the collection methods with async set to true, so
 * implementers supply only the four abstract methods: refreshIndex, both async-flag forms and
 * removeDocuments by type.
 */
package com.quabevel.pro.search.api;

import com.quabevel.pro.search.api.index.AbstractIndexDocument;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;

public interface IndexService {
    default <T extends AbstractIndexDocument> void index(@Nonnull T document) {
        index(List.of(document), true);
    }

    default <T extends AbstractIndexDocument> void index(@Nonnull Collection<T> documents) {
        index(documents, true);
    }

    void refreshIndex(String provider, String documentType);

    <T extends AbstractIndexDocument> void index(@Nonnull Collection<T> documents, boolean async);

    void removeDocuments(@Nonnull String documentType);

    default void removeDocuments(@Nonnull String documentType, @Nonnull Collection<String> entityIds) {
        removeDocuments(documentType, entityIds, true);
    }

    void removeDocuments(@Nonnull String documentType, @Nonnull Collection<String> entityIds, boolean async);
}
