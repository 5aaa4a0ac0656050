/*
 * Resolves paths that begin with the "@Project Hub" prefix, and builds display paths for entities
 * stored under published-project folders. preprocessFqn strips the prefix and looks up published
 * projects by package name, keeping only those the current user can view. It picks a version
 * folder (the requested one, or the latest) and rewrites the path into an ordinary catalog path
 * that the base class then resolves. In the other direction, getPersonalizedFqnById walks an
 * entity's parent folders to find the published-project folder and the version folder. It then
 * returns a path headed by the package name, or the plain catalog path for non-latest versions.
 */
package com.quabevel.pro.catalog.core.service;

import com.quabevel.pro.catalog.api.CatalogFqnRequest;
import com.quabevel.pro.catalog.api.exception.AmbiguousPathException;
import com.quabevel.pro.catalog.api.exception.PathNotFoundException;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectRepository;
import com.quabevel.pro.catalog.core.service.mappers.AssetMapper;
import com.quabevel.pro.catalog.core.service.mappers.CatalogFlatNodeMapper;
import com.quabevel.pro.catalog.core.service.mappers.EntityMapper;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

/**
 * Resolves FQNs starting with "@Project Hub" to the folders of published project versions.
 */
public class CatalogFqnProjectHubWorkspaceService extends AbstractSinglePathCatalogFqnWorkspaceService {

    /**
     * Source of published-project records: package name, latest version and a per-version map to
     * version folder ids. Used both to resolve paths and to build display paths.
     */
    private final PublishedProjectRepository publishedProjectRepository;

