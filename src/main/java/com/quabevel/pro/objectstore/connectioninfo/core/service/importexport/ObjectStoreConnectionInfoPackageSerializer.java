/*
 * Converts an ObjectStoreConnectionsPackage to and from bytes with the ObjectMapper bound under
 * the name connectionInfoPackageObjectMapper, so writing and reading share the same Jackson
 * settings.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.service.importexport;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ObjectStoreConnectionInfoPackageSerializer {
  private final ObjectMapper objectMapper;

  @Inject
  public ObjectStoreConnectionInfoPackageSerializer(
      @Named("connectionInfoPackageObjectMapper") ObjectMapper objectMapper) {
    this.objectMapper = objectMapper;
  }

  public InputStream serialize(ObjectStoreConnectionsPackage connectionsPackage)
      throws IOException {
    // The whole package is written into a byte array before a stream over it is returned, so the
    // full export is held in memory at once.
    return new ByteArrayInputStream(objectMapper.writeValueAsBytes(connectionsPackage));
  }

  public ObjectStoreConnectionsPackage deserialize(InputStream inputStream) throws IOException {
    return objectMapper.readValue(inputStream, ObjectStoreConnectionsPackage.class);
  }
}
