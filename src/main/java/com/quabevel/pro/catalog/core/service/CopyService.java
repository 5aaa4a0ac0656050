/*
 * Copies a catalog entity together with the entities the repository lists as its children. Each
 * copy gets a fresh id, the given user and a folder id remapped onto the copied hierarchy. The
 * mapper makes the copies first, then resetForCopy walks down from the top copy and re-points each
 * child whose folder id still names the old parent. Nothing is stored here; the caller receives
 * the top copy and the copied children.
 */
package com.quabevel.pro.catalog.core.service;

import com.quabevel.pro.application.copyunload.api.BulkLoadParametersSecureDataGuard;
import com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.UploadTemplate;
import com.quabevel.pro.catalog.core.service.mappers.EntityMapper;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class CopyService {

    private final EntityMapper entityMapper;
    private final EntityIdService entityIdService;
    private final CatalogRepository catalogRepository;
    private final CatalogPermissionService catalogPermissionService;

    @Inject
    public CopyService(final EntityMapper entityMapper,
                       final EntityIdService entityIdService,
                       final CatalogRepository catalogRepository,
                       final CatalogPermissionService catalogPermissionService) {
        this.entityMapper = entityMapper;
        this.entityIdService = entityIdService;
        this.catalogRepository = catalogRepository;
        this.catalogPermissionService = catalogPermissionService;
    }

    public Tuple2<Entity, Collection<Entity>> copy(final Entity entity,
                                                   final EntityId newFolderId,
                                                   final String user) {
        Entity copied = copyEntity(entity);
        List<Entity> copiedChildren = getCopiedChildren(entity);

        resetForCopy(copied, newFolderId, copiedChildren, user);

        return Tuple.of(copied, copiedChildren);
    }

    /**
     * Copies are made before any reset, so every copy still carries its source's id and folder id,
     * which resetForCopy uses for matching.
     */
    private List<Entity> getCopiedChildren(Entity entity) {
        return catalogRepository.allChildEntities(entity.getId()).stream()
                .map(this::copyEntity)
                .collect(Collectors.toList());
    }

    private void resetForCopy(final Entity entity,
                              final EntityId newFolderId,
                              final Collection<Entity> children,
                              final String user) {
        EntityId oldId = entity.getId();
        EntityId newId = entityIdService.generate();
        entity.resetForCopy(newId, newFolderId, user);
        for (Entity e : children) {
            // The match uses the child's folder id before that child is reset. Example: folder F
            // holds G, and G holds H; F gets new id n1, G matches F's old id and moves under n1
            // with new id n2, and the nested call then moves H under n2. Every reset scans the
            // whole child list.
            if (e.getFolderId().equals(oldId)) {
                resetForCopy(e, newId, children, user);
            }
        }
    }

    private Entity copyEntity(Entity entity) {
        Entity entityCopy = entityMapper.copy(entity);
        // For an upload template, the copy's template is passed through includingSecureData
        // together with whether the caller can co-own the source entity, and the copy's
        // include-sensitive-data flag is cleared.
        if (entity instanceof UploadTemplate) {
            BulkLoadParametersRepresentation copiedTemplate =
                    BulkLoadParametersSecureDataGuard.includingSecureData(((UploadTemplate) entityCopy).getTemplate(), catalogPermissionService.canCoOwn(entity.getId().getUuid()));
            UploadTemplate copiedEntity = (UploadTemplate) entityCopy;
            copiedEntity.setIncludeSensitiveData(false);
            copiedEntity.setTemplate(copiedTemplate);
            return copiedEntity;
        }
        return entityCopy;
    }
}
