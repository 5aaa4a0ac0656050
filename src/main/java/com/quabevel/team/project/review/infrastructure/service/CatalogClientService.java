/*
 * Adapts the catalog, collaborator and user clients to the review module's catalog port, and turns
 * each catalog representation into a review model object through the mapper. Most methods are one
 * lookup followed by a mapping. The heavier ones chain remote calls, for example reading a
 * project's metadata to find its published counterpart by package name, or resolving an entity's
 * qualified name in a working project to find the matching entity in the published project's
 * latest version. Reviewer and publisher candidates come from getAllUsers, which expands
 * collaborator entries into individual users' personal data. The visible-projects tree is pruned
 * in place so that only paths to project folders remain.
 */
package com.quabevel.team.project.review.infrastructure.service;

import com.quabevel.pro.catalog.api.CatalogCollaboratorClient;
import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.api.representations.AccessLevel;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectMetadataRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.collaboration.Collaborator;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishedProjectRepresentation;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.team.project.review.api.ProjectReviewException;
import com.quabevel.team.project.review.core.model.CatalogService;
import com.quabevel.team.project.review.core.model.CatalogTree;
import com.quabevel.team.project.review.core.model.CollaboratorPersonalData;
import com.quabevel.team.project.review.core.model.Entity;
import com.quabevel.team.project.review.core.model.EntityContent;
import com.quabevel.team.project.review.core.model.Project;
import com.quabevel.team.project.review.core.model.ProjectDetails;
import com.quabevel.team.project.review.core.model.ProjectTree;
import com.quabevel.team.project.review.core.model.PublishProjectRequest;
import com.quabevel.team.project.review.core.model.PublisherCandidate;
import com.quabevel.team.project.review.core.model.ReviewerCandidate;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.quabevel.pro.catalog.api.representations.AccessLevel.EDITOR;
import static com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation.NodeEntityType.FOLDER;
import static com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation.NodeFolderType.PROJECT;
import static com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorType.ALL;
import static com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorType.GROUP;
import static com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorType.USER;
import static java.util.stream.Collectors.toSet;

public class CatalogClientService implements CatalogService {
    private final CatalogProjectMapper catalogProjectMapper;
    private final CatalogCollaboratorClient catalogCollaboratorClient;
    /**
     * This is the catalog's own client service, written fully qualified because this class has the
     * same simple name.
     */
    private final com.quabevel.pro.catalog.api.CatalogClientService catalogClient;
    private final UserClientService userClientService;
    private final UserCollaboratorService userCollaboratorService;

    @Inject
    public CatalogClientService(final CatalogProjectMapper catalogProjectMapper,
                                final CatalogCollaboratorClient catalogCollaboratorClient,
                                final com.quabevel.pro.catalog.api.CatalogClientService catalogClientService,
                                final UserClientService userClientService,
                                final UserCollaboratorService userCollaboratorService) {
        this.catalogProjectMapper = catalogProjectMapper;
        this.catalogCollaboratorClient = catalogCollaboratorClient;
        this.catalogClient = catalogClientService;
        this.userClientService = userClientService;
        this.userCollaboratorService = userCollaboratorService;
    }

    @Override
    public boolean canView(final String entityId) {
        return catalogClient.canView(entityId);
    }

    @Override
    public Optional<Project> getProjectById(final String projectId) {
        // Metadata is fetched only when the project exists, so the orElseThrow below cannot fail
        // for a present project; an absent project gives an empty result without a metadata call.
        Optional<ProjectRepresentation> project = catalogClient.getProjectById(projectId);
        Optional<ProjectMetadataRepresentation> metadata = project.map(p -> catalogClient.getProjectMetadata(p.id()));
        return project.map(p -> catalogProjectMapper.fromCatalogRepresentation(p, metadata.orElseThrow()));
    }

    @Override
    public Optional<ProjectTree> getProjectTreeById(final String projectId) {
        return catalogClient.getProjectTreeById(projectId)
                .map(catalogProjectMapper::fromCatalogRepresentation);
    }

    @Override
    public Collection<ReviewerCandidate> getReviewerCandidates(final String projectId) {
        // With NONE as the threshold, anyone whose access is stronger than NONE qualifies. The
        // current user is then removed so that nobody is offered as reviewer of their own request.
        return getAllUsers(projectId, AccessLevel.NONE).stream()
                .filter(collaborator -> !userClientService.existingCurrentUserId().equals(collaborator.getUserId()))
                .map(catalogProjectMapper::reviewerCandidateFromCollaboratorPersonalData)
                .collect(toSet());
    }

