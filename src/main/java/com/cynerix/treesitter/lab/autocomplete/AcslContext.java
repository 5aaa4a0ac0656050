/*
 * Per-request bundle handed to completion rules: source text, the database object provider and the
 * ontology index, plus mutable fields for the current query semantics and file. Table lookups go
 * through the provider's cache, and file lookups check the current file before the index.
 */
package com.cynerix.treesitter.lab.autocomplete;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.ontology.OntoAssetFile;
import com.cynerix.treesitter.lab.ontology.OntoCslIndex;

import java.util.List;
import java.util.Objects;

public class AcslContext {
    public final String src;
    public QuerySemantics semantics;
    public OntoAssetFile thisFile;
    public CslNode thisFileCslNode;

    public final OntoCslIndex ontoCslIndex;

    public final AbstractAcslDboProvider dbObjectProvider;

    public AcslContext(final String src, final AbstractAcslDboProvider dbObjectProvider,
                       final OntoCslIndex ontoCslIndex) {
        this.src = Objects.requireNonNull(src);
        this.dbObjectProvider = Objects.requireNonNull(dbObjectProvider);
        this.ontoCslIndex = Objects.requireNonNull(ontoCslIndex);
    }

    public List<AcslDboTable> getAvailableDbTables() {
        return dbObjectProvider.getTableNames();
    }

    public AcslDboTable findDbTable(String name) {
        return dbObjectProvider.getTable(name);
    }

    public OntoAssetFile resolveFile(String fileId) {

        // thisFile must be set and fileId non-null before calling, or a NullPointerException
        // follows.
        if(fileId.equals(thisFile.getCatalogEnitiyId())) {
            return thisFile;
        }

        return ontoCslIndex.getFile(fileId);
    }


}
