/*
 * Converts catalog asset entities into API representations and turns create and update commands
 * into asset entities. It is an abstract MapStruct mapper: the generated subclass supplies the
 * field-copying methods and is registered as a jakarta-injected component. Each public entry point
 * checks the runtime subtype of its argument against six asset kinds and throws
 * IllegalStateException when none matches. Creation builds a new entity with the supplied id and
 * owner, while update changes the passed asset in place and returns it. Upload templates go
 * through admin checks and a secure-data guard, and the asset type detector sets the final asset
 * type after SQL creation and after every update.
 */
package com.quabevel.pro.catalog.core.service.mappers;

import com.quabevel.pro.application.copyunload.api.BulkLoadParametersSecureDataGuard;
import com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation;
import com.quabevel.pro.catalog.api.commands.AssetCommand;
import com.quabevel.pro.catalog.api.commands.DataInsertTemplateCommand;
import com.quabevel.pro.catalog.api.commands.ProjectActionCommand;
import com.quabevel.pro.catalog.api.commands.ProjectManifestCommand;
import com.quabevel.pro.catalog.api.commands.ScheduledEventCommand;
import com.quabevel.pro.catalog.api.commands.SqlEntityCommand;
import com.quabevel.pro.catalog.api.commands.UploadTemplateCommand;
import com.quabevel.pro.catalog.api.representations.AssetRepresentation;
import com.quabevel.pro.catalog.api.representations.DataInsertTemplateRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.api.representations.ProjectActionRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectManifestRepresentation;
import com.quabevel.pro.catalog.api.representations.ScheduledEventRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.api.representations.UploadTemplateRepresentation;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.DataInsertTemplate;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.ProjectAction;
import com.quabevel.pro.catalog.core.model.ProjectManifest;
import com.quabevel.pro.catalog.core.model.ScheduledEvent;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.catalog.core.model.UploadTemplate;
import com.quabevel.pro.catalog.core.service.AssetTypeDetector;
import com.quabevel.pro.catalog.core.service.EntityIdService;
import com.quabevel.pro.datainsert.api.DataInsertParametersRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.representations.UserRepresentation;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * The jakarta component model makes the generated implementation an injectable bean, so the field
 * injections below are filled in on that generated subclass.
 */
@Mapper(componentModel = "jakarta")
public abstract class AssetMapper implements EntityIdMapper {

    /**
     * Used for two things: the current-user admin checks that govern sensitive upload data, and
     * the owner lookup that fills the scheduled-event DTO's owner username.
     */
    @Inject
    private UserClientService userService;

    /**
     * Parses parent folder ids during updates; creation paths use EntityId::fromString directly
     * instead.
     */
    @Inject
    private EntityIdService entityIdService;

    /**
     * Supplies the set of secure property names for a file system type, which the admin update
     * path passes to the secure-data guard.
     */
    @Inject
    private ExternalFileSystemManager externalFileSystemManager;

    /**
     * Inspects an asset and returns the asset type it should carry; its result replaces whatever
     * type the command supplied.
     */
    @Inject
    private AssetTypeDetector assetTypeDetector;

    /**
     * Returns the representation matching the entity's runtime class; T is unchecked, so the
     * caller's target type must agree with the entity kind or the cast fails at the caller.
     */
    @Mapping(target = "parentFolderId", source = "folderId")
    public <T extends AssetRepresentation> T toDto(Entity entity) {
        // Each branch delegates to a generated method that copies fields and renames folderId to
        // parentFolderId.
        if (entity instanceof SqlEntity sqlEntity) {
            return (T) toDtoSql(sqlEntity);
        }

        if (entity instanceof UploadTemplate uploadTemplate) {
            return (T) toDtoUpload(uploadTemplate);
        }

        if (entity instanceof DataInsertTemplate dataInsertTemplate) {
            return (T) toDtoDataInsert(dataInsertTemplate);
        }

        if (entity instanceof ScheduledEvent sheduledEvent) {
            return (T) toDtoScheduledEvent(sheduledEvent);
        }

        if (entity instanceof ProjectManifest projectManifest) {
            return (T) toDtoProjectManifest(projectManifest);
        }

        if (entity instanceof ProjectAction projectAction) {
            return (T) toDtoProjectAction(projectAction);
        }

        // Reached for null input as well, since instanceof is false for null.
        throw new IllegalStateException("Could not find suitable mapping strategy");
    }

