/*
 * Reads and writes PackageRepresentation through the injected ObjectMapper named
 * catalogPackageObjectMapper, so the package format is whatever that mapper is configured to
 * produce.
 */
package com.quabevel.pro.catalog.core.service.exportimport;

import com.quabevel.pro.catalog.api.representations.exportimport.PackageRepresentation;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.name.Named;

import jakarta.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PackageSerializer {

    private final ObjectMapper objectMapper;

    @Inject
    public PackageSerializer(@Named("catalogPackageObjectMapper") ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public void serialize(final PackageRepresentation packageRepresentation, final OutputStream outputStream) throws IOException {
        objectMapper.writeValue(outputStream, packageRepresentation);
    }

    /**
     * Input that Jackson cannot parse or bind to PackageRepresentation surfaces as an IOException
     * subclass.
     */
    public PackageRepresentation deserialize(final InputStream inputStream) throws IOException {
        return objectMapper.readValue(inputStream, PackageRepresentation.class);
    }
}
