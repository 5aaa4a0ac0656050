/*
 * Records a domain block with its own attributes, the entity and filter blocks found directly in
 * its body, and where it sits in the source.
 */
package com.cynerix.treesitter.smdl.ontology;

import com.cynerix.treesitter.csl.CslNode;

import java.util.ArrayList;
import java.util.List;

public class OntologySmdlDomain {
    public final String name;

    public final String fileId;

    public final int srcPosition;

    public final CslNode node;

    public final List<OntologySmdlAttribute> attributes = new ArrayList<>();

    /**
     * Domain-scoped entries, which hold attributes only; they are separate from the full entities
     * kept on the file.
     */
    public final List<OntologySmdlDomainEntity> entities = new ArrayList<>();

    public final List<OntologySmdlFilter> filters = new ArrayList<>();

    public OntologySmdlDomain(
            String name, String fileId, int srcPosition, CslNode node) {
        this.name = name;
        this.fileId = fileId;
        this.srcPosition = srcPosition;
        this.node = node;
    }
}
