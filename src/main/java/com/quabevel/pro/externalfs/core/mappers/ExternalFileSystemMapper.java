/*
 * Converts core model objects into API representations, and a pagination representation back into
 * core PaginationSettings, through overloads of map chosen by argument type. The default methods
 * build each representation by hand and call the other overloads for nested parts: file system
 * info goes to platform capabilities, then to browsing capabilities, and a listing result maps
 * each entry through the metadata overload. The three abstract overloads are implemented by
 * ExternalFileSystemMapperImpl. The jakarta component model makes the implementation an injectable
 * bean.
 */
package com.quabevel.pro.externalfs.core.mappers;

import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemBrowsingCapabilitiesRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemListObjectsRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemObjectMetadataRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemObjectRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemPaginationPropertiesRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemPlatformCapabilitiesRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemRepresentation;
import com.quabevel.pro.externalfs.core.capabilities.ExternalFileSystemBrowsingCapabilities;
import com.quabevel.pro.externalfs.core.capabilities.ExternalFileSystemPlatformCapabilities;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemInfo;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemListObjectsResult;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemObject;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemObjectMetadata;
import com.quabevel.pro.externalfs.core.model.PaginationSettings;

import java.util.List;
import java.util.Set;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface ExternalFileSystemMapper {

  /**
   * The label comes from the enum's label field, so a null type fails with NullPointerException.
   * Set.copyOf returns unmodifiable sets and throws NullPointerException if either property set,
   * or any name in it, is null. The connection properties string and icon set are passed through
   * unchanged.
   */
  default ExternalFileSystemRepresentation map(ExternalFileSystemInfo externalFileSystemInfo) {
    return new ExternalFileSystemRepresentation(
        externalFileSystemInfo.getType(),
        externalFileSystemInfo.getType().label,
        externalFileSystemInfo.getIconSet(),
        externalFileSystemInfo.getConnectionProperties(),
        Set.copyOf(externalFileSystemInfo.getSensitiveProperties()),
        Set.copyOf(externalFileSystemInfo.getSecureProperties()),
        map(externalFileSystemInfo.getCapabilities()));
  }

  /**
   * Only the browsing capabilities are converted, by the overload below. Items, possible
   * properties and both validation patterns are handed over as they are.
   */
  default ExternalFileSystemPlatformCapabilitiesRepresentation map(
      ExternalFileSystemPlatformCapabilities caps) {
    return new ExternalFileSystemPlatformCapabilitiesRepresentation(
        map(caps.getBrowsingCapabilities()),
        caps.getItems(),
        caps.getPossibleProperties(),
        caps.getObjectNameValidationPattern(),
        caps.getFolderNameValidationPattern());
  }

  default ExternalFileSystemBrowsingCapabilitiesRepresentation map(
      ExternalFileSystemBrowsingCapabilities caps) {
    return new ExternalFileSystemBrowsingCapabilitiesRepresentation(
        caps.isSupportBrowsing(), caps.getMaxItemsPerPage());
  }

  ExternalFileSystemObjectMetadataRepresentation map(final ExternalFileSystemObjectMetadata source);

  PaginationSettings map(
      final ExternalFileSystemPaginationPropertiesRepresentation paginationProps);

  /**
   * Each entry goes through the metadata overload via this::map, keeping list order. An empty
   * listing gives an empty, unmodifiable list, and the URI and truncation flag are copied
   * unchanged.
   */
  default ExternalFileSystemListObjectsRepresentation map(
      ExternalFileSystemListObjectsResult listObjectsResult) {
    boolean isTruncated = listObjectsResult.isTruncated();
    List<ExternalFileSystemObjectMetadataRepresentation> objects =
        listObjectsResult.getObjects().stream().map(this::map).toList();

    return new ExternalFileSystemListObjectsRepresentation(
        objects, listObjectsResult.getUri(), isTruncated);
  }

  ExternalFileSystemObjectRepresentation map(ExternalFileSystemObject externalFileSystemObject);
}
