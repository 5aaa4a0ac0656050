/*
 * Publishes a catalog project folder into the project hub as a new version. publishProject loads
 * the source folder and rejects a manifest that has path dependencies. It then either reuses the
 * published project named in the request or creates a new published-project folder and metadata
 * record. Next it checks the package name and version, copies the source folder under the
 * published project, and rewrites the copy's project.toml. Finally it records the version, saves
 * the metadata and publishes two events. A newly created published project is saved before the
 * version check and the copy run.
 */
package com.quabevel.pro.catalog.core.service.crud;

import com.quabevel.pro.action.common.api.TriggerType;
import com.quabevel.pro.action.common.api.trigger.TriggerEvent;
import com.quabevel.pro.catalog.api.commands.FolderCommand;
import com.quabevel.pro.catalog.api.commands.ProjectManifestCommand;
import com.quabevel.pro.catalog.api.event.CatalogProjectPublishedEvent;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishProjectRequest;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishedProjectRepresentation;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.ProjectManifest;
import com.quabevel.pro.catalog.core.model.ProjectManifestService;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProject;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectRepository;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectVersion;
import com.quabevel.pro.catalog.core.service.CatalogEntityService;
import com.quabevel.pro.catalog.core.service.CopyService;
import com.quabevel.pro.catalog.core.service.mappers.AssetMapper;
import com.quabevel.pro.catalog.core.service.mappers.FolderMapper;
import com.quabevel.pro.catalog.core.service.mappers.PublishedProjectMapper;
import com.quabevel.pro.catalog.core.service.validation.CatalogConsistencyValidator;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.validation.ValidationException;

import io.vavr.Tuple2;

