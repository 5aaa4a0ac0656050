/*
 * Converts between catalog representations and the review module's model types for the catalog
 * adapter. MapStruct generates the abstract methods and exposes the implementation as a Jakarta
 * injectable component. The default methods are written by hand, and the generated code can call
 * them where it needs a matching conversion. Enum conversions go by constant name, so both sides'
 * enums must share names. The tree mapping carries the catalog client as context so that project
 * nodes can fetch their metadata names while the tree is built.
 */
package com.quabevel.team.project.review.infrastructure.service;

import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation.NodeAssetType;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation.NodeEntityType;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation.NodeFolderType;
import com.quabevel.pro.catalog.api.representations.CatalogProjectTreeRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.api.representations.ProjectMetadataRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.collaboration.Collaborator;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishProjectRequest;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishedProjectRepresentation;
import com.quabevel.team.project.review.core.model.AssetType;
import com.quabevel.team.project.review.core.model.CatalogTree;
import com.quabevel.team.project.review.core.model.CollaboratorPersonalData;
import com.quabevel.team.project.review.core.model.Entity;
import com.quabevel.team.project.review.core.model.FolderType;
import com.quabevel.team.project.review.core.model.Project;
import com.quabevel.team.project.review.core.model.ProjectDetails;
import com.quabevel.team.project.review.core.model.ProjectTree;
import com.quabevel.team.project.review.core.model.PublisherCandidate;
import com.quabevel.team.project.review.core.model.ReviewerCandidate;

import org.mapstruct.Context;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.Named;

import static com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation.NodeFolderType.PROJECT;

@Mapper(componentModel = "jakarta")
public interface CatalogProjectMapper {
    default Project fromCatalogRepresentation(ProjectRepresentation catalogProjectRepresentation,
                                              ProjectMetadataRepresentation projectManifestRepresentation) {
        // A working project passes its own id twice, so the slot that the published overload fills
        // with the latest version's folder id gets the project id here. The last slot, which the
        // published overload fills with the package name, gets the metadata name.
        return new Project(catalogProjectRepresentation.id(),
                catalogProjectRepresentation.id(),
                catalogProjectRepresentation.name(),
                projectManifestRepresentation.name());
    }

    default Project fromCatalogRepresentation(PublishedProjectRepresentation publishedProjectRepresentation) {
        // The folder id comes from the version-info entry for the latest version, so versionInfo
        // must hold an entry keyed by latestVersion.
        return new Project(publishedProjectRepresentation.id(),
                publishedProjectRepresentation.versionInfo().get(publishedProjectRepresentation.latestVersion()).folderId(),
                publishedProjectRepresentation.name(),
                publishedProjectRepresentation.packageName());
    }

    /**
     * MapStruct generates this from matching property names.
     */
    ProjectTree fromCatalogRepresentation(CatalogProjectTreeRepresentation catalogProjectTreeRepresentation);

    String fromCatalogRepresentation(AssetType assetType);

    String fromCatalogRepresentation(EntityType entityType);

    String fromCatalogRepresentation(FolderType folderType);

    com.quabevel.team.project.review.core.model.EntityType fromCatalogEntityType(EntityType entityType);

    /**
     * Null stays null; otherwise the constant with the same name is chosen, and valueOf throws
     * IllegalArgumentException if the review enum has no constant of that name.
     */
    default AssetType fromCatalogAssetType(com.quabevel.pro.catalog.api.representations.AssetType assetType) {
        if (assetType == null) {
            return null;
        } else {
            return AssetType.valueOf(assetType.name());
        }
    }

    /**
     * Folder types convert by name in the same way, and null stays null.
     */
    default FolderType fromCatalogEntityType(com.quabevel.pro.catalog.api.representations.FolderType folderType) {
        if (folderType == null) {
            return null;
        } else {
            return FolderType.valueOf(folderType.name());
        }
    }

    default Entity fromCatalogRepresentation(EntityRepresentation entityRepresentation) {
        // The entity type becomes a String through the generated EntityType overload; the other
        // fields are copied directly.
        return new Entity(entityRepresentation.getId(),
                entityRepresentation.getParentFolderId(),
                entityRepresentation.getName(),
                fromCatalogRepresentation(entityRepresentation.getEntityType()),
                entityRepresentation.getOwner(),
                entityRepresentation.getRevisionId());
    }

