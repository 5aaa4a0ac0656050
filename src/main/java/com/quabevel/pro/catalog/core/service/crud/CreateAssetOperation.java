/*
 * Creates one catalog asset from an AssetCommand and returns it as a representation. The steps
 * are: check the parent folder, build the model with a new or given id, check edit permission and
 * consistency rules, save it, subscribe the creator to its activity, and read it back. After that,
 * a "added" event matching the representation's type is published. There are two entry points.
 * createAsset routes the save through the method annotated @Transactional. createAssetNoTx runs
 * the same steps directly, for callers that already manage a transaction. In both, publishing
 * happens only after the save step has returned.
 */
package com.quabevel.pro.catalog.core.service.crud;

import com.quabevel.pro.activity.api.ActivitySubscriptionService;
import com.quabevel.pro.catalog.api.commands.AssetCommand;
import com.quabevel.pro.catalog.api.event.CatalogDataInsertTemplateAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectActionAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectManifestAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogScheduledEventAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogUploadTemplateAddedEvent;
import com.quabevel.pro.catalog.api.representations.AssetRepresentation;
import com.quabevel.pro.catalog.api.representations.DataInsertTemplateRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectActionRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectManifestRepresentation;
import com.quabevel.pro.catalog.api.representations.ScheduledEventRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.api.representations.UploadTemplateRepresentation;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.service.EntityIdService;
import com.quabevel.pro.catalog.core.service.mappers.AssetMapper;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.catalog.core.service.validation.CatalogConsistencyValidationStrategy;
import com.quabevel.pro.catalog.core.service.validation.CatalogConsistencyValidationStrategyFactory;
import com.quabevel.pro.catalog.core.service.validation.CatalogConsistencyValidator;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.List;

public class CreateAssetOperation {
    private final CatalogRepository catalogRepository;
    private final AssetMapper assetMapper;
    private final CatalogConsistencyValidator consistencyValidator;
    private final EntityIdService entityIdService;
    private final CatalogPermissionService catalogPermissionService;
    private final UserClientService userService;
    private final ActivitySubscriptionService activitySubscriptionService;
    private final EventPublisher events;
    private final CatalogConsistencyValidationStrategyFactory validationStrategyFactory;

    @Inject
    public CreateAssetOperation(final CatalogRepository catalogRepository,
                                final AssetMapper assetMapper,
                                final CatalogConsistencyValidator consistencyValidator,
                                final EntityIdService entityIdService,
                                @Cached final CatalogPermissionService catalogPermissionService,
                                final UserClientService userService,
                                final EventPublisher events,
                                final ActivitySubscriptionService activitySubscriptionService,
                                final CatalogConsistencyValidationStrategyFactory validationStrategyFactory) {
        this.catalogRepository = catalogRepository;
        this.assetMapper = assetMapper;
        this.consistencyValidator = consistencyValidator;
        this.entityIdService = entityIdService;
        this.catalogPermissionService = catalogPermissionService;
        this.userService = userService;
        this.activitySubscriptionService = activitySubscriptionService;
        this.events = events;
        this.validationStrategyFactory = validationStrategyFactory;
    }

    /**
     * Use this entry point when the caller already holds a transaction, since no transaction is
     * started here. The cast to T is unchecked. If the caller expects a different subtype than the
     * one stored, the ClassCastException shows up at the caller's assignment, not here.
     */
    public <T extends AssetRepresentation> T createAssetNoTx(AssetCommand assetCommand) {
        AssetRepresentation asset = validateAndSaveAssetNoTx(assetCommand);
        publishEvents(asset);

        return (T) asset;
    }

    public <T extends AssetRepresentation> T createAsset(AssetCommand assetCommand) {
        AssetRepresentation asset = validateAndSaveAsset(assetCommand);
        publishEvents(asset);

        return (T) asset;
    }

    @Transactional
    AssetRepresentation validateAndSaveAsset(AssetCommand command) {
        return validateAndSaveAssetNoTx(command);
    }

