/*
 * MapStruct mapper declaring conversions between stored connection template info and its API
 * representation, generated as a jakarta component.
 */
package com.quabevel.pro.connectioninfo.core.service.mapper;

import com.quabevel.pro.connectioninfo.api.TemplateInfoRepresentation;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionTemplateInfo;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper(componentModel = "jakarta")
public interface TemplateInfoMapper {

  TemplateInfoRepresentation map(DatabaseConnectionTemplateInfo templateInfo);

  DatabaseConnectionTemplateInfo map(TemplateInfoRepresentation templateInfoRepresentation);

  /**
   * Builds the model with its id taken from infoId rather than from the representation.
   */
  @Mapping(
          source = "infoId",
          target = "id"
  )
  DatabaseConnectionTemplateInfo map(String infoId,
                                     TemplateInfoRepresentation templateInfoRepresentation);
}
