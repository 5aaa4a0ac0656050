/*
 * Declares MapStruct conversions, in both directions, between the object store template info model
 * and its API representation, exposed as a Jakarta-injectable component.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.mapper;

import com.quabevel.pro.objectstore.connectioninfo.api.representation.TemplateInfoRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.core.model.ObjectStoreConnectionTemplateInfo;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper(componentModel = "jakarta")
public interface TemplateInfoMapper {

    TemplateInfoRepresentation map(ObjectStoreConnectionTemplateInfo objectStoreConnectionTemplateInfo);

    ObjectStoreConnectionTemplateInfo map(TemplateInfoRepresentation templateInfoRepresentation);

    /**
     * The id always comes from infoId, overriding any id the representation carries.
     */
    @Mapping(source = "infoId", target = "id")
    ObjectStoreConnectionTemplateInfo map(String infoId, TemplateInfoRepresentation templateInfoRepresentation);
}
