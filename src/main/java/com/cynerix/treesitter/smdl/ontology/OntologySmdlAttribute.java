/*
 * Holds one name and value attribute read from a parsed block, tied to its place in the source.
 */
package com.cynerix.treesitter.smdl.ontology;

import com.cynerix.treesitter.csl.CslNode;

public class OntologySmdlAttribute {
    public final String name;

    public final String value;

    /**
     * Start offset of the attribute's identifier.
     */
    public final int srcPosition;

    /**
     * The value's expression node, or the identifier node when the attribute has no value; value
     * is then null.
     */
    public final CslNode node;

    public OntologySmdlAttribute(
            String name, String value, int srcPosition, CslNode node) {
        this.name = name;
        this.value = value;
        this.srcPosition = srcPosition;
        this.node = node;
    }
}
