/*
 * Checks a scheduled event before it is accepted, and throws ValidationException on the first rule
 * it breaks. validate runs the checks in a fixed order: exactly one of connection or environment
 * is set, the owner can view the connection, the executable catalog item exists, and the owner can
 * view it and every item it pulls in. It then checks that notification recipients are present when
 * triggers are set, and finally the cron expression and timezone. Each permission check runs as
 * the schedule owner through userService.doAs. The set of items pulled in comes from a lineage
 * walk, which for a project action starts from each step's SQL item.
 */
package com.quabevel.pro.catalog.core.service.validation;

import com.quabevel.pro.catalog.api.representations.ProjectActionMetadataRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectActionRepresentation;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.ProjectAction;
import com.quabevel.pro.catalog.core.model.ScheduledEvent;
import com.quabevel.pro.catalog.core.service.action.ProjectActionClientService;
import com.quabevel.pro.catalog.core.service.lineage.LineageService;
import com.quabevel.pro.catalog.core.service.mappers.AssetMapper;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.catalog.infrastructure.scheduler.SchedulerServiceFacade;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.exceptions.OperationNotAllowedException;
import com.quabevel.pro.validation.ValidationException;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class ScheduledEventValidator {
    private final AssetMapper assetMapper;
    private final CatalogRepository catalogRepository;
    private final DatabaseConnectionInfoApplicationService databaseConnectionInfoApplicationService;
    private final CatalogPermissionService catalogPermissionService;
    private final UserClientService userService;
    private final LineageService lineageService;
    private final ProjectActionClientService projectActionClientService;
    private final SchedulerServiceFacade schedulerServiceFacade;

    @Inject
    public ScheduledEventValidator(
            CatalogRepository catalogRepository,
            DatabaseConnectionInfoApplicationService databaseConnectionInfoApplicationService,
            @Cached CatalogPermissionService catalogPermissionService,
            UserClientService userService,
            LineageService lineageService,
            ProjectActionClientService projectActionClientService,
            SchedulerServiceFacade schedulerServiceFacade,
            AssetMapper assetMapper
    ) {
        this.catalogRepository = catalogRepository;
        this.databaseConnectionInfoApplicationService = databaseConnectionInfoApplicationService;
        this.catalogPermissionService = catalogPermissionService;
        this.userService = userService;
        this.lineageService = lineageService;
        this.projectActionClientService = projectActionClientService;
        this.schedulerServiceFacade = schedulerServiceFacade;
        this.assetMapper = assetMapper;
    }

    /**
     * Order matters: validateScheduleExecutableEntity rejects a null executable id before
     * validateScheduleReferencedEntitiesAccess passes that id to EntityId.fromString. Cron and
     * timezone are checked only after all catalog rules pass.
     */
    public void validate(ScheduledEvent schedule) {
        validateScheduleConnectionOrEnvironment(schedule);
        validateScheduleConnectionAccess(schedule);
        validateScheduleExecutableEntity(schedule);
        validateScheduleReferencedEntitiesAccess(schedule);
        validateScheduleNotificationRecipients(schedule);
        schedulerServiceFacade.validateCronExpression(schedule.getCronExpression());
        schedulerServiceFacade.validateTimezone(schedule.getTimezone());
    }

    /**
     * Exactly one of environment and connection must be set: neither set and both set each throw
     * their own message.
     */
    private static void validateScheduleConnectionOrEnvironment(ScheduledEvent schedule) {
        if (Objects.isNull(schedule.getEnvironmentId()) && Objects.isNull(schedule.getConnectionId())) {
            throw new ValidationException("You cannot create a schedule without connection and environment");
        }
        if (Objects.nonNull(schedule.getEnvironmentId()) && Objects.nonNull(schedule.getConnectionId())) {
            throw new ValidationException("You cannot create a schedule with both connection and environment. Please use either connection or environment");
        }
    }

    /**
     * Environment-based schedules skip this check. Refusal is expected as
     * OperationNotAllowedException raised inside doAs, which is rewrapped with the original as its
     * cause.
     */
    private void validateScheduleConnectionAccess(ScheduledEvent schedule) {
        if (Objects.isNull(schedule.getConnectionId())) {
            return;
        }

        try {
            userService.doAs(schedule.getOwner(),
                    () -> databaseConnectionInfoApplicationService.canView(schedule.getConnectionId()));
        } catch (OperationNotAllowedException ex) {
            throw new ValidationException("Owner of this schedule doesn't have access to selected Connection", ex);
        }
    }

    private void validateScheduleExecutableEntity(ScheduledEvent schedule) {
        String queryToExecuteId = schedule.getExecutableEntityId();
        if (queryToExecuteId == null) {
            throw new ValidationException("Catalog item to execute in the schedule was not specified");
        }
        // canView is evaluated as the owner, not as the caller, so the owner's own rights decide
        // whether the schedule can run the item.
        Boolean canViewExecutableEntity = userService.doAs(schedule.getOwner(), () -> catalogPermissionService.canView(queryToExecuteId));

        if (!canViewExecutableEntity) {
            throw new ValidationException("Owner of this schedule doesn't have access to selected Catalog Item");
        }
    }

    /**
     * The set checked here always holds the executable item itself, because both traversal paths
     * add their start id, so it is never empty.
     */
    private void validateScheduleReferencedEntitiesAccess(ScheduledEvent schedule) {
        String queryToExecuteId = schedule.getExecutableEntityId();
        Set<EntityId> allQueriesToExecute = getQueriesToBeExecuted(EntityId.fromString(queryToExecuteId));

        // reduce combines results with && only after map has called canView for each entity; every
        // entity is checked, and a single false fails the whole schedule.
        boolean canViewAllCatalogEntities = userService.doAs(
                schedule.getOwner(),
                () -> allQueriesToExecute.stream()
                        .map(EntityId::getUuid)
                        .map(catalogPermissionService::canView)
                        .reduce(true, (a, b) -> a && b));

        if (!canViewAllCatalogEntities) {
            throw new ValidationException("Owner of this schedule doesn't have access to the parent/child catalog item");
        }
    }

    /**
     * One or more triggers with an empty recipient list fails. No triggers is accepted whatever
     * the recipients are.
     */
    private static void validateScheduleNotificationRecipients(ScheduledEvent schedule) {
        if (!schedule.getNotificationTriggers().isEmpty() && schedule.getNotificationEmailRecipients().isEmpty()) {
            throw new ValidationException("Notification recipients must be specified if at least one notification trigger is enabled");
        }
    }

    private Set<EntityId> getQueriesToBeExecuted(EntityId entityId) {
        // A missing entity makes orElseThrow raise NoSuchElementException, not
        // ValidationException.
        Entity asset = catalogRepository.getEntityById(entityId).orElseThrow();

        // For a project action, lineage is walked from each step's SQL item, not from the action.
        // The action id is then added so its own permission is checked too.
        if (asset instanceof ProjectAction projectAction) {
            var metadata = projectActionClientService.toMetadata((ProjectActionRepresentation) assetMapper.toDto(projectAction), true, null);

            Set<EntityId> actionAssetIds = new HashSet<>(getActionAssetQueriesToBeExecuted(metadata));

            actionAssetIds.add(entityId);

            return actionAssetIds;
        }

        return getAssetQueriesToBeExecuted(entityId);
    }

    /**
     * Each job's step definitions are flattened to their SQL item ids. Duplicates are dropped
     * before the walk, and each id's walk result is merged into one set. Two steps sharing one
     * query trigger only one walk.
     */
    private Set<EntityId> getActionAssetQueriesToBeExecuted(ProjectActionMetadataRepresentation metadata) {
        return metadata.jobs().values()
                .stream()
                .map(ProjectActionMetadataRepresentation.Job::definitions)
                .map(Map::values)
                .flatMap(Collection::stream)
                .map(stepDefinition -> stepDefinition.sql().getId())
                .distinct()
                .map(EntityId::fromString)
                .map(this::getAssetQueriesToBeExecuted)
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());
    }

    // Breadth-first walk over outgoing lineage references, starting from the given query
    private Set<EntityId> getAssetQueriesToBeExecuted(EntityId queryId) {
        // visitedNodes is both the guard against revisiting and the result; the start query ends
        // up in it too.
        Set<EntityId> visitedNodes = new HashSet<>();
        Set<EntityId> nodesToVisit = new HashSet<>();

        nodesToVisit.add(queryId);

        while (!nodesToVisit.isEmpty()) {
            // newNodes collects the next round's frontier, built only from references not yet
            // marked visited.
            var newNodes = new HashSet<EntityId>();

            for (EntityId id : nodesToVisit) {
                Collection<EntityId> references = lineageService.getOutgoingReferences(id);

                // Example with A -> B and B -> A: round one visits A and queues B; round two
                // visits B, and its reference A is already visited, so the loop stops and returns
                // {A, B}.
                visitedNodes.add(id);

                references.stream()
                        .filter(entityId -> !visitedNodes.contains(entityId))
                        .forEach(newNodes::add);
            }

            nodesToVisit = newNodes;
        }
        return visitedNodes;
    }
}