    /**
     * The candidate id comes from the collaborator key's id and the display name from the
     * collaborator's name; null input gives null.
     */
    default ReviewerCandidate reviewerCandidateFromCatalogCollaborators(Collaborator collaborator) {
        if (collaborator == null) {
            return null;
        } else {
            return new ReviewerCandidate(collaborator.getKey().getId(), collaborator.getName());
        }
    }

    default PublisherCandidate publisherCandidateFromCatalogCollaborators(Collaborator collaborator) {
        if (collaborator == null) {
            return null;
        } else {
            return new PublisherCandidate(collaborator.getKey().getId(), collaborator.getName());
        }
    }

    /**
     * The personal-data overloads use the user id and full name instead.
     */
    default ReviewerCandidate reviewerCandidateFromCatalogCollaborators(CollaboratorPersonalData collaborator) {
        if (collaborator == null) {
            return null;
        } else {
            return new ReviewerCandidate(collaborator.getUserId(), collaborator.getFullName());
        }
    }

    default PublisherCandidate publisherCandidateFromCatalogCollaborators(CollaboratorPersonalData collaborator) {
        if (collaborator == null) {
            return null;
        } else {
            return new PublisherCandidate(collaborator.getUserId(), collaborator.getFullName());
        }
    }

    default ProjectDetails toProjectDetails(Project project, ProjectMetadataRepresentation projectMetadata, String fqn) {
        // The second constructor slot is always null. The id and name come from the project, while
        // the metadata name, description and version fill the next three slots.
        return new ProjectDetails(project.getId(), null, project.getName(),
                projectMetadata.name(), projectMetadata.description(), projectMetadata.version(),
                fqn);
    }

    /**
     * Generated field by field; the catalog and review request types share a simple name, so the
     * review one is written fully qualified.
     */
    PublishProjectRequest toCatalogRepresentation(com.quabevel.team.project.review.core.model.PublishProjectRequest publishProjectRequest);

    /**
     * Node enums map to review enums by constant name, as above, and null stays null.
     */
    default com.quabevel.team.project.review.core.model.EntityType fromCatalogRepresentation(NodeEntityType nodeType) {
        if (nodeType == null) {
            return null;
        } else {
            return com.quabevel.team.project.review.core.model.EntityType.valueOf(nodeType.name());
        }
    }

    default AssetType fromCatalogRepresentation(NodeAssetType nodeType) {
        if (nodeType == null) {
            return null;
        } else {
            return AssetType.valueOf(nodeType.name());
        }
    }

    default FolderType fromCatalogRepresentation(NodeFolderType nodeType) {
        if (nodeType == null) {
            return null;
        } else {
            return FolderType.valueOf(nodeType.name());
        }
    }

    /**
     * Generated; CatalogClientService uses these two conversions to build its candidate sets.
     */
    ReviewerCandidate reviewerCandidateFromCollaboratorPersonalData(CollaboratorPersonalData collaboratorPersonalData);

    PublisherCandidate publisherCandidateFromCollaboratorPersonalData(CollaboratorPersonalData collaboratorPersonalData);

    @Mappings({
            @Mapping(target = "isSharedProject", source = "node.sharedProject"),
            @Mapping(target = "projectName", source = "node", qualifiedByName = "toProjectName")
    })
    CatalogTree fromCatalogTree(CatalogNodeRepresentation node,
                                @Context com.quabevel.pro.catalog.api.CatalogClientService catalogClientService);

    @Named("toProjectName")
    default String toProjectName(CatalogNodeRepresentation catalogNodeRepresentation,
                                 @Context com.quabevel.pro.catalog.api.CatalogClientService catalogClientService) {
        // Only project folders have metadata to read, which costs one metadata call per project
        // node; all other nodes get a null project name.
        if(PROJECT.equals(catalogNodeRepresentation.getFolderType())) {
            ProjectMetadataRepresentation metadata = catalogClientService.getProjectMetadata(catalogNodeRepresentation.getId());

            return metadata.name();
        } else {
            return null;
        }
    }
}
