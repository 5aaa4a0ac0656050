/*
 * Updates catalog assets and then reports each change through activity logging, domain events and
 * change tracking. Each public method reads the current user and the asset before the update and
 * runs a transactional validate-and-save step. It then maps the saved assets to representations
 * keyed by id, logs the edit, publishes update events grouped by asset type, and re-reads the
 * asset for the result. Edits of metadata and location go through validateAndUpdateAsset, which
 * also saves SQL entities returned by refactoring. Content-only edits go through
 * validateAndUpdateSqlAssetContent, which hands the write to an operation chosen by
 * CatalogOperationType.
 */
package com.quabevel.pro.catalog.core.service.crud;

import com.quabevel.comment.api.event.UpdateCommentDetailsEvent;
import com.quabevel.comment.api.representation.CommentDetailsUpdateRepresentation;
import com.quabevel.pro.catalog.api.AutosaveContextProvider;
import com.quabevel.pro.catalog.api.commands.AssetCommand;
import com.quabevel.pro.catalog.api.commands.ProjectActionCommand;
import com.quabevel.pro.catalog.api.commands.ProjectManifestCommand;
import com.quabevel.pro.catalog.api.commands.ScheduledEventCommand;
import com.quabevel.pro.catalog.api.commands.SqlEntityCommand;
import com.quabevel.pro.catalog.api.commands.TextualCommand;
import com.quabevel.pro.catalog.api.event.CatalogEntityMovedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectActionScheduleUpdatedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectManifestUpdatedEvent;
import com.quabevel.pro.catalog.api.event.CatalogScheduledEventUpdatedEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityContentUpdatedEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityUpdatedEvent;
import com.quabevel.pro.catalog.api.exception.CatalogItemContentUnchangedException;
import com.quabevel.pro.catalog.api.representations.AssetRepresentation;
import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.CatalogOperationType;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectActionRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectManifestRepresentation;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.CatalogHistoryRepository;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.ProjectAction;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.catalog.core.model.TextualAsset;
import com.quabevel.pro.catalog.core.service.CatalogEntityService;
import com.quabevel.pro.catalog.core.service.EntityIdService;
import com.quabevel.pro.catalog.core.service.action.ProjectActionClientService;
import com.quabevel.pro.catalog.core.service.activity.CatalogActivityLogger;
import com.quabevel.pro.catalog.core.service.crud.content.UpdateAssetContentOperation;
import com.quabevel.pro.catalog.core.service.crud.content.UpdateAssetContentOperationFactory;
import com.quabevel.pro.catalog.core.service.mappers.AssetMapper;
import com.quabevel.pro.catalog.core.service.mappers.CommandMapper;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.catalog.core.service.refactoring.RefactoringService;
import com.quabevel.pro.catalog.core.service.tracking.CatalogTrackingService;
import com.quabevel.pro.catalog.core.service.validation.CatalogConsistencyValidationStrategy;
import com.quabevel.pro.catalog.core.service.validation.CatalogConsistencyValidationStrategyFactory;
import com.quabevel.pro.catalog.core.service.validation.CatalogConsistencyValidator;
import com.quabevel.pro.common.Product;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.validation.ValidationException;

import jakarta.inject.Inject;

import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

public class UpdateAssetOperation {
    private final CatalogRepository catalogRepository;
    private final CatalogHistoryRepository catalogHistoryRepository;
    private final CatalogEntityService catalogEntityService;
    private final AssetMapper assetMapper;
    private final CommandMapper commandMapper;
    private final CatalogConsistencyValidator consistencyValidator;
    private final EntityIdService entityIdService;
    private final CatalogPermissionService catalogPermissionService;
    private final RefactoringService refactoringService;
    private final UserClientService userService;
    private final EventPublisher events;
    private final CatalogActivityLogger catalogActivityLogger;
    private final ApplicationInfoService applicationInfoService;
    private final UpdateAssetContentOperationFactory updateAssetContentOperationFactory;
    private final CatalogConsistencyValidationStrategyFactory validationStrategyFactory;
    private final CatalogTrackingService catalogTrackingService;
    private final ProjectActionClientService projectActionClientService;
    /**
     * Supplies the ids of users currently editing an asset, which revertAssetContentToRevision
     * uses to block a revert while others are editing.
     */
    private final AutosaveContextProvider autosaveContextProvider;