    @Mapping(target = "parentFolderId", source = "folderId")
    protected abstract SqlEntityRepresentation toDtoSql(SqlEntity sqlEntity);

    @Mapping(target = "parentFolderId", source = "folderId")
    protected abstract UploadTemplateRepresentation toDtoUpload(UploadTemplate uploadTemplate);

    @Mapping(target = "parentFolderId", source = "folderId")
    protected abstract DataInsertTemplateRepresentation toDtoDataInsert(DataInsertTemplate dataInsertTemplate);

    /**
     * ownerUsername is sourced from the whole event, so the generated code calls
     * mapOwnerUsername(ScheduledEvent) to resolve it through the user service.
     */
    @Mappings({
        @Mapping(target = "parentFolderId", source = "folderId"),
        @Mapping(target = "ownerUsername", source = "scheduledEvent")
    })
    protected abstract ScheduledEventRepresentation toDtoScheduledEvent(ScheduledEvent scheduledEvent);

    @Mapping(target = "parentFolderId", source = "folderId")
    protected abstract ProjectManifestRepresentation toDtoProjectManifest(ProjectManifest projectManifest);

    /**
     * The entity's error field appears to clients as errorText.
     */
    @Mappings({
        @Mapping(target = "parentFolderId", source = "folderId"),
        @Mapping(target = "errorText", source = "error")
    })
    protected abstract ProjectActionRepresentation toDtoProjectAction(ProjectAction projectAction);

    /**
     * Builds a new, unsaved asset from a command: the id and owner come from the caller, and the
     * runtime type of the command picks which of six builders runs.
     */
    public Asset createdAsset(AssetCommand command, EntityId entityId, String owner) {
        if (command instanceof SqlEntityCommand sqlEntityCommand) {
            return createdSqlEntity(sqlEntityCommand, entityId, owner);
        }

        if (command instanceof UploadTemplateCommand uploadTemplateCommand) {
            return createdUploadTemplate(uploadTemplateCommand, entityId, owner);
        }

        if (command instanceof DataInsertTemplateCommand dataInsertTemplateCommand) {
            return createdDataInsertTemplate(dataInsertTemplateCommand, entityId, owner);
        }

        if (command instanceof ScheduledEventCommand scheduledEventCommand) {
            return createScheduledEvent(scheduledEventCommand, entityId, owner);
        }

        if (command instanceof ProjectManifestCommand projectManifestCommand) {
            return createdProjectManifest(projectManifestCommand, entityId, owner);
        }

        if (command instanceof ProjectActionCommand projectActionCommand) {
            return createProjectAction(projectActionCommand, entityId, owner);
        }

        // Reached when the command is null or is a subtype with no builder above.
        throw new IllegalStateException("Could not find suitable mapping strategy");
    }

    /**
     * Unlike most kinds, a scheduled event must name a parent folder; an absent one raises
     * IllegalArgumentException instead of falling back to the root folder.
     */
    private Asset createScheduledEvent(ScheduledEventCommand command, EntityId entityId, String owner) {
        // Every command field is copied as given, with two exceptions: the name is trimmed, and
        // the email recipients depend on the triggers. For example, with triggers [] and
        // recipients [a, b], the event stores no recipients.
        ScheduledEvent.ScheduledEventBuilder builder = ScheduledEvent.builder()
            .entityType(EntityType.ASSET)
            .id(entityId)
            .folderId(command.getParentFolderId().map(EntityId::fromString)
                .orElseThrow(() -> new IllegalArgumentException("You can not create schedule outside the folder")))
            .name(command.getName().trim())
            .owner(owner)
            .platformId(command.getPlatformId())
            .connectionId(command.getConnectionId())
            .cronExpression(command.getCronExpression())
            .timezone(command.getTimezone())
            .scheduleExecutionProperties(command.getScheduleExecutionProperties())
            .parseParametersPreference(command.getParseParametersPreference())
            .notificationTriggers(command.getNotificationTriggers())
            // clear emails if triggers are empty
            .notificationEmailRecipients(command.getNotificationTriggers()
                .isEmpty() ? List.of() : command.getNotificationEmailRecipients())
            .executionParameters(command.getExecutionParameters())
            .executableEntityId(command.getExecutableEntityId())
            .executableAssetType(command.getExecutableAssetType())
            .isLatestVersion(command.isLatestVersion())
            .misfirePolicy(command.getMisfirePolicy())
            .enabled(command.isEnabled())
            .environmentId(command.getEnvironmentId());
        return builder.build();
    }

