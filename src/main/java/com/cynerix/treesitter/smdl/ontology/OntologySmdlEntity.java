/*
 * Records a top-level entity block, with its attributes and its nested dimension, measure and
 * relationship blocks sorted into separate lists.
 */
package com.cynerix.treesitter.smdl.ontology;

import com.cynerix.treesitter.csl.CslNode;

import java.util.ArrayList;
import java.util.List;

public class OntologySmdlEntity {
    /**
     * Null when the block header has no identifier or string literal after its keyword.
     */
    public final String name;

    public final String fileId;

    public final int srcPosition;

    public final CslNode node;

    public final List<OntologySmdlAttribute> attributes = new ArrayList<>();

    public final List<OntologySmdlDimension> dimensions = new ArrayList<>();

    public final List<OntologySmdlMeasure> measures = new ArrayList<>();

    /**
     * Each list keeps source order, because the parser scans the block body once.
     */
    public final List<OntologySmdlRelationship> relationships = new ArrayList<>();

    public OntologySmdlEntity(
            String name, String fileId, int srcPosition, CslNode node) {
        this.name = name;
        this.fileId = fileId;
        this.srcPosition = srcPosition;
        this.node = node;
    }
}
