/*
 * Import with an alias and its path segments; the path is checked by isStdImport and resolved by
 * resolveImports for hovers.
 */
package com.cynerix.treesitter.lab.ontology;

import java.util.List;

public class OntoCslImport {
    public final String alias;
    public final List<String> path;

    public OntoCslImport(final String alias, final List<String> path) {
        this.alias = alias;
        this.path = path;
    }
}
