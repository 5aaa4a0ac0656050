/*
 * Builds the package for export. Each entity is mapped, together with its FQN, to a package model.
 * Published-project folders among the entities are then fetched from the repository and mapped
 * along with the names of their exported child entities.
 */
package com.quabevel.pro.catalog.core.service.exportimport;

import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.api.representations.exportimport.PackageCatalogEntityModel;
import com.quabevel.pro.catalog.api.representations.exportimport.PackagePublishedProjectModel;
import com.quabevel.pro.catalog.api.representations.exportimport.PackageRepresentation;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProject;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectRepository;
import com.quabevel.pro.catalog.core.service.exportimport.projecthub.PublishedProjectMapper;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class PackageExporter {

    private final PublishedProjectRepository publishedProjectRepository;
    private final UserClientService userService;
    private final PublishedProjectMapper projectMapper;

    @Inject
    public PackageExporter(final PublishedProjectRepository publishedProjectRepository, final UserClientService userService, final PublishedProjectMapper projectMapper) {
        this.publishedProjectRepository = publishedProjectRepository;
        this.userService = userService;
        this.projectMapper = projectMapper;
    }

    @Transactional
    PackageRepresentation exportPackage(Map<EntityId, Entity> entitiesToExport, final Map<EntityId, String> entityIdToFqnMap,
            boolean includeSensitiveData, final PackageCatalogEntityModelMapper mapper) {

        //Sensitive data can be included only for admins.
        boolean includeSensitiveDataOnlyAdmin = includeSensitiveData && userService.isCurrentUserAdmin();

        // Each entity takes its FQN from entityIdToFqnMap, and an entity missing there is exported
        // with a null FQN.
        final Collection<PackageCatalogEntityModel> packageEntities = entitiesToExport.values()
                .stream()
                .map(entity -> {
                    final String fqn = entityIdToFqnMap.get(entity.getId());
                    // The admin check has already lowered the flag, so for non-admins false is
                    // passed.
                    return mapper.toPackageModel(entity, fqn, includeSensitiveDataOnlyAdmin);
                })
                .collect(Collectors.toList());

        final Collection<PackagePublishedProjectModel> publishedProjects = gatherPublishedProjects(entitiesToExport);

        return new PackageRepresentation(packageEntities, publishedProjects);
    }

    /**
     * Published projects are the exported folders whose type is PUBLISHED_PROJECT, keyed by their
     * UUID string.
     */
    private Collection<PackagePublishedProjectModel> gatherPublishedProjects(final Map<EntityId, Entity> entitiesToExport) {
        final Map<String, Entity> publishedProjectEntities = entitiesToExport.entrySet().stream()
                .filter(entry -> {
                    final Object value = entry.getValue();
                    return value instanceof Folder folder
                            && folder.getFolderType().equals(FolderType.PUBLISHED_PROJECT);
                })
                .collect(Collectors.toMap(entry -> entry.getKey().getUuid(), Map.Entry::getValue));
        // Returns before querying the repository when no such folder is exported.
        if (publishedProjectEntities.isEmpty()) {
            return List.of();
        }
        Set<String> publishedProjectIds = publishedProjectEntities.keySet();
        // Only projects the repository returns reach the result, so an exported project folder
        // without a stored project yields nothing.
        final Collection<PublishedProject> publishedProjectsFromDb = publishedProjectRepository.getByIds(publishedProjectIds);

        // Groups the names of all other exported entities by their parent folder's UUID. If
        // project P contains exported folders v1 and v2, the map holds P -> [v1, v2].
        Map<String, List<String>> versionFoldersByProject = entitiesToExport.values().stream()
                .filter(entity -> !publishedProjectIds.contains(entity.getId().getUuid()))
                .collect(Collectors.groupingBy(entity -> entity.getFolderId().getUuid(), Collectors.mapping(Entity::getName, Collectors.toList())));

        // A project with no exported children gets null from the lookup, not an empty list.
        return publishedProjectsFromDb.stream()
                .map(project -> projectMapper.toPackageModel(project, versionFoldersByProject.get(project.getId())))
                .toList();
    }
}
