/*
 * Declares the mappings between stored object-store connections, their package entries and preview
 * rows, as a MapStruct mapper registered for jakarta injection.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.service.importexport;

import com.quabevel.pro.importexport.api.representation.PreviewImportResult;
import com.quabevel.pro.objectstore.connectioninfo.api.importexport.representation.ObjectStorePreviewChangeRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.core.model.ObjectStoreConnectionInfo;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "jakarta")
public interface ObjectStoreImportMapper {
  ObjectStoreConnectionInfoPackage toPackage(ObjectStoreConnectionInfo connection);

  /**
   * A null type on an incoming entry becomes CONNECTION; every other field maps by matching name.
   */
  @Mapping(target = "type", source = "type", defaultValue = "CONNECTION")
  ObjectStoreConnectionInfo toModel(ObjectStoreConnectionInfoPackage connectionInfoPackage);

  /**
   * In a preview row, id, name, platform and properties come from the imported entry, and only
   * dbId comes from the stored connection.
   */
  @Mappings({
    @Mapping(target = "id", source = "importInfo.id"),
    @Mapping(target = "dbId", source = "dbInfo.id"),
    @Mapping(target = "name", source = "importInfo.name"),
    @Mapping(target = "platform", source = "importInfo.platform"),
    @Mapping(target = "connectionProperties", source = "importInfo.connectionProperties")
  })
  ObjectStorePreviewChangeRepresentation toPreviewRepresentation(
      PreviewImportResult.PreviewEntityChange<ObjectStoreConnectionInfoPackage, ObjectStoreConnectionInfo> change);
}
