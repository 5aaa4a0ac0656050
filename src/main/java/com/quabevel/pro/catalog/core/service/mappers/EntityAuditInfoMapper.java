/*
 * Maps entity audit records to their representation, with an overload that turns an EntityId into
 * its UUID string for the id field.
 */
package com.quabevel.pro.catalog.core.service.mappers;

import com.quabevel.pro.catalog.api.representations.EntityAuditInfoRepresentation;
import com.quabevel.pro.catalog.core.model.EntityAuditInfo;
import com.quabevel.pro.catalog.core.model.EntityId;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface EntityAuditInfoMapper {
    EntityAuditInfoRepresentation toRepresentation(EntityAuditInfo entity);

    /**
     * entityId must be non-null, since getUuid is called on it directly.
     */
    default String toRepresentation(EntityId entityId) {
        return entityId.getUuid();
    }
}
