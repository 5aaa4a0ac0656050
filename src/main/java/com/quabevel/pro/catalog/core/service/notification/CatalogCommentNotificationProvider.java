/*
 * Supplies entity names to comment notifications for comments of type "catalog_comment" only. It
 * resolves a name by looking the entity up through the injected catalog client service.
 */
package com.quabevel.pro.catalog.core.service.notification;

import com.quabevel.comment.api.CommentNotificationProvider;
import com.quabevel.pro.catalog.api.CatalogClientService;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.google.inject.Inject;

public class CatalogCommentNotificationProvider implements CommentNotificationProvider {
    private static final String CATALOG_COMMENT_TYPE = "catalog_comment";

    private final CatalogClientService catalogClientService;


    @Inject
    public CatalogCommentNotificationProvider(CatalogClientService catalogClientService) {
        this.catalogClientService = catalogClientService;
    }

    @Override
    public boolean appliedToType(String commentType) {
        return CATALOG_COMMENT_TYPE.equals(commentType);
    }

    @Override
    public String provideEntityName(String entityId) {
        // Throws NoSuchElementException when the lookup comes back empty, so the id must name an
        // existing entity.
        return catalogClientService.getEntityById(entityId).map(EntityRepresentation::getName).orElseThrow();
    }
}