    @Inject
    public UpdateAssetOperation(final CatalogRepository catalogRepository,
                                final CatalogHistoryRepository catalogHistoryRepository,
                                final CatalogEntityService catalogEntityService,
                                final AssetMapper assetMapper,
                                final CommandMapper commandMapper,
                                final CatalogConsistencyValidator consistencyValidator,
                                final EntityIdService entityIdService,
                                @Cached final CatalogPermissionService catalogPermissionService,
                                final RefactoringService refactoringService,
                                final UserClientService userService,
                                final EventPublisher events,
                                final CatalogActivityLogger catalogActivityLogger,
                                final ApplicationInfoService applicationInfoService,
                                final UpdateAssetContentOperationFactory updateAssetContentOperationFactory,
                                final CatalogConsistencyValidationStrategyFactory validationStrategyFactory,
                                final CatalogTrackingService catalogTrackingService,
                                final ProjectActionClientService projectActionClientService,
                                final AutosaveContextProvider autosaveContextProvider) {
        this.catalogRepository = catalogRepository;
        this.catalogHistoryRepository = catalogHistoryRepository;
        this.catalogEntityService = catalogEntityService;
        this.assetMapper = assetMapper;
        this.commandMapper = commandMapper;
        this.consistencyValidator = consistencyValidator;
        this.entityIdService = entityIdService;
        this.catalogPermissionService = catalogPermissionService;
        this.refactoringService = refactoringService;
        this.userService = userService;
        this.events = events;
        this.catalogActivityLogger = catalogActivityLogger;
        this.applicationInfoService = applicationInfoService;
        this.updateAssetContentOperationFactory = updateAssetContentOperationFactory;
        this.validationStrategyFactory = validationStrategyFactory;
        this.catalogTrackingService = catalogTrackingService;
        this.projectActionClientService = projectActionClientService;
        this.autosaveContextProvider = autosaveContextProvider;
    }

    /**
     * Same as the four-argument overload with a null update comment, which is passed through to
     * catalogRepository.saveEntity.
     */
    public <T extends AssetRepresentation> T updateAsset(String id, long revisionId, AssetCommand command) {
        return updateAsset(id, revisionId, command, null);
    }

    public <T extends AssetRepresentation> T updateAsset(String id, long revisionId, AssetCommand command,
                                                         @Nullable String updateComment) {
        String userId = userService.existingCurrentUserId();
        // The pre-update representation is taken before any write so the activity log, the
        // folder-move check and the tracking diff can compare before and after.
        AssetRepresentation originalAsset = assetMapper.toDto(getAsset(id));
        Asset[] updatedAssets = validateAndUpdateAsset(id, revisionId, command, userId, updateComment);
        Map<String, AssetRepresentation> idToDto = getAssetRepresentationsById(updatedAssets);
        // The map also holds refactored SQL entities saved in the same call, so the edited asset
        // is looked up by the requested id.
        AssetRepresentation editedAsset = idToDto.get(id);
        catalogActivityLogger.logCatalogEntityUpdate(userId, originalAsset, editedAsset, idToDto);
        // A parent folder going from folder A to folder B gives true and a
        // CatalogEntityMovedEvent, while an unchanged folder, or null on both sides, gives false.
        boolean folderChanged = !Objects.equals(originalAsset.getParentFolderId(), editedAsset.getParentFolderId());
        publishEvents(id, userId, updatedAssets, folderChanged);
        catalogTrackingService.trackUpdatedAssetDiff(originalAsset, editedAsset);
        // The returned value comes from a fresh read rather than from idToDto.
        return assetMapper.toDto(getAsset(id)); // Refetch and map to get fully composed representation
    }

