/*
 * Index document for catalog assets that adds a searchable full-text FQN field to the base fields.
 * The constructor fixes the provider id and priority from CatalogSearchProvider, so every catalog
 * document carries both.
 */
package com.quabevel.pro.catalog.search.core;

import com.quabevel.pro.search.api.index.AbstractIndexDocument;
import com.quabevel.pro.search.api.index.DocumentField;
import com.quabevel.pro.search.api.index.DocumentFieldType;
import com.fasterxml.jackson.annotation.JsonCreator;

public class CatalogIndexDocument extends AbstractIndexDocument {

    /**
     * Key under which CatalogResultMapper adds the FQN to result entries.
     */
    public static final String CATALOG_FQN_FIELD = "catalog_fqn";

    @DocumentField(type = DocumentFieldType.TEXT, search = true)
    private String catalogFqn;

    @JsonCreator
    public CatalogIndexDocument(final String entityId) {
        super(entityId, CatalogSearchProvider.PROVIDER_ID, CatalogSearchProvider.PRIORITY);
    }

    public String getCatalogFqn() {
        return catalogFqn;
    }

    public void setCatalogFqn(final String catalogFqn) {
        this.catalogFqn = catalogFqn;
    }
}
