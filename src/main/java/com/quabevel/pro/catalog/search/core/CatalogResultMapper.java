/*
 * Converts catalog hits into result entries: the base mapper fills the common fields, then the FQN
 * getter is passed to addPropertyIfExists under the catalog_fqn key.
 */
package com.quabevel.pro.catalog.search.core;

import com.quabevel.pro.search.api.representation.SearchResultEntry;
import com.quabevel.pro.search.api.representation.SearchResultEntryMapper;

public class CatalogResultMapper extends SearchResultEntryMapper<CatalogIndexDocument> {

    @Override
    public SearchResultEntry toResultEntry(final CatalogIndexDocument document, final Float score) {

        SearchResultEntry result = super.toResultEntry(document, score);

        addPropertyIfExists(result,CatalogIndexDocument.CATALOG_FQN_FIELD, document::getCatalogFqn);

        return result;
    }
}
