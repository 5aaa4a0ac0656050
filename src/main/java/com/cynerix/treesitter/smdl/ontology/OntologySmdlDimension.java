/*
 * Records a dimension block nested inside an entity, with the file id, the name position and the
 * tree node.
 */
package com.cynerix.treesitter.smdl.ontology;

import com.cynerix.treesitter.csl.CslNode;

import java.util.ArrayList;
import java.util.List;

public class OntologySmdlDimension {
    public final String name;

    public final String fileId;

    public final int srcPosition;

    public final CslNode node;

    /**
     * Starts empty and is filled by the parser after construction, in source order.
     */
    public final List<OntologySmdlAttribute> attributes = new ArrayList<>();

    public OntologySmdlDimension(
            String name, String fileId, int srcPosition, CslNode node) {
        this.name = name;
        this.fileId = fileId;
        this.srcPosition = srcPosition;
        this.node = node;
    }
}
