/*
 * Converts a DatabaseConnectionsPackage to and from JSON bytes with the ObjectMapper bound under
 * the name "connectionInfoPackageObjectMapper".
 */
package com.quabevel.pro.connectioninfo.core.service.importexport;

import com.quabevel.pro.connectioninfo.api.importexport.representations.DatabaseConnectionsPackage;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseConnectionInfoPackageSerializer {

  private final ObjectMapper objectMapper;

  @Inject
  public DatabaseConnectionInfoPackageSerializer(
      @Named("connectionInfoPackageObjectMapper") ObjectMapper objectMapper) {
    this.objectMapper = objectMapper;
  }

  public InputStream serialize(DatabaseConnectionsPackage packageRepresentation)
      throws IOException {
    // The whole package is written into a byte array in memory first; the returned
    // ByteArrayInputStream holds no external resource.
    return new ByteArrayInputStream(objectMapper.writeValueAsBytes(packageRepresentation));
  }

  public DatabaseConnectionsPackage deserialize(InputStream inputStream) throws IOException {
    // Reads exactly one package from the stream; a read or mapping failure surfaces as an
    // IOException.
    return objectMapper.readValue(inputStream, DatabaseConnectionsPackage.class);
  }
}