    /**
     * Creates an upload template and stores the sensitive-data flag only when both the command
     * asks for it and the current user is an admin.
     */
    private UploadTemplate createdUploadTemplate(UploadTemplateCommand command,
                                                 EntityId entityId,
                                                 String owner) {
        // Non-admins can never switch this on: a command with true from a non-admin yields false,
        // and only an admin sending true yields true.
        final boolean includeSensitiveData = command.isIncludeSensitiveData() && userService.isCurrentUserAdmin();
        // Without a parent folder id, the template goes into the root folder; the name is trimmed
        // before storing.
        UploadTemplate.UploadTemplateBuilder builder = UploadTemplate.builder()
            .entityType(EntityType.ASSET)
            .id(entityId)
            .folderId(command.getParentFolderId().map(EntityId::fromString).orElse(Folder.ROOT_FOLDER_ENTITY_ID))
            .name(command.getName().trim())
            .owner(owner)
            .includeSensitiveData(includeSensitiveData);
        // Platform, connection and template are set only when present, so absent values leave the
        // builder defaults untouched.
        if (command.getPlatformId() != null) {
            builder = builder.platformId(command.getPlatformId());
        }
        if (command.getConnectionId() != null) {
            builder = builder.connectionId(command.getConnectionId());
        }
        // The guard is given the incoming parameters and the computed flag, so what gets stored
        // follows the admin-checked flag and not the raw command value.
        if (command.getTemplate() != null) {
            builder = builder.template(
                BulkLoadParametersSecureDataGuard.includingSecureData(command.getTemplate(), includeSensitiveData));
        }
        return builder.build();
    }

    /**
     * Called from the generated toDtoScheduledEvent to fill ownerUsername; it is package-private
     * so the generated subclass in this package can reach it.
     */
    String mapOwnerUsername(ScheduledEvent scheduledEvent) {
        // The owner stored on the event is looked up as a user; if no user is found, mapping the
        // whole event fails with IllegalStateException.
        UserRepresentation user = userService.getUser(scheduledEvent.getOwner())
            .orElseThrow(() -> new IllegalStateException("Can not find owner of asset"));

        return user.getUsername();
    }

    /**
     * Creates a data insert template. It is static because it needs no injected service, and its
     * template parameters are stored exactly as the command sends them.
     */
    private static DataInsertTemplate createdDataInsertTemplate(DataInsertTemplateCommand command, EntityId entityId, String owner) {
        // Missing parent folder means root folder; the name is trimmed.
        DataInsertTemplate.DataInsertTemplateBuilder builder = DataInsertTemplate.builder()
            .entityType(EntityType.ASSET)
            .id(entityId)
            .folderId(command.getParentFolderId().map(EntityId::fromString).orElse(Folder.ROOT_FOLDER_ENTITY_ID))
            .name(command.getName().trim())
            .owner(owner);

        // Only non-null optional values are applied, so the builder defaults stay in place for
        // absent ones.
        if (command.getPlatformId() != null) {
            builder = builder.platformId(command.getPlatformId());
        }
        if (command.getConnectionId() != null) {
            builder = builder.connectionId(command.getConnectionId());
        }
        if (command.getTemplate() != null) {
            builder = builder.template(command.getTemplate());
        }

        return builder.build();
    }

