/*
 * Holds one parsed source: the id that every element copies as fileId, the root of its syntax
 * tree, and its top-level entity and domain blocks.
 */
package com.cynerix.treesitter.smdl.ontology;

import com.cynerix.treesitter.csl.CslNode;

import java.util.ArrayList;
import java.util.List;

public class OntologySmdlFile {
    public final String id;

    public final String name;

    public final CslNode cst;

    /**
     * Empty until the parser fills it from the body of the tree's root.
     */
    public final List<OntologySmdlEntity> entities = new ArrayList<>();

    public final List<OntologySmdlDomain> domains = new ArrayList<>();

    public OntologySmdlFile(String id, String name, CslNode cst) {
        this.id = id;
        this.name = name;
        this.cst = cst;
    }
}
