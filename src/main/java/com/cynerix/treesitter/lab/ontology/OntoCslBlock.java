/*
 * Describes one named block with its parameters, return type, doc text, kind flags, optional body,
 * publication fields and source position. All fields are final except srcPosition, which callers
 * may update.
 */
package com.cynerix.treesitter.lab.ontology;

import java.util.List;
import java.util.Map;

public class OntoCslBlock {
    public final String name;
    /**
     * May be null; formatBlockName and formatBlockSimple both render null as an empty parameter
     * list.
     */
    public final List<String> parameters;
    public final String returnType;
    public final String doc;
    public final boolean isTest;
    public final boolean isPublication;
    public final boolean isFilePublication;
    public final boolean isMacro;
    public final String body;
    /**
     * Read by formatPublicationInfo only when isPublication is true, and it calls isEmpty on it
     * then, so it must be non-null for publication blocks.
     */
    public final Map<String, String> publicationFields;
    public int srcPosition;

    public OntoCslBlock(
            final String name,
            final List<String> parameters,
            final String returnType,
            final String doc,
            final boolean isTest,
            final boolean isPublication,
            final boolean isFilePublication,
            final Map<String, String> publicationFields,
            final int srcPosition
    ) {
        // The short form makes a non-macro block with a null body, so formatBodyForHover adds no
        // code section for it.
        this(name, parameters, returnType, doc, isTest, isPublication, isFilePublication, false, null, publicationFields, srcPosition);
    }

    public OntoCslBlock(
            final String name,
            final List<String> parameters,
            final String returnType,
            final String doc,
            final boolean isTest,
            final boolean isPublication,
            final boolean isFilePublication,
            final boolean isMacro,
            final String body,
            final Map<String, String> publicationFields,
            final int srcPosition
    ) {
        this.name = name;
        this.parameters = parameters;
        this.returnType = returnType;
        this.doc = doc;
        this.isTest = isTest;
        this.isPublication = isPublication;
        this.isFilePublication = isFilePublication;
        this.isMacro = isMacro;
        this.body = body;
        this.publicationFields = publicationFields;
        this.srcPosition = srcPosition;
    }
}