    /**
     * Creates a SQL asset with an execution count starting at zero, then lets the detector decide
     * its real asset type.
     */
    private SqlEntity createdSqlEntity(SqlEntityCommand command, EntityId entityId, String owner) {
        // Falls back to the root folder when no parent is given; the command's asset type is
        // provisional and gets replaced after build.
        SqlEntity.SqlEntityBuilder builder =
            SqlEntity.builder()
                .entityType(EntityType.ASSET)
                .id(entityId)
                .folderId(command.getParentFolderId().map(EntityId::fromString).orElse(Folder.ROOT_FOLDER_ENTITY_ID))
                .name(command.getName().trim())
                .owner(owner)
                .assetType(command.getAssetType())
                .platform(command.getPlatform())
                .executedCount(0L)
                .content(command.getContent());

        if (command.getPlatform() != null) {
            builder = builder.platform(command.getPlatform());
        }
        // The entity must be built before detection because the detector inspects a complete
        // entity; its result overwrites the asset type taken from the command.
        SqlEntity entity = builder.build();
        // let the detector determine the actual asset type
        entity.setAssetType(assetTypeDetector.detect(entity));
        return entity;
    }

    /**
     * Creates a project manifest with the command's content and asset type, defaulting to the root
     * folder when no parent is given.
     */
    private ProjectManifest createdProjectManifest(ProjectManifestCommand command, EntityId entityId, String owner) {
        return ProjectManifest.builder()
            .entityType(EntityType.ASSET)
            .id(entityId)
            .folderId(command.getParentFolderId().map(EntityId::fromString).orElse(Folder.ROOT_FOLDER_ENTITY_ID))
            .name(command.getName().trim())
            .owner(owner)
            .assetType(command.getAssetType())
            .content(command.getContent())
            .build();
    }

    /**
     * A project action must name a parent folder, or IllegalArgumentException is thrown. Its
     * content is never taken from the command: every new action starts with the same commented
     * starter workflow document shown below.
     */
    private ProjectAction createProjectAction(ProjectActionCommand command, EntityId entityId, String owner) {
        // The text block holds a commented template with general, environment, schedule, trigger
        // and job sections; only the general section is active, with an empty name and
        // description.
        return ProjectAction.builder()
            .entityType(EntityType.ASSET)
            .id(entityId)
            .folderId(command.getParentFolderId().map(EntityId::fromString)
                .orElseThrow(() -> new IllegalArgumentException("You can not create action outside the folder")))
            .name(command.getName().trim())
            .owner(owner)
            .assetType(command.getAssetType())
            .content("""
                # This file defines a workflow with jobs and their execution steps.
                # Each job can have dependencies and contains a series of steps to execute.

                # GENERAL ACTION INFORMATION
                [general]
                name = ""
                description = ""

                # ENVIRONMENT CONFIGURATION (optional)
                # Define which project environment to use for connection setup
                # The environment ID references an environment defined in your project.toml file
                # [environment]
                # id = "dev"  # Environment ID from project.toml (e.g., dev, staging, prod)

                # SCHEDULE CONFIGURATION (optional)
                # Define when this action should be automatically executed
                # If schedule section is present, cron and misfire_policy are mandatory, timezone is optional
                # [schedule]
                # cron = "0 0 12 * * ?"  # Daily at noon (sec min hour day month dayOfWeek)
                # misfire_policy = "RUN_IMMEDIATELY"  # Options: SKIP, RUN_IMMEDIATELY
                # timezone = "GMT+4"  # Optional: IANA timezone identifier (defaults to user timezone)
                #
                # Common timezone examples:
                #   Americas: America/New_York, America/Chicago, America/Denver, America/Los_Angeles
                #   Europe: Europe/London, Europe/Paris, Europe/Berlin, Europe/Rome
                #   Asia: Asia/Tokyo, Asia/Shanghai, Asia/Kolkata, Asia/Dubai
                #   Australia: Australia/Sydney, Australia/Melbourne
                #   UTC: UTC (Coordinated Universal Time)

                #   GMT/UTC offset formats:
                #   GMT+1, GMT+3, GMT-3, GMT-8, GMT-11
                #   UTC+1, UTC+3, UTC-3, UTC-8, UTC-11
                #   +01:00, +03:00, +05:30, +09:30, -03:00, -08:00
                #
                # For the complete list of valid timezone identifiers, see:
                # https://en.wikipedia.org/wiki/List_of_tz_database_time_zones

                # TRIGGER CONFIGURATION (optional)
                # Define event-based triggers that automatically execute this action
                # Actions can have triggers, schedules, or both - they work independently
                # [trigger]
                # types = ["review_created"]  # Array of trigger types
                #
                # Available trigger types:
                #   - review_created: Fires when a new review is created on this project
                #   - project_hub_published: Fires when this project is published to Project Hub
                #
                # Multiple triggers can be specified:
                # types = ["review_created", "project_hub_published"]
                #
                # Environment: a triggered run uses the environment from the [environment]
                # section above. If no environment is configured, the project's default
                # environment is used to resolve the connection.

                # JOBS CONFIGURATION
                # Define your jobs below using the following pattern:
                # [job.<job_name>]

                # ------------------------------------------
                # Example Job Configuration
                # ------------------------------------------
                # Uncomment and modify the section below to create your first job

                # [job.example_job_1]
                #\s
                # # Job Dependencies (optional)
                # # List all jobs that must complete before this job starts
                # depends_on = ["example_job"]
                #\s
                # # Execution Steps (required)
                # # Steps will be executed in the order specified in this list
                # steps = ["step1", "step2"]
                #\s
                # # Step Definitions (required)
                # # Currently supported commands:
                # #   - run_asset: Execute an asset located at the specified path
                # #
                # # Parameters (optional):
                # #   - parameters: Key-value pairs passed to the asset during execution
                # #     If parameters are defined here, they override any external parameters from scheduled events
                # step1 = { command = "run_asset", asset = "/path/to/asset1" }
                #\s
                # step2 = { command = "run_asset", asset = "/path/to/asset2", parameters = { "$param" = "value", "$param2" = "value2" } }

                # ==========================================
                # ADDITIONAL JOBS
                # ==========================================
                # Add more jobs here following the same pattern:

                # [job.your_job_name]
                # steps = ["init", "process", "cleanup"]
                #\s
                # init = { command = "run_asset", asset   = "/initialize" }
                #\s
                # process = { command = "run_asset", asset = "/main_process", parameters = { "environment" = "production" } }
                #\s
                # cleanup = { command = "run_asset", asset = "/cleanup" }
                """)
            .build();
    }

