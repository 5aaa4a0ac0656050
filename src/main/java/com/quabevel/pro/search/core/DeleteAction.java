/*
 * Index action that removes one stored document, identified by its full document id rather than by
 * entity id.
 */
package com.quabevel.pro.search.core;

import javax.annotation.Nullable;

public class DeleteAction extends AbstractIndexAction {
    private final String documentId;

    public DeleteAction(final String providerId, @Nullable final String userId, final String documentId) {
        super(providerId, userId);
        this.documentId = documentId;
    }

    public String getDocumentId() {
        return documentId;
    }
}