    /**
     * The order matters. Permission and consistency checks all run on the built model before
     * anything is written, so a failing check leaves nothing saved and no subscription created.
     */
    AssetRepresentation validateAndSaveAssetNoTx(AssetCommand command) {
        // A parent id pointing at a user's root folder is rejected before the user lookup and the
        // mapping take place.
        command.getParentFolderId().ifPresent(consistencyValidator::ensureIsNotUsersRootFolder);

        String userId = userService.existingCurrentUserId();
        // The id comes from the command when one is supplied, and is generated only when getId()
        // is null. For example, a command carrying an id string is stored under that parsed id.
        Asset asset = assetMapper.createdAsset(command,
                command.getId() == null ? entityIdService.generate() : entityIdService.fromString(command.getId()),
                userId);
        // The strategy is chosen from the command. It is used only after the shared folder and
        // name checks, so type-specific attribute checks come last.
        CatalogConsistencyValidationStrategy validationStrategy = validationStrategyFactory.getStrategy(command);
        // Edit permission is checked against the folder the mapped asset will live in, not against
        // the raw command value.
        catalogPermissionService.verifyEditAllowed(asset.getFolderId());

        consistencyValidator.validateFolderCanContain(asset, asset.getFolderId());
        consistencyValidator.validateFolderIdExists(asset);
        consistencyValidator.validateNameIsUnique(asset);
        validationStrategy.validateAssetAttributes(asset, command);

        // The current user is passed as the saving user. The same user is then subscribed to
        // activity on the new asset's uuid.
        catalogRepository.saveEntity(userId, asset);
        activitySubscriptionService.subscribe(userId, asset.getId().getUuid());

        // The asset is re-read from the repository so the returned representation reflects what
        // was stored. If the read-back finds nothing, an IllegalStateException naming the id is
        // thrown.
        return catalogRepository.getEntityById(asset.getId())
                .map(assetMapper::<AssetRepresentation>toDto)
                .orElseThrow(() -> new IllegalStateException("There is no asset for '%s'".formatted(asset.getId())));
    }

    /**
     * The first matching instanceof branch wins, so the order decides which event fires for a
     * representation that matches several types. Types not listed publish nothing. Each event
     * carries a single-element id list and the current user id, looked up again at publish time.
     */
    private void publishEvents(AssetRepresentation asset) {
        if (asset instanceof SqlEntityRepresentation) {
            CatalogSqlEntityAddedEvent event = new CatalogSqlEntityAddedEvent(List.of(asset.getId()),
                    userService.existingCurrentUserId());
            events.publish(event);
        } else if (asset instanceof UploadTemplateRepresentation) {
            CatalogUploadTemplateAddedEvent event = new CatalogUploadTemplateAddedEvent(List.of(asset.getId()),
                    userService.existingCurrentUserId());
            events.publish(event);
        } else if (asset instanceof DataInsertTemplateRepresentation) {
            CatalogDataInsertTemplateAddedEvent event = new CatalogDataInsertTemplateAddedEvent(List.of(asset.getId()),
                    userService.existingCurrentUserId());
            events.publish(event);
        } else if (asset instanceof ScheduledEventRepresentation scheduledEvent) {
            CatalogScheduledEventAddedEvent event = new CatalogScheduledEventAddedEvent(List.of(scheduledEvent.getId()),
                    userService.existingCurrentUserId());
            events.publish(event);
        } else if (asset instanceof ProjectManifestRepresentation) {
            CatalogProjectManifestAddedEvent event = new CatalogProjectManifestAddedEvent(List.of(asset.getId()),
                userService.existingCurrentUserId());
            events.publish(event);
        } else if (asset instanceof ProjectActionRepresentation) {
            CatalogProjectActionAddedEvent event = new CatalogProjectActionAddedEvent(List.of(asset.getId()),
                userService.existingCurrentUserId());
            events.publish(event);
        }
    }
}