    public <T extends AssetRepresentation> T updateSqlAssetContent(String id,
                                                                   long revisionId,
                                                                   String content,
                                                                   List<CommentDetailsUpdateRepresentation> commentDetails,
                                                                   CatalogOperationType type) {
        String userId = userService.existingCurrentUserId();
        SqlEntity sqlAsset = getSqlEntity(id);
        // Folder, name, asset type and platform are copied from the stored entity, so this command
        // changes only the content.
        SqlEntityCommand sqlEntityCommand =
                new SqlEntityCommand(sqlAsset.getFolderId().getUuid(), sqlAsset.getName(),
                        content, sqlAsset.getAssetType(), sqlAsset.getPlatform());
        Asset updatedAsset = validateAndUpdateSqlAssetContent(id, revisionId,
                                                             sqlEntityCommand, userId, type);
        Map<String, AssetRepresentation> idToDto = getAssetRepresentationsById(new Asset[]{updatedAsset});
        catalogActivityLogger.logCatalogItemContentEdit(userId, assetMapper.toDto(sqlAsset), idToDto);
        // The folder is never changed by this command, so no move event is published.
        publishEvents(id, userId, new Asset[]{updatedAsset}, false);
        T asset = assetMapper.toDto(getSqlEntity(id));
        // Comment-details and content-changed events are published only for team-specific
        // products, and only after the saved asset has been read back.
        if (Product.isTeamSpecific(applicationInfoService.getProduct().getId())) {
            publishCommentEvent(userId, commentDetails);
            publishContentChangedEvent(userId, id);
        }
        return asset;
    }

    public ProjectManifestRepresentation updateProjectManifestAssetContent(String id,
                                                                   long revisionId,
                                                                   String content,
                                                                   CatalogOperationType type) {
        String userId = userService.existingCurrentUserId();
        Asset manifestAsset = getAsset(id);
        // The manifest command carries only the existing folder and the new content.
        ProjectManifestCommand projectManifestCommand =
                new ProjectManifestCommand(manifestAsset.getFolderId().getUuid(), content);
        Asset updatedAsset = validateAndUpdateSqlAssetContent(id, revisionId,
                projectManifestCommand, userId, type);
        Map<String, AssetRepresentation> idToDto = getAssetRepresentationsById(new Asset[]{updatedAsset});
        catalogActivityLogger.logCatalogItemContentEdit(userId, assetMapper.toDto(manifestAsset), idToDto);
        publishEvents(id, userId, new Asset[]{updatedAsset}, false);
        // The cast assumes the mapper returns a ProjectManifestRepresentation for this asset; any
        // other type fails with ClassCastException.
        return (ProjectManifestRepresentation) assetMapper.toDto(getAsset(id));
    }

    public ProjectActionRepresentation updateProjectActionAssetContent(String id,
                                                                           long revisionId,
                                                                           String content,
                                                                           String clientTimezone,
                                                                           CatalogOperationType type) {
        String userId = userService.existingCurrentUserId();
        Asset oldAsset = getAsset(id);
        // The old content is captured before the update so the schedule comparison after the save
        // can see both versions; the cast fails with ClassCastException when the id is not a
        // ProjectAction.
        String oldContent = ((ProjectAction) oldAsset).getContent();
        ProjectActionCommand projectActionCommand =
                new ProjectActionCommand(oldAsset.getFolderId().getUuid(), oldAsset.getName(), content);
        Asset updatedAsset = validateAndUpdateSqlAssetContent(id, revisionId,
                projectActionCommand, userId, type);
        Map<String, AssetRepresentation> idToDto = getAssetRepresentationsById(new Asset[]{updatedAsset});
        catalogActivityLogger.logCatalogItemContentEdit(userId, assetMapper.toDto(oldAsset), idToDto);
        publishEvents(id, userId, new Asset[]{updatedAsset}, false);
        Asset newAsset = getAsset(id);
        String newContent = ((ProjectAction) newAsset).getContent();
        // The schedule comparison and its event run only for team-specific products.
        if (Product.isTeamSpecific(applicationInfoService.getProduct().getId())) {
            publishProjectActionContentChangedEvent(userId, id, oldContent, newContent, clientTimezone);
        }
        return (ProjectActionRepresentation) assetMapper.toDto(newAsset);
    }