    @Override
    public Collection<PublisherCandidate> getPublisherCandidates(final Project project) {
        // Empty when no published project has this package name or when the current user cannot
        // view it.
        Optional<Project> publishedProject = getPublishedProject(project);
        Collection<CollaboratorPersonalData> projectAccessibleUsers = getAllUsers(project.getId(), AccessLevel.NONE);
        // Only collaborators whose level passes isStrongerThan(EDITOR) on the published project
        // count as its publishers.
        Collection<CollaboratorPersonalData> publishedProjectPublishers = publishedProject
                .map(p -> getAllUsers(p.getId(), EDITOR))
                .orElse(List.of());
        Set<CollaboratorPersonalData> allRelatedUsers = Stream.concat(projectAccessibleUsers.stream(), publishedProjectPublishers.stream())
                .collect(toSet());
        Set<PublisherCandidate> publisherCandidates = projectAccessibleUsers.stream()
                .map(catalogProjectMapper::publisherCandidateFromCollaboratorPersonalData)
                .collect(toSet());

        // With no published project, or one without such collaborators, every user with access to
        // the source project is a candidate.
        if(publishedProjectPublishers.isEmpty()) {
            return publisherCandidates;
        } else {
            // Intersecting the union of both groups with the published project's publishers leaves
            // exactly those publishers. So once a published project has publishers, access to the
            // source project alone no longer makes a user a candidate.
            HashSet<CollaboratorPersonalData> allowedPublishers = new HashSet<>(allRelatedUsers);
            allowedPublishers.retainAll(publishedProjectPublishers);

            return allowedPublishers.stream()
                    .map(catalogProjectMapper::publisherCandidateFromCollaboratorPersonalData)
                    .collect(toSet());
        }
    }

    @Override
    public boolean isPublishedProjectExists(Project project) {
        // Checks existence only, without the view-permission filter of getPublishedProject, so it
        // can report true where getPublishedProject returns empty.
        ProjectMetadataRepresentation projectMetadata = catalogClient.getProjectMetadata(project.getId());

        return catalogClient.getPublishedProjectByPackageName(projectMetadata.name()).isPresent();
    }

    @Override
    public Optional<Project> getPublishedProject(Project project) {
        ProjectMetadataRepresentation projectMetadata = catalogClient.getProjectMetadata(project.getId());

        // Published projects are matched by the package name taken from the source project's
        // metadata, not by id.
        return catalogClient.getPublishedProjectByPackageName(projectMetadata.name())
                .filter(p -> catalogClient.canView(p.id()))
                .map(catalogProjectMapper::fromCatalogRepresentation);
    }

    @Override
    public ProjectDetails getProjectDetails(Project project) {
        // Metadata is read by the project's folder id and the qualified name by its id; a project
        // without a qualified name fails with the projectNotFound error.
        ProjectMetadataRepresentation projectMetadata = catalogClient.getProjectMetadata(project.getFolderId());
        String projectFolder = catalogClient.getFqnById(project.getId(), null)
                .orElseThrow(ProjectReviewException::projectNotFound);

        return catalogProjectMapper.toProjectDetails(project, projectMetadata, projectFolder);
    }

    @Override
    public Entity getExistingEntityById(String entityId) {
        EntityRepresentation entityRepresentation = catalogClient.getExistingEntityById(entityId);

        return catalogProjectMapper.fromCatalogRepresentation(entityRepresentation);
    }

    @Override
    public Optional<Entity> getEntityById(String entityId) {
       return catalogClient.getEntityById(entityId)
                .map(catalogProjectMapper::fromCatalogRepresentation);
    }

    @Override
    public EntityContent getEntityContent(String entityId) {
        EntityRepresentation entityRepresentation = catalogClient.getExistingEntityById(entityId);
        // Content is read at the revision the entity reported just before, so the content matches
        // that revision.
        String content = catalogClient.getSqlAssetContent(entityId, entityRepresentation.getRevisionId()).data();

        return new EntityContent(entityId, content);
    }

    @Override
    public Optional<Entity> findOriginalEntity(Project modifiedProject,
                                               Project publishedProject,
                                               ProjectDetails publishedProjectDetails,
                                               Entity modifiedEntity) {
        // Without details there is no latest version to search in, so no original can be found.
        if (publishedProjectDetails == null) {
            return Optional.empty();
        }

        // The entity is located by its qualified name inside the modified project, and that same
        // name is then looked up in the published project's latest version; if either lookup finds
        // nothing, the result is empty.
        Optional<String> modifiedEntityFqn = catalogClient.getFqnById(modifiedEntity.getId(), modifiedProject.getId());

        return modifiedEntityFqn
                .flatMap(fqn -> catalogClient.getPublishedProjectEntityByFqn(fqn,
                        publishedProject.getId(),
                        publishedProjectDetails.getLatestVersion()))
                .map(catalogProjectMapper::fromCatalogRepresentation);
    }

