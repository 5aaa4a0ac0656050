/*
 * Records a filter block nested inside a domain, with the file id, the name position, the tree
 * node and its attributes.
 */
package com.cynerix.treesitter.smdl.ontology;

import com.cynerix.treesitter.csl.CslNode;

import java.util.ArrayList;
import java.util.List;

public class OntologySmdlFilter {
    public final String name;

    public final String fileId;

    public final int srcPosition;

    public final CslNode node;

    /**
     * Filled after construction from the attribute children of the filter's body.
     */
    public final List<OntologySmdlAttribute> attributes = new ArrayList<>();

    public OntologySmdlFilter(
            String name, String fileId, int srcPosition, CslNode node) {
        this.name = name;
        this.fileId = fileId;
        this.srcPosition = srcPosition;
        this.node = node;
    }
}
