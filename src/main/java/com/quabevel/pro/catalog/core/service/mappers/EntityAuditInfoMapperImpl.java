/*
 * Copies an EntityAuditInfo into its representation: the id as a UUID string, creator, last
 * updater, owner, both timestamps and the version, returning null for null input.
 */
package com.quabevel.pro.catalog.core.service.mappers;

import com.quabevel.pro.catalog.api.representations.EntityAuditInfoRepresentation;
import com.quabevel.pro.catalog.core.model.EntityAuditInfo;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Singleton
@Named
public class EntityAuditInfoMapperImpl implements EntityAuditInfoMapper {

    @Override
    public EntityAuditInfoRepresentation toRepresentation(EntityAuditInfo entity) {
        if (entity == null) {
            return null;
        }

        EntityAuditInfoRepresentation entityAuditInfoRepresentation = new EntityAuditInfoRepresentation();

        // The id uses the EntityId overload of toRepresentation from EntityAuditInfoMapper, so an
        // audit record with a null id throws NullPointerException instead of mapping.
        entityAuditInfoRepresentation.setId(toRepresentation(entity.id()));
        entityAuditInfoRepresentation.setCreatedBy(entity.createdBy());
        entityAuditInfoRepresentation.setUpdatedBy(entity.updatedBy());
        entityAuditInfoRepresentation.setOwner(entity.owner());
        entityAuditInfoRepresentation.setCreatedAt(entity.createdAt());
        entityAuditInfoRepresentation.setUpdatedAt(entity.updatedAt());
        entityAuditInfoRepresentation.setVersion(entity.version());

        return entityAuditInfoRepresentation;
    }
}
