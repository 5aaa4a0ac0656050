/*
 * Connects catalog entities with project action definitions. Action text is parsed through
 * ProjectActionService, and the owning project is found by walking the action's parent folders to
 * a PROJECT folder. toMetadata combines both into a metadata view whose jobs may be filtered by
 * requested names and whose steps may carry the resolved SQL asset. During import,
 * getMissingProjectActionsFolders supplies a PROJECT_ACTIONS folder for each newly created project
 * that lacks one, but only for team-specific products.
 */
package com.quabevel.pro.catalog.infrastructure.action;

import com.quabevel.pro.action.common.api.ProjectAction;
import com.quabevel.pro.action.common.api.ProjectActionService;
import com.quabevel.pro.action.common.api.exception.ProjectActionException;
import com.quabevel.pro.action.common.api.util.ActionDependencyResolver;
import com.quabevel.pro.catalog.api.commands.FolderCommand;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.api.representations.ProjectActionMetadataRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectActionRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.catalog.core.model.changes.ChangeType;
import com.quabevel.pro.catalog.core.service.CatalogEntityService;
import com.quabevel.pro.catalog.core.service.EntityIdService;
import com.quabevel.pro.catalog.core.service.action.ProjectActionClientService;
import com.quabevel.pro.catalog.core.service.exportimport.AffectedEntity;
import com.quabevel.pro.catalog.core.service.mappers.AssetMapper;
import com.quabevel.pro.catalog.core.service.mappers.FolderMapper;
import com.quabevel.pro.common.Product;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.tx.Transactional;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

public class ProjectActionClientServiceImpl implements ProjectActionClientService {
  private final ProjectActionService projectActionService;

  private final CatalogRepository catalogRepository;
  private final EntityIdService entityIdService;

  private final AssetMapper assetMapper;

  private final CatalogEntityService catalogEntityService;

  private final FolderMapper folderMapper;

  /**
   * This service is read on each getMissingProjectActionsFolders call, so the product check is not
   * cached.
   */
  private final ApplicationInfoService applicationInfoService;

  @Inject
  public ProjectActionClientServiceImpl(
      ProjectActionService projectActionService,
      CatalogRepository catalogRepository,
      EntityIdService entityIdService,
      AssetMapper assetMapper,
      CatalogEntityService catalogEntityService,
      FolderMapper folderMapper,
      ApplicationInfoService applicationInfoService) {

    this.projectActionService = projectActionService;
    this.catalogRepository = catalogRepository;
    this.entityIdService = entityIdService;
    this.assetMapper = assetMapper;
    this.catalogEntityService = catalogEntityService;
    this.folderMapper = folderMapper;
    this.applicationInfoService = applicationInfoService;
  }

  /**
   * Parsing and validation both happen inside deserialize; a ProjectActionException from bad
   * content propagates to the caller.
   */
  @Override
  public ProjectAction readAndValidateActionContent(String content) {
    return projectActionService.deserialize(content);
  }

  /**
   * This is the lenient variant: content that raises ProjectActionException yields null, while any
   * other exception still propagates.
   */
  @Nullable
  @Override
  public ProjectAction readActionContent(String content) {
    try {
      return readAndValidateActionContent(content);
    } catch (ProjectActionException e) {
      return null;
    }
  }

  /**
   * Content is parsed before the project lookup, so bad content fails with ProjectActionException
   * first, and an action outside any project then fails with IllegalArgumentException. The project
   * id found here is also the root for resolving step asset FQNs.
   */
  @Override
  public ProjectActionMetadataRepresentation toMetadata(
      ProjectActionRepresentation actionRepresentation,
      boolean withAssets,
      @Nullable List<String> includedJobs) {
    var action = readAndValidateActionContent(actionRepresentation.getContent());

    var targetProjectId = getProjectByAction(actionRepresentation.getId())
        .map(ProjectRepresentation::id)
        .orElseThrow(() -> new IllegalArgumentException(
            "Action '%s' is not in project".formatted(actionRepresentation.getName())));

    // Schedule, trigger and environment sections missing from the action become null fields rather
    // than empty objects.
    return new ProjectActionMetadataRepresentation(
        actionRepresentation.getId(),
        targetProjectId,
        actionRepresentation.getOwner(),
        action.getGeneral().name(),
        action.getGeneral().description(),
        toSchedule(action.getSchedule()),
        toTrigger(action.getTrigger()),
        toEnvironment(action.getEnvironment()),
        resolveJobs(action, includedJobs, targetProjectId, withAssets));
  }

