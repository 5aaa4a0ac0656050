/*
 * Named constant with its value kept as text, rendered by compileConstDocumentation as "name =
 * value"; srcPosition stays mutable.
 */
package com.cynerix.treesitter.lab.ontology;

public class OntoCslConstant {
    public final String name;
    public final String stringValue;
    public int srcPosition;

    public OntoCslConstant(final String name, final String stringValue, final int srcPosition) {
        this.name = name;
        this.stringValue = stringValue;
        this.srcPosition = srcPosition;
    }
}
