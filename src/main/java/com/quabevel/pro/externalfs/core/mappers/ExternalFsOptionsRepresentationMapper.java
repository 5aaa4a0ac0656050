/*
 * Turns an options representation into provider-specific properties by its type field. S3 and
 * Azure Blob each use their own factory on the raw properties, and any other type raises
 * IllegalArgumentException.
 */
package com.quabevel.pro.externalfs.core.mappers;

import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.core.ExternalFSProperties;
import com.quabevel.pro.externalfs.core.azureblob.AzureBlobProperties;
import com.quabevel.pro.externalfs.core.s3.S3Properties;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface ExternalFsOptionsRepresentationMapper {
  default ExternalFSProperties fromRepresentation(ExternalFSOptionsRepresentation source) {
    // The source must be non-null. A null type matches neither branch and fails with the message
    // "FS 'null' not supported".
    if (source.type == FileSystemType.S3) {
      return S3Properties.create(source.getProperties());
    } else if (source.type == FileSystemType.AZURE_BLOB) {
      return AzureBlobProperties.create(source.getProperties());
    } else {
      throw new IllegalArgumentException(String.format("FS '%s' not supported", source.type));
    }
  }
}
