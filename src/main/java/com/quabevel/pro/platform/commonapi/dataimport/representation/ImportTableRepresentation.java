/*
 * Wrapper for an import table name that Jackson builds through the annotated constructor,
 * accepting "table" as an alias and ignoring unknown properties. The private constructor leaves
 * the name null.
 */
package com.quabevel.pro.platform.commonapi.dataimport.representation;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.annotation.Nonnull;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImportTableRepresentation {
    @Nonnull
    public final String name;

    @JsonCreator
    public ImportTableRepresentation(@Nonnull @JsonAlias("table") final String name) {
        this.name = name;
    }

    private ImportTableRepresentation() {
        this.name = null;
    }
}