    /**
     * Changes the given asset in place and returns the same instance. The command's runtime type
     * must match the asset's kind, because each type-specific helper casts it and a mismatch
     * throws ClassCastException.
     */
    public Asset updateAsset(Asset asset, AssetCommand command) {
        // The folder changes only when the command carries a parent id; otherwise the asset keeps
        // its current folder, with no root fallback as in creation.
        command.getParentFolderId()
            .map(entityIdService::fromString)
            .ifPresent(asset::setFolderId);
        // Name and asset type are overwritten for every kind, and the name is stored as given
        // without the trimming done at creation.
        asset.setName(command.getName());
        asset.setAssetType(command.getAssetType());

        // Assets of a kind not listed here keep only the common changes above and still go through
        // detection below.
        if (asset instanceof SqlEntity sqlEntity) {
            updateSqlEntity(sqlEntity, command);
        } else if (asset instanceof UploadTemplate uploadTemplate) {
            updateUploadTemplate(uploadTemplate, command);
        } else if (asset instanceof DataInsertTemplate dataInsertTemplate) {
            updateDataInsertTemplate(dataInsertTemplate, command);
        } else if (asset instanceof ScheduledEvent scheduledEvent) {
            updateScheduledEvent(scheduledEvent, command);
        } else if (asset instanceof ProjectManifest manifest) {
            updateProjectManifest(manifest, command);
        } else if (asset instanceof ProjectAction action) {
            updateProjectAction(action, command);
        }
        // fix asset type if it is not updated or is incorrect
        asset.setAssetType(assetTypeDetector.detect(asset));
        return asset;
    }

    /**
     * Content and platform are replaced unconditionally, so a null in the command clears the
     * stored value.
     */
    private void updateSqlEntity(SqlEntity sqlEntity, AssetCommand assetCommand) {
        SqlEntityCommand sqlEntityCommand = (SqlEntityCommand) assetCommand;
        sqlEntity.setContent(sqlEntityCommand.getContent());
        sqlEntity.setPlatform(sqlEntityCommand.getPlatform());
    }

    /**
     * Only content is replaced; other manifest fields keep their stored values.
     */
    private void updateProjectManifest(ProjectManifest manifest, AssetCommand assetCommand) {
        ProjectManifestCommand entityCommand = (ProjectManifestCommand) assetCommand;
        manifest.setContent(entityCommand.getContent());
    }

