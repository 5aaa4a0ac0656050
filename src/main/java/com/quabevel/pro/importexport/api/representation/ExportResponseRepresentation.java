/*
 * Holds the exported package as a stream; @ConstructorProperties lets bean-aware mappers build it
 * through its single constructor.
 */
package com.quabevel.pro.importexport.api.representation;

import java.beans.ConstructorProperties;
import java.io.InputStream;

import lombok.Data;

@Data
public class ExportResponseRepresentation {
    private final InputStream inputStream;

    @ConstructorProperties("inputStream")
    public ExportResponseRepresentation(final InputStream inputStream) {
        this.inputStream = inputStream;
    }
}
