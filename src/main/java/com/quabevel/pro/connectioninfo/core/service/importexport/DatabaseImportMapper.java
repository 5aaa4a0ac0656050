/*
 * Declares the MapStruct mappings between stored connections, package entries and preview rows.
 * The jakarta component model makes the implementation an injectable bean.
 */
package com.quabevel.pro.connectioninfo.core.service.importexport;

import com.quabevel.pro.connectioninfo.api.importexport.representations.DatabasePreviewChangeRepresentation;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionInfo;
import com.quabevel.pro.importexport.api.representation.PreviewImportResult;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "jakarta")
public interface DatabaseImportMapper {

  DatabaseConnectionInfoPackage toPackage(DatabaseConnectionInfo connection);

  /**
   * A package entry whose type is null becomes a connection of type CONNECTION.
   */
  @Mapping(target = "type", source = "type", defaultValue = "CONNECTION")
  DatabaseConnectionInfo toModel(DatabaseConnectionInfoPackage pack);

  /**
   * Every preview field comes from the imported entry except dbId, which comes from the stored
   * connection matched to it. This lets a preview row show the incoming values next to the id of
   * the existing record.
   */
  @Mappings({
    @Mapping(target = "id", source = "importInfo.id"),
    @Mapping(target = "dbId", source = "dbInfo.id"),
    @Mapping(target = "name", source = "importInfo.name"),
    @Mapping(target = "platform", source = "importInfo.platform"),
    @Mapping(
        target = "connectionProperties",
        source = "importInfo.connectionProperties"),
    @Mapping(target = "connectionColor", source = "importInfo.connectionColor"),
    @Mapping(
        target = "advancedConnectionProperties",
        source = "importInfo.advancedConnectionProperties"),
    @Mapping(target = "script", source = "importInfo.script")
  })
  DatabasePreviewChangeRepresentation toPreviewRepresentation(
      PreviewImportResult.PreviewEntityChange<DatabaseConnectionInfoPackage, DatabaseConnectionInfo>
          change);
}
