/*
 * Lists the collaborators of a catalog entity for other components: the id string is parsed,
 * CatalogPermissionService supplies the collaborators, and the result is sorted by type rank and
 * then name into a new list.
 */
package com.quabevel.pro.catalog.core.service.collaboration;

import com.quabevel.pro.catalog.api.CatalogCollaboratorClient;
import com.quabevel.pro.catalog.api.representations.collaboration.Collaborator;
import com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorType;
import com.quabevel.pro.catalog.core.service.EntityIdService;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;

import jakarta.inject.Inject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class CatalogCollaboratorClientImpl implements CatalogCollaboratorClient {

    /**
     * Same ordering as in the collaboration service: type rank from CollaboratorType.ORDER, then
     * name.
     */
    private static final Comparator<Collaborator> COLLABORATOR_COMPARATOR =
            Comparator.comparing((Collaborator o) -> CollaboratorType.ORDER.get(o.getKey().getType()))
                    .thenComparing(Collaborator::getName);

    private final EntityIdService entityIdService;
    private final CatalogPermissionService catalogPermissionService;

    @Inject
    public CatalogCollaboratorClientImpl(EntityIdService entityIdService,
                                         CatalogPermissionService catalogPermissionService) {
        this.entityIdService = entityIdService;
        this.catalogPermissionService = catalogPermissionService;
    }

    @Override
    public List<Collaborator> getCollaborators(String entityId, boolean checkPermissions) {
        // The caller decides whether the lookup checks permissions, whereas
        // CatalogCollaborationServiceImpl always passes true.
        return catalogPermissionService.getCollaborators(entityIdService.fromString(entityId), checkPermissions)
                .values()
                .stream()
                .sorted(COLLABORATOR_COMPARATOR)
                .collect(Collectors.toList());
    }
}