  @Override
  public void validate(String id, String content, Function<String, Set<String>> environmentsByActionId) {
    projectActionService.validate(id, content, environmentsByActionId);
  }

  /**
   * Takes the action's ancestors from the repository and keeps the first Folder of type PROJECT in
   * the order they are returned. The result is empty if there is no such folder or if asProject
   * yields nothing for it.
   */
  @Override
  public Optional<ProjectRepresentation> getProjectByAction(String actionId) {
    Collection<Entity> parents = catalogRepository.allParentFolders(entityIdService.fromString(actionId));
    return parents.stream()
        .filter(e -> e instanceof Folder folder && folder.getFolderType().equals(FolderType.PROJECT))
        .findFirst()
        .flatMap(catalogEntityService::asProject);
  }

  @Transactional
  @Override
  public Optional<ProjectRepresentation> getProjectByActionTransactional(String actionId) {
    return getProjectByAction(actionId);
  }

  /**
   * Returns an empty list, without inspecting the entities, unless the current product id is
   * team-specific.
   */
  @Override
  public List<AffectedEntity> getMissingProjectActionsFolders(List<AffectedEntity> affectedEntities, String userId) {
    if (!supportsProjectActions()) {
      return Collections.emptyList();
    } else {
      return resolveMissingProjectActionsFolders(affectedEntities, userId);
    }
  }

  private boolean supportsProjectActions() {
    return Product.isTeamSpecific(applicationInfoService.getProduct().getId());
  }

  /**
   * A project counts as covered when any PROJECT_ACTIONS folder in the list, whatever its change
   * type, has that project as its folder id. Example: CREATE of project folders P1 and P2 plus a
   * PROJECT_ACTIONS folder under P1 yields one new folder, for P2. Only the new folders are
   * returned, and the input list is left as it is.
   */
  private List<AffectedEntity> resolveMissingProjectActionsFolders(List<AffectedEntity> affectedEntities, String userId) {
    // Only project folders being created qualify; updates and other folder types are ignored.
    List<EntityId> createdProjectEntityIds = affectedEntities.stream()
        .filter(this::isProjectCreateChangeType)
        .map(e -> e.entity().getId())
        .toList();
    Set<EntityId> projectActionsFoldersParentIds = affectedEntities.stream()
        .filter(this::isProjectActionsFolder)
        .map(e -> e.entity().getFolderId())
        .collect(Collectors.toSet());
    return createdProjectEntityIds.stream()
        .filter(projectId -> !projectActionsFoldersParentIds.contains(projectId))
        .map(projectId -> createProjectActionsFolderByProjectId(projectId, userId))
        .toList();
  }

  /**
   * The new folder gets a freshly generated id and is tagged CREATE; this method does not write it
   * to the repository.
   */
  private AffectedEntity createProjectActionsFolderByProjectId(EntityId projectId, String userId) {
    // The command depends only on the project's UUID; userId goes to the mapper separately.
    FolderCommand command = createActionFolderCommand(projectId.getUuid());
    Folder folder = folderMapper.toModel(command, entityIdService.generate(), userId);
    return new AffectedEntity(folder, ChangeType.CREATE);
  }

  private boolean isProjectCreateChangeType(AffectedEntity e) {
    return e.changeType().equals(ChangeType.CREATE) &&
        e.entity() instanceof Folder folder &&
        folder.getFolderType().equals(FolderType.PROJECT);
  }

  private boolean isProjectActionsFolder(AffectedEntity e) {
    return e.entity() instanceof Folder folder && folder.getFolderType().equals(FolderType.PROJECT_ACTIONS);
  }