    /**
     * Reverts by reusing updateAsset: it reads the asset at the target revision and the current
     * asset, builds an update command from the current asset, and replaces its content with the
     * content from the target revision.
     */
    public AssetRepresentation revertAssetContentToRevision(String id, long targetRevision) {
        Asset assetAtRevision = getAsset(id, targetRevision);
        Asset currentAsset = getAsset(id);
        AssetType assetType = currentAsset.getAssetType();
        // Only textual asset types can be reverted; the check uses the current type, not the type
        // at the target revision.
        if (!assetType.isTextualAssetType()) {
            throw new IllegalStateException("Cannot revert asset content if it does not support text content");
        }
        // Not allowed if other users are editing asset
        List<String> currentAssetEditors = autosaveContextProvider.getAllCollaboratorIds(id);
        // Collaborators [current user, another user] throw, while [current user] or an empty list
        // lets the revert go ahead.
        if (currentAssetEditors.stream().anyMatch(userId -> !userId.equals(userService.existingCurrentUserId()))) {
            throw new ConcurrentModificationException(
                    "This catalog item is currently being edited by other users, you can only revert it when nobody's editing it.");
        }
        // Use standard update operation with necessary command fields for updating the content of an existing asset
        AssetCommand updateCommand = commandMapper.toCommand(currentAsset);
        // Both casts assume textual types, which the check above confirms for the current asset
        // only.
        TextualAsset textualAssetAtRevision = (TextualAsset) assetAtRevision;
        ((TextualCommand) updateCommand).setContent(textualAssetAtRevision.getContent());
        // The revision id is translated into a version number for the comment, for example a
        // revision that maps to version 3 gives the comment "Reverted to v. 3".
        long revertedVersion = getVersionNumberFromRevision(id, targetRevision);
        String updateComment = "Reverted to v. " + revertedVersion;
        // The current revision id is passed, so the stale-data check passes unless the asset
        // changes between the read above and the transactional update.
        return updateAsset(id, currentAsset.getRevisionId(), updateCommand, updateComment);
    }

    @Transactional
    void publishCommentEvent(String userId, List<CommentDetailsUpdateRepresentation> commentDetails) {
        events.publish(new UpdateCommentDetailsEvent(userId, commentDetails));
    }

    @Transactional
    void publishContentChangedEvent(String userId, String entityId) {
        events.publish(new CatalogSqlEntityContentUpdatedEvent(userId, entityId));
    }

    /**
     * Parses the old and new action content and publishes CatalogProjectActionScheduleUpdatedEvent
     * only when cron, misfire policy or timezone differs.
     */
    @Transactional
    void publishProjectActionContentChangedEvent(String userId,
                                                 String actionId,
                                                 String oldContent,
                                                 String newContent,
                                                 String clientTimezone) {
        com.quabevel.pro.action.common.api.ProjectAction oldAction =
                projectActionClientService.readActionContent(oldContent);
        com.quabevel.pro.action.common.api.ProjectAction newAction =
                projectActionClientService.readActionContent(newContent);
        // All six values stay null when an action cannot be read or has no schedule, so a missing
        // schedule compares as all-null.
        String oldCron = null;
        String newCron = null;
        String oldMisfirePolicy = null;
        String newMisfirePolicy = null;
        String oldTimezone = null;
        String newTimezone = null;
        if ((Objects.nonNull(oldAction)) && (Objects.nonNull(oldAction.getSchedule()))) {
            oldCron = oldAction.getSchedule().cron();
            oldMisfirePolicy = oldAction.getSchedule().misfirePolicy();
            oldTimezone = oldAction.getSchedule().timezone();
        }
        if ((Objects.nonNull(newAction)) && (Objects.nonNull(newAction.getSchedule()))) {
            newCron = newAction.getSchedule().cron();
            newMisfirePolicy = newAction.getSchedule().misfirePolicy();
            newTimezone = newAction.getSchedule().timezone();
        }
        // Removing a schedule leaves old cron set and new cron null, so an event is published with
        // a null cron and, because the new timezone is null, the client timezone.
        if ((!Objects.equals(oldCron, newCron)) || (!Objects.equals(oldMisfirePolicy, newMisfirePolicy))
        || (!Objects.equals(oldTimezone, newTimezone))) {
            events.publish(new CatalogProjectActionScheduleUpdatedEvent(userId, actionId,
                                                                        newCron, newMisfirePolicy,
                    Objects.requireNonNullElse(newTimezone, clientTimezone)));
        }
    }

