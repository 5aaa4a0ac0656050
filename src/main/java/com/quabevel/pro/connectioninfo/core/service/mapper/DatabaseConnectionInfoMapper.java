/*
 * MapStruct mapper declaring conversions between the stored database connection model and its API
 * representation, with the implementation registered as a jakarta component.
 */
package com.quabevel.pro.connectioninfo.core.service.mapper;

import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionInfo;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper(componentModel = "jakarta")
public interface DatabaseConnectionInfoMapper {

  DatabaseConnectionInfoRepresentation map(DatabaseConnectionInfo databaseConnectionInfo);

  DatabaseConnectionInfo map(DatabaseConnectionInfoRepresentation databaseConnectionInfoRepresentation);

  /**
   * Builds a model whose id comes from the infoId argument instead of from the representation.
   */
  @Mapping(
      source = "infoId",
      target = "id"
  )
  DatabaseConnectionInfo map(String infoId,
                             DatabaseConnectionInfoRepresentation databaseConnectionInfoRepresentation);
}