    @Inject
    public CatalogFqnProjectHubWorkspaceService(
            final PublishedProjectRepository publishedProjectRepository,
            final CatalogRepository catalogRepository,
            final CatalogEntityService catalogEntityService,
            final AssetMapper assetMapper,
            final EntityMapper entityMapper,
            final EntityIdService entityIdService,
            @Cached final CatalogPermissionService catalogPermissionService,
            final UserClientService userClientService,
            final CatalogFlatNodeMapper catalogFlatNodeMapper
    ) {
        super(
                catalogRepository,
                catalogEntityService,
                assetMapper,
                entityMapper,
                entityIdService,
                catalogPermissionService,
                userClientService,
                catalogFlatNodeMapper
        );
        this.publishedProjectRepository = publishedProjectRepository;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public boolean accept(final String fqn) {
        // Leading whitespace is ignored, so " @Project Hub/x" is also routed here.
        return fqn.strip().startsWith("@Project Hub");
    }

    @Override
    protected String preprocessFqn(CatalogFqnRequest fqnRequest) {
        var fullFqn = fqnRequest.fqn().strip();
        // "@Project Hub" is 12 characters, so for "@Project Hub/pkg/x" the cut starts at 13 and
        // leaves "pkg/x". Math.min keeps a bare "@Project Hub" from overflowing: it yields an
        // empty string.
        var fqnWithoutPrefix = fullFqn.substring(Math.min("@Project Hub".length() + 1, fullFqn.length())); // also cutting off the "/" after the prefix
        var version = fqnRequest.projectVersion();
        // The permission filter runs before counting, so projects the user cannot view never cause
        // an ambiguity error and are reported as not found.
        var publishedProjects = publishedProjectRepository.findByPackageName(fqnWithoutPrefix).stream()
            .filter(publishedProject -> catalogPermissionService.canView(publishedProject.getId()))
            .toList();
        // Zero visible matches means not found, exactly one is resolved, and two or more give an
        // ambiguity error that lists each package name on its own line, indented four spaces.
        switch (publishedProjects.size()) {
            case 0 -> throw new PathNotFoundException("'%s' path is not found in Project Hub".formatted(fullFqn));
            case 1 -> {
                var publishedProject = publishedProjects.getFirst();
                // An explicit version must be a key of the project's version map. A null version
                // skips this check and falls back to the latest version.
                if (version != null && !publishedProject.getVersionInfo().containsKey(version)) {
                    throw new PathNotFoundException("Project Hub path '%s' does not contain version '%s'".formatted(fullFqn, version));
                }
                // The chosen version's folder id string is turned into an EntityId so the
                // repository can report that folder's catalog path.
                var id = entityIdService.fromString(publishedProject.getVersionInfo().get(version == null ? publishedProject.getLatestVersion() : version).getFolderId());
                // Whatever follows the package name is kept as the path inside the project, e.g.
                // package "pkg" and "pkg/x" give "/x", which is appended to the version folder's
                // path.
                var innerProjectFqn = fqnWithoutPrefix.substring(publishedProject.getPackageName().length());
                // The version folder can exist in the record but have no catalog path; that case
                // is reported with the same not-found message as zero matches.
                var projectFqn = catalogRepository.getFqnById(id).orElseThrow(() -> new PathNotFoundException("'%s' path is not found in Project Hub".formatted(fullFqn)));
                return projectFqn + innerProjectFqn;
            }
            default -> throw new AmbiguousPathException("Ambiguous path, found package \"%s\" in multiple locations:\n%s".formatted(
                fullFqn,
                publishedProjects.stream()
                    .map(cp -> "    %s".formatted(cp.getPackageName()))
                    .collect(Collectors.joining("\n"))
            ).strip()
            );
        }
    }

    @Override
    public boolean accept(EntityId id) {
        // An id belongs to this workspace when one of its parent folders is a published-project
        // folder.
        return getPublishedProject(catalogRepository.allParentFolders(id)).isPresent();
    }

    @Override
    public Optional<String> getPersonalizedFqnById(EntityId entityId, @Nullable EntityId rootId) {
        // With an explicit root the published-project lookup is skipped, and a path relative to
        // that root is returned only if the entity itself is viewable.
        if (rootId != null) {
            return catalogPermissionService.canView(entityId.getUuid()) ? catalogRepository.getFqnById(entityId, rootId) : Optional.empty();
        }

        // The parent list is read once and reused, both to find the published-project folder and
        // to match a version folder among the ancestors.
        var parents = catalogRepository.allParentFolders(entityId);
        return getPublishedProject(parents)
            .filter(e -> catalogPermissionService.canView(e.getId().getUuid()))
            .flatMap(e -> publishedProjectRepository.getById(e.getId().getUuid())
                .flatMap(publishedProject -> publishedProject.getVersionInfo().values().stream()
                    .filter(v -> parents.stream().anyMatch(parent -> parent.getId().equals(entityIdService.fromString(v.getFolderId()))))
                    .findFirst()
                    .flatMap(version -> {
                                // If entityId is in non-default version (not the 'latest'), then fqn would not be defaulted to the published project name
                                if (!version.getVersion().equals(publishedProject.getLatestVersion())) {
                                    // Entities in a non-latest version get their full catalog path
                                    // rather than one headed by the package name.
                                    return catalogRepository.getFqnById(entityId);
                                }

                                // In the latest version, the version folder stands in for the
                                // package name in the returned path.
                                var chosenVersionId = entityIdService.fromString(version.getFolderId());
                                // The version folder itself maps to just the package name, e.g.
                                // "pkg".
                                if (Objects.equals(entityId, chosenVersionId)) {
                                    return Optional.of(publishedProject.getPackageName());
                                }

                                // Deeper entities get the package name plus their path relative to
                                // the version folder, e.g. "pkg" + "/a/b".
                                return catalogRepository.getFqnById(entityId, chosenVersionId)
                                    .map(relativeFqn -> publishedProject.getPackageName() + relativeFqn);
                            }
                    ))
            );
    }

    /**
     * Returns the first parent that is a Folder of type PUBLISHED_PROJECT, in the order the
     * repository lists the parents; non-folder entries are skipped by the instanceof test.
     */
    private static Optional<Entity> getPublishedProject(Collection<Entity> parents) {
        return parents.stream().filter(f -> f instanceof Folder folder && folder.getFolderType().equals(FolderType.PUBLISHED_PROJECT)).findFirst();
    }
}