  /**
   * With includedJobs null, every job is kept. Otherwise only jobs named in the set that
   * ActionDependencyResolver returns for the action's jobs and the requested names are kept. Keys
   * come from the action's job map, so toMap meets no duplicate keys.
   */
  private Map<String, ProjectActionMetadataRepresentation.Job> resolveJobs(
      ProjectAction action,
      List<String> includedJobs,
      String targetProjectId,
      boolean withAssets) {

    Set<String> resolvedJobs = Objects.isNull(includedJobs) ? null : ActionDependencyResolver
        .resolveWithDependencies(action.getJobs(), includedJobs);

    return action.getJobs().entrySet().stream()
        .filter(entry -> Objects.isNull(resolvedJobs) || resolvedJobs.contains(entry.getKey()))
        .collect(Collectors.toMap(Map.Entry::getKey,
            entry -> toJob(entry.getValue(), targetProjectId, withAssets)));
  }

  /**
   * A null dependsOn or null steps becomes an empty set or list, and the steps are copied into an
   * unmodifiable list. Definitions are always mapped, one StepDefinition per key.
   */
  private ProjectActionMetadataRepresentation.Job toJob(ProjectAction.Job job,
      String projectId,
      boolean withAssets) {

    return new ProjectActionMetadataRepresentation.Job(
        Objects.nonNull(job.getDependsOn()) ? new HashSet<>(job.getDependsOn()) : Set.of(),
        Objects.nonNull(job.getSteps()) ? List.copyOf(job.getSteps()) : Collections.emptyList(),
        job.getDefinitions().entrySet().stream()
            .collect(Collectors.toMap(Map.Entry::getKey,
                entry -> toStepDefinition(entry.getValue(), projectId, withAssets))));
  }

  /**
   * Null when the action has no schedule section; otherwise cron, misfire policy and timezone are
   * carried over unchanged.
   */
  private static ProjectActionMetadataRepresentation.Schedule toSchedule(ProjectAction.ScheduleSection schedule) {
    return Objects.isNull(schedule) ? null
        : new ProjectActionMetadataRepresentation.Schedule(
            schedule.cron(),
            schedule.misfirePolicy(),
            schedule.timezone());
  }

  private static ProjectActionMetadataRepresentation.Environment toEnvironment(ProjectAction.EnvironmentSection environment) {
    return Objects.isNull(environment) ? null
        : new ProjectActionMetadataRepresentation.Environment(environment.id());
  }

  private static ProjectActionMetadataRepresentation.Trigger toTrigger(ProjectAction.TriggerSection trigger) {
    return Objects.isNull(trigger) ? null : new ProjectActionMetadataRepresentation.Trigger(
        trigger.types());
  }

  /**
   * With withAssets, each step's asset FQN is looked up under the project, and a missing or
   * non-SQL asset aborts the whole conversion. Without it the asset field is null and only the FQN
   * string remains.
   */
  private ProjectActionMetadataRepresentation.Job.StepDefinition toStepDefinition(
      ProjectAction.Job.StepDefinition step,
      String projectId,
      boolean withAssets) {

    return new ProjectActionMetadataRepresentation.Job.StepDefinition(
        step.command(),
        step.asset(),
        withAssets ?
            findSqlAssetByActionFqn(step.asset(), projectId) :
            null,
        step.parameters());
  }

  /**
   * Looks up the FQN relative to the entity whose id string is rootId, here the project. The cast
   * relies on AssetMapper returning a SqlEntityRepresentation for a SqlEntity.
   */
  private SqlEntityRepresentation findSqlAssetByActionFqn(String fqn, String rootId) {
    Entity entity = catalogRepository.getEntityByFqn(fqn, entityIdService.fromString(rootId))
        .orElseThrow(() -> new IllegalArgumentException("Cannot find action asset '%s'".formatted(fqn)));

    // A found entity of any other type is rejected rather than mapped, so the cast below only ever
    // receives a SqlEntity.
    if (!(entity instanceof SqlEntity)) {
      throw new IllegalArgumentException("Asset '%s' does not correspond to sql entity".formatted(fqn));
    }

    return (SqlEntityRepresentation) assetMapper.toDto(entity);
  }
}