    /**
     * Unlike creation, an update takes both content and error text from the command.
     */
    private void updateProjectAction(ProjectAction action, AssetCommand assetCommand) {
        ProjectActionCommand entityCommand = (ProjectActionCommand) assetCommand;
        action.setContent(entityCommand.getContent());
        action.setError(entityCommand.getError());
    }

    /**
     * Platform and connection are replaced as given. The sensitive-data flag and template
     * parameters are then decided by whether the current user is an admin.
     */
    private void updateUploadTemplate(UploadTemplate uploadTemplate, AssetCommand assetCommand) {
        UploadTemplateCommand uploadTemplateCommand = (UploadTemplateCommand) assetCommand;
        uploadTemplate.setPlatformId(uploadTemplateCommand.getPlatformId());
        uploadTemplate.setConnectionId(uploadTemplateCommand.getConnectionId());
        // An admin's requested flag wins; a non-admin cannot change it. For example, stored true
        // with a non-admin command of false stays true.
        boolean updatedIncludeSensitiveData = userService.isCurrentUserAdmin()
                                                  ? uploadTemplateCommand.isIncludeSensitiveData()
                                                  : uploadTemplate.isIncludeSensitiveData();
        uploadTemplate.setIncludeSensitiveData(updatedIncludeSensitiveData);
        // Runs after the flag is updated, though the parameter logic reads the command's flag for
        // admins rather than the stored one.
        uploadTemplate.setTemplate(updateUploadTemplateParameters(uploadTemplate,
                uploadTemplateCommand));
    }

    /**
     * Platform and connection are overwritten, including with null; the template is replaced only
     * when the command carries one.
     */
    private void updateDataInsertTemplate(DataInsertTemplate dataInsertTemplate, AssetCommand assetCommand) {
        DataInsertTemplateCommand dataInsertTemplateCommand = (DataInsertTemplateCommand) assetCommand;
        dataInsertTemplate.setPlatformId(dataInsertTemplateCommand.getPlatformId());
        dataInsertTemplate.setConnectionId(dataInsertTemplateCommand.getConnectionId());
        dataInsertTemplate.setTemplate(updateDataInsertTemplateParameters(dataInsertTemplate,
                dataInsertTemplateCommand));
    }

    /**
     * Copies every schedule setting from the command, so any field the command leaves null is
     * cleared on the event.
     */
    private void updateScheduledEvent(ScheduledEvent scheduledEvent, AssetCommand assetCommand) {
        ScheduledEventCommand scheduledEventCommand = (ScheduledEventCommand) assetCommand;
        scheduledEvent.setPlatformId(scheduledEventCommand.getPlatformId());
        scheduledEvent.setConnectionId(scheduledEventCommand.getConnectionId());
        scheduledEvent.setExecutableEntityId(scheduledEventCommand.getExecutableEntityId());
        scheduledEvent.setExecutableAssetType(scheduledEventCommand.getExecutableAssetType());
        scheduledEvent.setCronExpression(scheduledEventCommand.getCronExpression());
        scheduledEvent.setTimezone(scheduledEventCommand.getTimezone());
        scheduledEvent.setScheduleExecutionProperties(scheduledEventCommand.getScheduleExecutionProperties());
        scheduledEvent.setParseParametersPreference(scheduledEventCommand.getParseParametersPreference());
        scheduledEvent.setExecutionParameters(scheduledEventCommand.getExecutionParameters());
        scheduledEvent.setEnabled(scheduledEventCommand.isEnabled());
        scheduledEvent.setNotificationTriggers(scheduledEventCommand.getNotificationTriggers());
        // Checks the triggers just stored from the command, so recipients are kept only while at
        // least one trigger remains.
        if (scheduledEvent.getNotificationTriggers().isEmpty()) {
            // clear emails if triggers are empty
            scheduledEvent.setNotificationEmailRecipients(List.of());
        } else {
            scheduledEvent.setNotificationEmailRecipients(scheduledEventCommand.getNotificationEmailRecipients());
        }
        scheduledEvent.setLatestVersion(scheduledEventCommand.isLatestVersion());
        scheduledEvent.setMisfirePolicy(scheduledEventCommand.getMisfirePolicy());
        scheduledEvent.setEnvironmentId(scheduledEventCommand.getEnvironmentId());
    }