import jakarta.inject.Inject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public class PublishProjectOperation {

    /**
     * Template with one %s, filled with the comma-joined names of every dependency that declares a
     * path.
     */
    private static final String PATH_DEPENDENCIES_ERROR_MESSAGE = """
            Following dependencies are defined using path reference. It is not allowed in the Project Hub.
            Consider publishing those dependencies first and then update reference.
            %s""";

    /**
     * Used when another published project already has the requested package name.
     */
    private static final String PROJECT_NAME_ALREADY_EXISTS = "Project with such package name already exists, please modify the name specified in the project.toml file.";

    private final CatalogConsistencyValidator consistencyValidator;
    private final PublishedProjectRepository publishedProjectRepository;
    private final CatalogEntityService catalogEntityService;
    private final CopyService copyService;
    private final CatalogRepository catalogRepository;
    private final AssetMapper assetMapper;
    private final FolderMapper folderMapper;
    private final IdGenerator idGenerator;
    private final ProjectManifestService projectManifestService;
    private final PublishedProjectMapper publishedProjectMapper;
    private final EventPublisher eventPublisher;

    @Inject
    public PublishProjectOperation(CatalogEntityService catalogEntityService,
            CatalogConsistencyValidator consistencyValidator,
            PublishedProjectRepository publishedProjectRepository,
            CopyService copyService,
            CatalogRepository catalogRepository,
            AssetMapper assetMapper,
            FolderMapper folderMapper,
            IdGenerator idGenerator,
            ProjectManifestService projectManifestService,
            PublishedProjectMapper publishedProjectMapper,
            EventPublisher eventPublisher) {
        this.consistencyValidator = consistencyValidator;
        this.publishedProjectRepository = publishedProjectRepository;
        this.catalogEntityService = catalogEntityService;
        this.copyService = copyService;
        this.catalogRepository = catalogRepository;
        this.assetMapper = assetMapper;
        this.folderMapper = folderMapper;
        this.idGenerator = idGenerator;
        this.projectManifestService = projectManifestService;
        this.publishedProjectMapper = publishedProjectMapper;
        this.eventPublisher = eventPublisher;
    }

    /**
     * Returns the DTO of the saved metadata. The source folder is fetched first because the copy
     * step later works on this same object.
     */
    public PublishedProjectRepresentation publishProject(PublishProjectRequest publishProjectRequest, String userId) {
        String projectId = publishProjectRequest.projectId();
        Folder projectFolder = catalogEntityService.getExistingFolderById(EntityId.fromString(projectId));
        checkProjectHasNoPathDependencies(projectId);
        // A null publishedProjectId, or one that matches no record, leads to
        // createNewPublishedProject, so an unknown id creates a new published project instead of
        // failing.
        Optional<PublishedProject> existingProjectMetadata = Optional.ofNullable(publishProjectRequest.publishedProjectId())
                .flatMap(publishedProjectRepository::getById);
        // For an existing project only the parent-folder publish check runs; the name-uniqueness
        // checks in createNewPublishedProject are not repeated.
        existingProjectMetadata.ifPresent(p -> consistencyValidator.validateCanPublishToFolder(publishProjectRequest.parentFolderId()));
        PublishedProject projectMetadata = existingProjectMetadata
                .orElseGet(() -> createNewPublishedProject(publishProjectRequest));
        // For a project created just above, the stored package name came from this same request,
        // so this check only bites for existing projects.
        validatePackageNameUnchanged(projectMetadata, publishProjectRequest.packageName());
        // The version string is looked up as a key in the version map; publishing "1.2.0" a second
        // time throws ValidationException before anything is copied.
        checkIfProjectVersionIsUnique(projectMetadata, publishProjectRequest.projectVersion());
        Folder versionInProjectHub = copyVersionIntoProjectHub(projectFolder, publishProjectRequest.projectVersion(), projectMetadata);
        // The entry links the version string to the UUID of the copied version folder and stamps
        // the current time.
        projectMetadata.addNewVersion(new PublishedProjectVersion(publishProjectRequest.projectVersion(),
                versionInProjectHub.getId().getUuid(), Instant.now(),
                publishProjectRequest.releaseNotes()));
        // When the flag is false the stored latest version is left as it was.
        if (publishProjectRequest.latestVersion()) {
            projectMetadata.setLatestVersion(publishProjectRequest.projectVersion());
        }
        // One update persists both the new version entry and any latest-version change; the events
        // below go out only after it.
        publishedProjectRepository.update(projectMetadata);
        // The published project's id is also its folder id, because createNewPublishedProject uses
        // one generated id for both.
        eventPublisher.publish(new CatalogProjectPublishedEvent(userId, EntityId.fromString(projectMetadata.getId()),
                versionInProjectHub.getId()));
        // The trigger carries the source project id, not the published project id.
        eventPublisher.publish(new TriggerEvent(TriggerType.PROJECT_HUB_PUBLISHED, projectId));
        return publishedProjectMapper.toDto(projectMetadata);
    }

    /**
     * Runs both parent-folder validators and checks that the folder name and the package name are
     * unused. It then saves a PUBLISHED_PROJECT folder and a metadata record that share one
     * generated id.
     */
    private PublishedProject createNewPublishedProject(PublishProjectRequest request) {
        String parentFolderId = request.parentFolderId();
        String folderName = request.projectFolderName();
        consistencyValidator.validateCanPublishToFolder(parentFolderId);
        consistencyValidator.validateNotProjectFolderInProjectHub(parentFolderId);
        validateFolderNameIsUnique(folderName);
        validatePackageNameIsUnique(request.packageName());
        // Sharing this id lets copyVersionIntoProjectHub use the metadata id as the target folder
        // for the copy.
        var publishedProjectFolderId = idGenerator.generate();
        var publishedProjectFolder = folderMapper.toModel(
                new FolderCommand(parentFolderId, folderName, FolderType.PUBLISHED_PROJECT),
                EntityId.fromString(publishedProjectFolderId), "system");
        // Starts with an empty version map; publishProject adds the version being published
        // afterwards.
        var projectMetadata = new PublishedProject(publishedProjectFolderId, folderName, request.packageName(), "", "1.0.0",
                new HashMap<>());
        // The folder and the metadata are saved as the "system" user, not as the publishing user.
        catalogRepository.saveEntity("system", publishedProjectFolder);
        publishedProjectRepository.save(projectMetadata);
        return projectMetadata;
    }

    /**
     * Copies the source folder under the published project folder and renames the copy to the
     * version string, so "1.2.0" becomes a child folder named 1.2.0. The copy and its copied
     * descendants are saved, and then the copy's manifest is rewritten.
     */
    private Folder copyVersionIntoProjectHub(Folder projectFolder, String projectVersion,
            PublishedProject projectMetadata) {
        Tuple2<Entity, Collection<Entity>> copyResult = copyService.copy(projectFolder, EntityId.fromString(projectMetadata.getId()),
                "system");
        var copiedProject = copyResult._1();
        copiedProject.setName(projectVersion);
        // Puts the copied root first, followed by every copied descendant, so that all of them are
        // saved in a single call.
        Entity[] allEntities = Stream.concat(Stream.of(copiedProject), copyResult._2().stream()).toArray(Entity[]::new);
        catalogRepository.saveEntity("system", allEntities);
        // Runs after the save because the manifest is looked up in the repository by the copy's
        // id.
        updateProjectManifest(copiedProject.getId().getUuid(), projectMetadata.getPackageName(), projectVersion);
        return (Folder) copiedProject;
    }

    /**
     * Keeps the manifest description but replaces the general name and version. If the folder has
     * no ProjectManifest named project.toml, it throws QuabevelRuntimeException.
     */
    private void updateProjectManifest(String parentFolderId, String name, String version) {
        // The lookup is by the copy's folder id, so only the published copy's manifest changes and
        // the source project's project.toml is left alone.
        ProjectManifest projectManifest = catalogRepository.getEntityByName(EntityId.fromString(parentFolderId), "project.toml")
                .filter(ProjectManifest.class::isInstance).map(ProjectManifest.class::cast)
                .orElseThrow(() -> new QuabevelRuntimeException("Project Manifest cannot be found"));
        var manifestContent = projectManifestService.readAndValidateManifestContent(projectManifest.getContent());
        var description = manifestContent.general().description();
        // Name and version come from the arguments and the description is carried over; for
        // package "acme-utils" and version "2.0.0", the general section becomes (acme-utils, old
        // description, 2.0.0).
        var newManifest = manifestContent.withGeneral(
                new com.quabevel.script.api.project.ProjectManifest.GeneralSection(name, description, version));
        var newManifestString = projectManifestService.serializeManifest(newManifest);
        // The command names the version folder as parent and carries the newly serialized manifest
        // text.
        var projectManifestCommand = new ProjectManifestCommand(parentFolderId, newManifestString);
        Asset updatedManifest = assetMapper.updateAsset(projectManifest, projectManifestCommand);
        catalogRepository.saveEntity("system", updatedManifest);
    }

    /**
     * Looks up the name across all published projects; the parent folder plays no part in the
     * lookup.
     */
    public void validateFolderNameIsUnique(String name) {
        publishedProjectRepository.getByName(name)
                .ifPresent(project -> {
                    throw new ValidationException("Project with such name already exists");
                });
    }

    /**
     * Exact, case-sensitive comparison with the package name stored when the project was first
     * published.
     */
    private static void validatePackageNameUnchanged(PublishedProject projectMetadata, String packageName) {
        if (!projectMetadata.getPackageName().equals(packageName)) {
            throw new ValidationException("Package name cannot be changed in the published project");
        }
    }

    /**
     * Any published project with the same package name causes a failure, whatever folder it lives
     * in.
     */
    public void validatePackageNameIsUnique(String name) {
        publishedProjectRepository.getByPackageName(name)
                .ifPresent(project -> {
                    throw new ValidationException(PROJECT_NAME_ALREADY_EXISTS);
                });
    }

    /**
     * A version key that is mapped to null counts as unpublished.
     */
    public void checkIfProjectVersionIsUnique(PublishedProject project, String projectVersion) {
        if (project.getVersionInfo().get(projectVersion) != null) {
            throw new ValidationException("This version of the project was already published");
        }
    }

    /**
     * Reads the source project's manifest and throws QuabevelRuntimeException if there is none. A
     * missing dependencies section, or an empty one, passes.
     */
    public void checkProjectHasNoPathDependencies(String projectId) {
        ProjectManifest projectManifest = catalogRepository.getEntityByName(EntityId.fromString(projectId), "project.toml")
                .filter(ProjectManifest.class::isInstance).map(ProjectManifest.class::cast)
                .orElseThrow(() -> new QuabevelRuntimeException("Project Manifest cannot be found"));
        var manifestContent = projectManifestService.readAndValidateManifestContent(projectManifest.getContent());
        Map<String, com.quabevel.script.api.project.ProjectManifest.Dependency> dependencies =
                manifestContent.dependencies() != null ? manifestContent.dependencies().dependencies() : null;
        if (dependencies == null) {
            return;
        }
        List<String> incorrectDependencies = new ArrayList<>();
        // All offending names are collected before throwing, so the message lists every one, for
        // example "a, b".
        dependencies.forEach((name, dependency) -> {
            if (dependency.path() != null) {
                incorrectDependencies.add(name);
            }
        });

        if (!incorrectDependencies.isEmpty()) {
            throw new ValidationException(PATH_DEPENDENCIES_ERROR_MESSAGE.formatted(String.join(", ", incorrectDependencies)));
        }
    }
}