    /**
     * Reads the current revision of an asset by its string id.
     */
    @Transactional
    Asset getAsset(final String id) {
        return catalogEntityService.getExistingAssetById(entityIdService.fromString(id));
    }

    /**
     * Reads the asset as stored at the given revision.
     */
    @Transactional
    Asset getAsset(final String id, final long revisionId) {
        return catalogEntityService.getExistingAssetById(entityIdService.fromString(id), revisionId);
    }

    /**
     * Maps a revision id of the asset to the version number kept in the catalog history.
     */
    @Transactional
    long getVersionNumberFromRevision(final String id, final long revisionId) {
        return catalogHistoryRepository.versionNumberFromRevision(entityIdService.fromString(id), revisionId);
    }


    /**
     * The cast fails with ClassCastException when the id belongs to a non-SQL asset.
     */
    @Transactional
    SqlEntity getSqlEntity(final String id) {
        return (SqlEntity) catalogEntityService.getExistingAssetById(EntityId.fromString(id));
    }

    /**
     * Order matters: the folder is validated, permissions and the stale-data check run, names and
     * moves are validated, refactoring runs, and the command is applied and validated before
     * everything is saved in one call.
     */
    @Transactional
    Asset[] validateAndUpdateAsset(String id, final long revisionId, AssetCommand command, String userId,
                                   @Nullable String updateComment) {

        // The root-folder check runs before the existence check, so a user's root folder is
        // rejected even though it exists.
        command.getParentFolderId().ifPresent(consistencyValidator::ensureIsNotUsersRootFolder);
        // An absent parent folder id raises ValidationException; a present one is turned into an
        // EntityId by validateFolderIdExists.
        EntityId folderId = command.getParentFolderId()
                .map(consistencyValidator::validateFolderIdExists)
                .orElseThrow(() -> new ValidationException("Folder with specified ID does not exist."));

        // Only enabled scheduled events need schedule permission on their executable entity;
        // disabled ones skip this check.
        if (command instanceof ScheduledEventCommand && ((ScheduledEventCommand) command).isEnabled()) {
            catalogPermissionService
                    .verifyScheduleAllowed(entityIdService.fromString(((ScheduledEventCommand) command)
                            .getExecutableEntityId()));
        }

        // Edit rights are checked on the target folder here and on the current folder below, so
        // moving an asset needs edit rights on both.
        catalogPermissionService.verifyEditAllowed(folderId);
        EntityId entityId = entityIdService.fromString(id);
        Asset asset = catalogEntityService.getExistingAssetById(entityId);
        // Optimistic concurrency: the caller's revision id must equal the stored one, or the
        // update is refused.
        if (asset.getRevisionId() != revisionId) {
            throw new ConcurrentModificationException("Concurrency Violation: Stale data detected. Entity was already modified.");
        }
        catalogPermissionService.verifyEditAllowed(asset.getFolderId());

        consistencyValidator.validateNameIsUnique(entityId, folderId, command.getName());

        // Move validations run only when the target folder differs from the current one.
        validateChangeFolder(folderId, asset);
        // Refactoring receives the asset before the command is applied, with the new name and
        // folder, and returns SQL entities that are saved with the update.
        Collection<SqlEntity> refactoredEntities = refactoringService.refactor(asset, command.getName(), folderId);
        Asset updatedAsset = assetMapper.updateAsset(asset, command);
        CatalogConsistencyValidationStrategy validationStrategy = validationStrategyFactory.getStrategy(command);
        validationStrategy.validateAssetAttributes(updatedAsset, command);
        // If the edited asset is itself among the refactored entities, its content is taken from
        // the refactored copy instead of the command.
        if (updatedAsset instanceof SqlEntity) {
            SqlEntity e = (SqlEntity) updatedAsset;
            refactoredEntities.stream()
                    .filter(refactoredEntity -> refactoredEntity.getId().equals(e.getId()))
                    .findFirst().ifPresent(sqlEntity -> e.setContent(sqlEntity.getContent()));
        }
        // The edited asset comes first and its refactored copy is dropped, so ids stay unique;
        // Collectors.toMap in getAssetRepresentationsById would throw on a duplicate id.
        Asset[] assets = Stream.concat(Stream.of(updatedAsset),
                refactoredEntities.stream().filter(re -> !re.getId().equals(updatedAsset.getId())))
                .toArray(Asset[]::new);
        catalogRepository.saveEntity(userId, updateComment, null, assets);
        return assets;
    }