    /**
     * Chooses the stored upload parameters for an update: it keeps the existing ones when the
     * command has none, and otherwise branches on admin status.
     */
    private BulkLoadParametersRepresentation updateUploadTemplateParameters(
            UploadTemplate uploadTemplateToUpdate,
            UploadTemplateCommand uploadTemplateCommand
    ) {

        BulkLoadParametersRepresentation commandParams = uploadTemplateCommand.getTemplate();
        BulkLoadParametersRepresentation templateParams = uploadTemplateToUpdate.getTemplate();
        // A command without parameters leaves the stored template unchanged for every user.
        if (commandParams == null) {
            return templateParams;
        }
        if (userService.isCurrentUserAdmin()) {
            // The admin path receives the command's inclusion flag directly.
            return updateUploadTemplateParametersAsAdmin(commandParams, templateParams,
                    uploadTemplateCommand.isIncludeSensitiveData());
        }
        return updateUploadTemplateParametersAsRegularUser(commandParams, templateParams);

    }

    /**
     * Merges incoming parameters with the stored ones for an admin, restoring secure values and
     * then applying the inclusion flag.
     */
    private BulkLoadParametersRepresentation updateUploadTemplateParametersAsAdmin(
        BulkLoadParametersRepresentation commandParams,
        BulkLoadParametersRepresentation templateParams,
        boolean includeSensitiveData) {

        // With nothing stored there is nothing to restore, so the incoming parameters are returned
        // as given and the inclusion flag is not applied.
        if (templateParams == null) {
            return commandParams;
        }

        // The file system type comes from the incoming parameters, so the secure property names
        // used below are those of the newly selected file system type.
        final FileSystemType exfsType = commandParams.fileSystemProperties.type;
        final Set<String> secureProperties =
            externalFileSystemManager.fileSystemByType(exfsType).getSecureProperties();
        // Stored and incoming parameters go to the guard together with the secure property names;
        // the result then passes through the inclusion flag below.
        final BulkLoadParametersRepresentation withRestoredSensitiveData =
            BulkLoadParametersSecureDataGuard.restoringSecureData(templateParams, commandParams, secureProperties);

        return BulkLoadParametersSecureDataGuard.includingSecureData(withRestoredSensitiveData, includeSensitiveData);
    }

    /**
     * Never returns null. It takes file, table and connection-property settings from the command,
     * but keeps the file system properties stored on the template.
     */
    @Nonnull
    private static BulkLoadParametersRepresentation updateUploadTemplateParametersAsRegularUser(
            BulkLoadParametersRepresentation commandParams,
            BulkLoadParametersRepresentation templateParams
    ) {
        /* Do not let regular user to override any items within the Connection and Credential:
         * they can select only connection template only */
        ExternalFSOptionsRepresentation fsProperties = templateParams != null
                ? templateParams.fileSystemProperties
                : new ExternalFSOptionsRepresentation(commandParams.fileSystemProperties.type, Map.of());
        // Builds new parameters instead of changing either input. For example, a stored S3-type
        // entry with credentials keeps those credentials, even if the command sends different file
        // system properties.
        return new BulkLoadParametersRepresentation(commandParams.fileConfig,
                        commandParams.temporaryFile,
                        commandParams.connectionPropertyContainer,
                        commandParams.tableConfiguration,
                        fsProperties);
    }

    /**
     * Static because it needs no services: it returns the stored parameters when the command has
     * none, and otherwise rebuilds them from the command.
     */
    private static DataInsertParametersRepresentation updateDataInsertTemplateParameters(
            DataInsertTemplate dataInsertTemplate,
            DataInsertTemplateCommand dataInsertTemplateCommand
    ) {

        DataInsertParametersRepresentation commandParams = dataInsertTemplateCommand.getTemplate();
        DataInsertParametersRepresentation templateParams = dataInsertTemplate.getTemplate();
        // A null result is possible here when neither the command nor the stored template has
        // parameters.
        if (commandParams == null) {
            return templateParams;
        }
        // Only file config, table configuration and connection properties are carried over from
        // the command; nothing from the stored template is merged in.
        return new DataInsertParametersRepresentation(commandParams.fileConfig,
            commandParams.tableConfiguration,
            commandParams.getConnectionPropertyContainer());
    }

}