    @Override
    public Map<String, CatalogTree> getVisibleProjectsTree() {
        // Only the personal and shared workspaces are scanned. Results are keyed by workspace enum
        // name, for example "PERSONAL", and a workspace with no tree or no projects gets no entry.
        List<CatalogTreeWorkspace> possibleProjectWorkspaces = List.of(CatalogTreeWorkspace.PERSONAL, CatalogTreeWorkspace.SHARED);
        Map<String, CatalogTree> projectsPerWorkspace = new HashMap<>();

        for(CatalogTreeWorkspace workspace : possibleProjectWorkspaces) {
            CatalogNodeRepresentation catalogTree = catalogClient.allEntitiesByWorkspaceAsTree(workspace);

            if(catalogTree != null) {
                CatalogNodeRepresentation projects = filterProjects(catalogTree);

                if(projects == null) {
                    continue;
                }

                projectsPerWorkspace.put(workspace.name(), catalogProjectMapper.fromCatalogTree(projects, catalogClient));
            }
        }

        return projectsPerWorkspace;
    }

    // Keeps only branches that lead to project folders; project folders themselves are emptied.
    private CatalogNodeRepresentation filterProjects(CatalogNodeRepresentation node) {
        // Descent stops at a project folder, so folders nested inside a project are never
        // examined.
        if (FOLDER.equals(node.getEntityType()) && PROJECT.equals(node.getFolderType())) {
            node.setChildren(new LinkedHashSet<>(0));
            return node;
        }
        // Children are filtered recursively and the node itself is changed in place, so the
        // caller's tree is modified; the collected set does not keep the children's order.
        // Example: root → folder A → {project P, asset X} becomes root → A → P, with P's children
        // cleared.
        Set<CatalogNodeRepresentation> filteredChildren = node.getChildren().stream()
                .map(this::filterProjects)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());

        // A branch with no project beneath it, such as an asset or an empty folder, returns null
        // and is dropped by its parent; at the root, this null tells the caller the workspace has
        // no projects.
        if (filteredChildren.isEmpty()) {
            return null;
        }

        node.setChildren(new LinkedHashSet<>(filteredChildren));

        return node;
    }

    @Override
    public Project publishProject(PublishProjectRequest publishProjectRequest) {
        // The generated mapper converts the review-side request, and the returned published
        // project is mapped using its latest version's folder id.
        com.quabevel.pro.catalog.api.representations.projecthub.PublishProjectRequest request = catalogProjectMapper.toCatalogRepresentation(publishProjectRequest);
        PublishedProjectRepresentation publishedProject = catalogClient.publishProject(request);

        return catalogProjectMapper.fromCatalogRepresentation(publishedProject);
    }

    @Override
    public void verifyReadAllowed(String userId, String entityId) {
        catalogClient.verifyReadAllowed(userId, entityId);
    }

    /**
     * Expands a project's collaborator list into individual users whose access passes
     * isStrongerThan(strongerThan). Direct user entries are resolved one by one and group entries
     * through their members, and all are merged into one set.
     */
    private Collection<CollaboratorPersonalData> getAllUsers(String projectId, AccessLevel strongerThan) {
        List<Collaborator> collaborators = catalogCollaboratorClient.getCollaborators(projectId, false);
        // If an ALL entry passes the threshold, every direct USER entry is returned whatever its
        // own level, and group entries are skipped.
        boolean isAllUsers = collaborators.stream()
                .filter(collaborator -> collaborator.getKey().getType().equals(ALL))
                .anyMatch(collaborator -> collaborator.getAccessLevel().isStrongerThan(strongerThan));

        if(isAllUsers) {
            return collaborators
                    .stream()
                    .filter(collaborator -> collaborator.getKey().getType().equals(USER))
                    .map(collaborator -> userCollaboratorService.collaboratorPersonalData(collaborator.getKey().getId()))
                    .collect(toSet());
        } else {
            // Without such an ALL entry, each user and each group must pass the threshold itself,
            // and all members of a passing group are included.
            Set<CollaboratorPersonalData> users = collaborators.stream()
                    .filter(collaborator -> collaborator.getKey().getType().equals(USER))
                    .filter(collaborator -> collaborator.getAccessLevel().isStrongerThan(strongerThan))
                    .map(collaborator -> userCollaboratorService.collaboratorPersonalData(collaborator.getKey().getId()))
                    .collect(toSet());
            Set<CollaboratorPersonalData> groups = collaborators.stream()
                    .filter(collaborator -> collaborator.getKey().getType().equals(GROUP))
                    .filter(collaborator -> collaborator.getAccessLevel().isStrongerThan(strongerThan))
                    .flatMap(collaborator -> userCollaboratorService.collaboratorsFromGroup(collaborator.getKey().getId()).stream())
                    .collect(toSet());
            return Stream.concat(users.stream(), groups.stream()).collect(toSet());
        }
    }
}