    /**
     * The unchanged-content check runs before the revision check, so identical content reports
     * CatalogItemContentUnchangedException even when the revision is stale.
     */
    @Transactional
    Asset validateAndUpdateSqlAssetContent(String id, final long revisionId, AssetCommand command, String userId,
                                           CatalogOperationType type) {
        EntityId entityId = entityIdService.fromString(id);
        Asset asset = catalogEntityService.getExistingAssetById(entityId);
        UpdateAssetContentOperation updateAssetContentOperation = updateAssetContentOperationFactory.get(type);
        if (!updateAssetContentOperation.shouldUpdate(command, asset)) {
            throw new CatalogItemContentUnchangedException("Content was not modified. "
                    + "No changes were made since last save");
        }
        if (asset.getRevisionId() != revisionId) {
            throw new ConcurrentModificationException("Concurrency Violation: Stale data detected. Entity was already modified.");
        }
        // The mapped asset is used here only for attribute validation; the write itself is done by
        // updateAssetContent.
        Asset updatedAsset = assetMapper.updateAsset(asset, command);
        CatalogConsistencyValidationStrategy validationStrategy = validationStrategyFactory.getStrategy(command);
        validationStrategy.validateAssetAttributes(updatedAsset, command);
        // Edit permission is checked on the asset's current folder, which content updates never
        // change.
        catalogPermissionService.verifyEditAllowed(asset.getFolderId());

        // The type-specific operation performs the write and returns the saved asset.
        return updateAssetContentOperation.updateAssetContent(id, revisionId, command, userId);
    }

    /**
     * Runs system-folder, existence, containment and cycle checks only for a real move; an
     * unchanged folder skips them all.
     */
    private void validateChangeFolder(EntityId toFolderId, Entity entity) {
        if (!toFolderId.equals(entity.getFolderId())) {
            consistencyValidator.validateSystemFolders(entity.getId().getUuid());
            consistencyValidator.validateFolderIdExists(toFolderId);
            consistencyValidator.validateFolderCanContain(entity, toFolderId);
            consistencyValidator.validateCyclicDependency(entity.getId(), toFolderId);
        }
    }

    /**
     * Groups the saved assets by type and publishes one event per group for SQL, scheduled-event
     * and project-manifest types; other types get no update event.
     */
    private void publishEvents(String id, String userId, Asset[] updatedAssets, boolean folderChanged) {
        if (folderChanged) {
            events.publish(new CatalogEntityMovedEvent(id, userId));
        }
        Arrays.stream(updatedAssets).collect(Collectors.groupingBy(Asset::getAssetType)).forEach((type, assets) -> {
            if (type.isSql()) {
                // Two SQL entities and one scheduled event give one SQL event mapping both uuids
                // to their revision ids and one scheduled-event event listing one uuid.
                events.publish(new CatalogSqlEntityUpdatedEvent(
                        assets.stream().collect(Collectors.toMap(e -> e.getId().getUuid(), Entity::getRevisionId)),
                        userId));
            } else if (type.isScheduledEvent()) {
                events.publish(new CatalogScheduledEventUpdatedEvent(
                        assets.stream().map(Entity::getId).map(EntityId::getUuid).toList(), userId));
            } else if (type.isProjectManifest()) {
                events.publish(new CatalogProjectManifestUpdatedEvent(
                        assets.stream().map(Entity::getId).map(EntityId::getUuid).toList(), userId));
            }
        });
    }

    /**
     * Keys each representation by its id; the array must not contain two assets with the same id,
     * or toMap throws IllegalStateException.
     */
    private Map<String, AssetRepresentation> getAssetRepresentationsById(Asset[] updatedAssets) {
        return Arrays.stream(updatedAssets)
                .map(assetMapper::<AssetRepresentation>toDto)
                .collect(Collectors.toMap(EntityRepresentation::getId, Function.identity()));
    }
}
