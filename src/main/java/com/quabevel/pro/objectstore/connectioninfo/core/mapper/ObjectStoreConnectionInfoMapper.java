/*
 * Declares MapStruct conversions, in both directions, between the stored object store connection
 * model and its API representation, exposed as a Jakarta-injectable component.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.mapper;

import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.core.model.ObjectStoreConnectionInfo;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper(componentModel = "jakarta")
public interface ObjectStoreConnectionInfoMapper {

    ObjectStoreConnectionInfo map(ObjectStoreConnectionInfoRepresentation connectionInfo);

    ObjectStoreConnectionInfoRepresentation map(ObjectStoreConnectionInfo connectionInfo);

    /**
     * The id in the result comes from infoId, not from the representation.
     */
    @Mapping(source = "infoId", target = "id")
    ObjectStoreConnectionInfo map(String infoId, ObjectStoreConnectionInfoRepresentation connectionInfoRepresentation);
}
