/*
 * Converts catalog model objects into API representations, duplicates model objects, and flattens
 * a generic EntityNode into a catalog tree node. Each toDto and copy overload handles one model
 * type and returns null for null input. On the way out, identifiers pass through entityIdToId,
 * while copy keeps the model's own id objects. The toNode path relies on three protected switch
 * helpers that translate model-side enums into the node's nested enums and reject any constant
 * they do not list. The class has no fields, so one shared instance can serve every caller.
 */
package com.quabevel.pro.catalog.core.service.mappers;

import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.DataInsertTemplateRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.api.representations.FolderRepresentation;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.api.representations.ProjectActionRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectManifestRepresentation;
import com.quabevel.pro.catalog.api.representations.QueryExecutionParamRepresentation;
import com.quabevel.pro.catalog.api.representations.ScheduledEventNotificationTrigger;
import com.quabevel.pro.catalog.api.representations.ScheduledEventRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.api.representations.UploadTemplateRepresentation;
import com.quabevel.pro.catalog.core.model.DataInsertTemplate;
import com.quabevel.pro.catalog.core.model.EntityNode;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.ProjectAction;
import com.quabevel.pro.catalog.core.model.ProjectManifest;
import com.quabevel.pro.catalog.core.model.ScheduledEvent;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.catalog.core.model.UploadTemplate;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registered as a single named bean for jakarta.inject; since it holds no instance state, sharing
 * it across threads needs no locking.
 */
@Singleton
@Named
public class EntityMapperImpl implements EntityMapper {

    @Override
    public SqlEntityRepresentation toDto(SqlEntity entity) {
        // Null in, null out, so mapping an absent entity yields null rather than an exception;
        // every overload below follows the same rule.
        if (entity == null) {
            return null;
        }

        SqlEntityRepresentation sqlEntityRepresentation = new SqlEntityRepresentation();

        // The model's folder id becomes parentFolderId, and both ids go through entityIdToId; all
        // other values are assigned exactly as the getters return them.
        sqlEntityRepresentation.setParentFolderId(entityIdToId(entity.getFolderId()));
        sqlEntityRepresentation.setId(entityIdToId(entity.getId()));
        sqlEntityRepresentation.setName(entity.getName());
        sqlEntityRepresentation.setEntityType(entity.getEntityType());
        sqlEntityRepresentation.setOwner(entity.getOwner());
        sqlEntityRepresentation.setRevisionId(entity.getRevisionId());
        sqlEntityRepresentation.setAssetType(entity.getAssetType());
        sqlEntityRepresentation.setContent(entity.getContent());
        sqlEntityRepresentation.setPlatform(entity.getPlatform());
        // Execution time and count are carried into the representation; the ProjectManifest and
        // ProjectAction mappings below map neither.
        sqlEntityRepresentation.setExecutedAt(entity.getExecutedAt());
        sqlEntityRepresentation.setExecutedCount(entity.getExecutedCount());

        return sqlEntityRepresentation;
    }

    /**
     * Same shape as the SqlEntity mapping minus platform and execution statistics: ids converted,
     * then name, type, owner, revision, asset type and content passed across.
     */
    @Override
    public ProjectManifestRepresentation toDto(ProjectManifest entity) {
        if (entity == null) {
            return null;
        }

        ProjectManifestRepresentation projectManifestRepresentation = new ProjectManifestRepresentation();

        projectManifestRepresentation.setParentFolderId(entityIdToId(entity.getFolderId()));
        projectManifestRepresentation.setId(entityIdToId(entity.getId()));
        projectManifestRepresentation.setName(entity.getName());
        projectManifestRepresentation.setEntityType(entity.getEntityType());
        projectManifestRepresentation.setOwner(entity.getOwner());
        projectManifestRepresentation.setRevisionId(entity.getRevisionId());
        projectManifestRepresentation.setAssetType(entity.getAssetType());
        projectManifestRepresentation.setContent(entity.getContent());

        return projectManifestRepresentation;
    }

    @Override
    public ProjectActionRepresentation toDto(ProjectAction entity) {
        if (entity == null) {
            return null;
        }

        ProjectActionRepresentation projectActionRepresentation = new ProjectActionRepresentation();

        projectActionRepresentation.setParentFolderId(entityIdToId(entity.getFolderId()));
        // The model's error value is exposed under the representation's errorText property, so
        // renaming either side must keep this pairing.
        projectActionRepresentation.setErrorText(entity.getError());
        projectActionRepresentation.setId(entityIdToId(entity.getId()));
        projectActionRepresentation.setName(entity.getName());
        projectActionRepresentation.setEntityType(entity.getEntityType());
        projectActionRepresentation.setOwner(entity.getOwner());
        projectActionRepresentation.setRevisionId(entity.getRevisionId());
        projectActionRepresentation.setAssetType(entity.getAssetType());
        projectActionRepresentation.setContent(entity.getContent());

        return projectActionRepresentation;
    }

    /**
     * Upload templates carry platform and connection ids, the sensitive-data flag and the template
     * body, but no content field.
     */
    @Override
    public UploadTemplateRepresentation toDto(UploadTemplate entity) {
        if (entity == null) {
            return null;
        }

        UploadTemplateRepresentation uploadTemplateRepresentation = new UploadTemplateRepresentation();

        uploadTemplateRepresentation.setParentFolderId(entityIdToId(entity.getFolderId()));
        uploadTemplateRepresentation.setId(entityIdToId(entity.getId()));
        uploadTemplateRepresentation.setName(entity.getName());
        uploadTemplateRepresentation.setEntityType(entity.getEntityType());
        uploadTemplateRepresentation.setOwner(entity.getOwner());
        uploadTemplateRepresentation.setRevisionId(entity.getRevisionId());
        uploadTemplateRepresentation.setAssetType(entity.getAssetType());
        uploadTemplateRepresentation.setPlatformId(entity.getPlatformId());
        uploadTemplateRepresentation.setConnectionId(entity.getConnectionId());
        uploadTemplateRepresentation.setIncludeSensitiveData(entity.isIncludeSensitiveData());
        uploadTemplateRepresentation.setTemplate(entity.getTemplate());

        return uploadTemplateRepresentation;
    }

    /**
     * Folder representations get only the common node fields; the folder type is not mapped here,
     * though copy(Folder) and toNode both carry it.
     */
    @Override
    public FolderRepresentation toDto(Folder entity) {
        if (entity == null) {
            return null;
        }

        FolderRepresentation folderRepresentation = new FolderRepresentation();

        folderRepresentation.setParentFolderId(entityIdToId(entity.getFolderId()));
        folderRepresentation.setId(entityIdToId(entity.getId()));
        folderRepresentation.setName(entity.getName());
        folderRepresentation.setEntityType(entity.getEntityType());
        folderRepresentation.setOwner(entity.getOwner());
        folderRepresentation.setRevisionId(entity.getRevisionId());

        return folderRepresentation;
    }

    /**
     * Same as the upload template mapping except that there is no sensitive-data flag to pass
     * across.
     */
    @Override
    public DataInsertTemplateRepresentation toDto(DataInsertTemplate entity) {
        if (entity == null) {
            return null;
        }

        DataInsertTemplateRepresentation dataInsertTemplateRepresentation = new DataInsertTemplateRepresentation();

        dataInsertTemplateRepresentation.setParentFolderId(entityIdToId(entity.getFolderId()));
        dataInsertTemplateRepresentation.setId(entityIdToId(entity.getId()));
        dataInsertTemplateRepresentation.setName(entity.getName());
        dataInsertTemplateRepresentation.setEntityType(entity.getEntityType());
        dataInsertTemplateRepresentation.setOwner(entity.getOwner());
        dataInsertTemplateRepresentation.setRevisionId(entity.getRevisionId());
        dataInsertTemplateRepresentation.setAssetType(entity.getAssetType());
        dataInsertTemplateRepresentation.setPlatformId(entity.getPlatformId());
        dataInsertTemplateRepresentation.setConnectionId(entity.getConnectionId());
        dataInsertTemplateRepresentation.setTemplate(entity.getTemplate());

        return dataInsertTemplateRepresentation;
    }

    /**
     * Common fields come first, then four collections copied into new containers, then the scalar
     * schedule settings.
     */
    @Override
    public ScheduledEventRepresentation toDto(ScheduledEvent entity) {
        if (entity == null) {
            return null;
        }

        ScheduledEventRepresentation scheduledEventRepresentation = new ScheduledEventRepresentation();

        scheduledEventRepresentation.setParentFolderId(entityIdToId(entity.getFolderId()));
        scheduledEventRepresentation.setId(entityIdToId(entity.getId()));
        scheduledEventRepresentation.setName(entity.getName());
        scheduledEventRepresentation.setEntityType(entity.getEntityType());
        scheduledEventRepresentation.setOwner(entity.getOwner());
        scheduledEventRepresentation.setRevisionId(entity.getRevisionId());
        scheduledEventRepresentation.setAssetType(entity.getAssetType());

        // Each collection is wrapped in a fresh container, so adding to or removing from the
        // representation's list leaves the model's list unchanged; the elements themselves are
        // shared, not cloned. A null collection is skipped, so the representation keeps whatever
        // value it started with.
        List<QueryExecutionParamRepresentation> list = entity.getExecutionParameters();
        if (list != null) {
            scheduledEventRepresentation.setExecutionParameters(new ArrayList<>(list));
        }

        Map<String, Object> map = entity.getScheduleExecutionProperties();
        if (map != null) {
            // LinkedHashMap keeps the source map's iteration order, so properties appear in the
            // same order as in the model.
            scheduledEventRepresentation.setScheduleExecutionProperties(new LinkedHashMap<>(map));
        }

        Set<ScheduledEventNotificationTrigger> set = entity.getNotificationTriggers();
        if (set != null) {
            // LinkedHashSet keeps the source set's iteration order, and like any Set it holds each
            // trigger once.
            scheduledEventRepresentation.setNotificationTriggers(new LinkedHashSet<>(set));
        }

        List<String> scheduledEventNotificationEmailRecipients = entity.getNotificationEmailRecipients();
        if (scheduledEventNotificationEmailRecipients != null) {
            scheduledEventRepresentation.setNotificationEmailRecipients(new ArrayList<>(scheduledEventNotificationEmailRecipients));
        }

        // The remaining schedule settings are assigned directly; the cron expression and timezone
        // are passed across as stored, with no parsing or checking here.
        scheduledEventRepresentation.setPlatformId(entity.getPlatformId());
        scheduledEventRepresentation.setConnectionId(entity.getConnectionId());
        scheduledEventRepresentation.setExecutableEntityId(entity.getExecutableEntityId());
        scheduledEventRepresentation.setExecutableAssetType(entity.getExecutableAssetType());
        scheduledEventRepresentation.setCronExpression(entity.getCronExpression());
        scheduledEventRepresentation.setTimezone(entity.getTimezone());
        scheduledEventRepresentation.setEnabled(entity.isEnabled());
        scheduledEventRepresentation.setParseParametersPreference(entity.getParseParametersPreference());
        scheduledEventRepresentation.setLatestVersion(entity.isLatestVersion());
        scheduledEventRepresentation.setMisfirePolicy(entity.getMisfirePolicy());
        scheduledEventRepresentation.setEnvironmentId(entity.getEnvironmentId());

        return scheduledEventRepresentation;
    }

    /**
     * Returns a new SqlEntity with the same field values, including the id, so the result still
     * points at the same catalog entry. Values are assigned by reference, so any mutable value is
     * shared between source and copy.
     */
    @Override
    public SqlEntity copy(SqlEntity model) {
        if (model == null) {
            return null;
        }

        SqlEntity sqlEntity = new SqlEntity();

        // The id and copiedFromId are kept as they are; a caller that needs a distinct entry must
        // assign a new id afterwards.
        sqlEntity.setId(model.getId());
        sqlEntity.setCopiedFromId(model.getCopiedFromId());
        sqlEntity.setFolderId(model.getFolderId());
        sqlEntity.setName(model.getName());
        sqlEntity.setEntityType(model.getEntityType());
        sqlEntity.setOwner(model.getOwner());
        sqlEntity.setAssetType(model.getAssetType());
        sqlEntity.setExecutedCount(model.getExecutedCount());
        sqlEntity.setContent(model.getContent());
        sqlEntity.setPlatform(model.getPlatform());
        // The revision id is not set on the copy, so it holds whatever a new SqlEntity starts
        // with; the same holds for every copy overload in this class.
        sqlEntity.setExecutedAt(model.getExecutedAt());

        return sqlEntity;
    }

    /**
     * Copies a manifest's id, copiedFromId, folder placement, name, type, owner, asset type and
     * content.
     */
    @Override
    public ProjectManifest copy(ProjectManifest model) {
        if (model == null) {
            return null;
        }

        ProjectManifest projectManifest = new ProjectManifest();

        projectManifest.setId(model.getId());
        projectManifest.setCopiedFromId(model.getCopiedFromId());
        projectManifest.setFolderId(model.getFolderId());
        projectManifest.setName(model.getName());
        projectManifest.setEntityType(model.getEntityType());
        projectManifest.setOwner(model.getOwner());
        projectManifest.setAssetType(model.getAssetType());
        projectManifest.setContent(model.getContent());

        return projectManifest;
    }

    @Override
    public ProjectAction copy(ProjectAction model) {
        if (model == null) {
            return null;
        }

        ProjectAction projectAction = new ProjectAction();

        projectAction.setId(model.getId());
        projectAction.setCopiedFromId(model.getCopiedFromId());
        projectAction.setFolderId(model.getFolderId());
        projectAction.setName(model.getName());
        projectAction.setEntityType(model.getEntityType());
        projectAction.setOwner(model.getOwner());
        projectAction.setAssetType(model.getAssetType());
        projectAction.setContent(model.getContent());
        // The error value is copied as well, so a duplicated action carries the same error as its
        // source.
        projectAction.setError(model.getError());

        return projectAction;
    }

    /**
     * Copies every field the upload template toDto maps except the revision id, and adds
     * copiedFromId.
     */
    @Override
    public UploadTemplate copy(UploadTemplate model) {
        if (model == null) {
            return null;
        }

        UploadTemplate uploadTemplate = new UploadTemplate();

        uploadTemplate.setId(model.getId());
        uploadTemplate.setCopiedFromId(model.getCopiedFromId());
        uploadTemplate.setFolderId(model.getFolderId());
        uploadTemplate.setName(model.getName());
        uploadTemplate.setEntityType(model.getEntityType());
        uploadTemplate.setOwner(model.getOwner());
        uploadTemplate.setAssetType(model.getAssetType());
        uploadTemplate.setPlatformId(model.getPlatformId());
        uploadTemplate.setConnectionId(model.getConnectionId());
        uploadTemplate.setIncludeSensitiveData(model.isIncludeSensitiveData());
        uploadTemplate.setTemplate(model.getTemplate());

        return uploadTemplate;
    }

    /**
     * Folder copies keep the folder type, which the folder toDto does not map, but set no asset
     * type, leaving it as a new Folder starts.
     */
    @Override
    public Folder copy(Folder model) {
        if (model == null) {
            return null;
        }

        Folder folder = new Folder();

        folder.setId(model.getId());
        folder.setCopiedFromId(model.getCopiedFromId());
        folder.setFolderId(model.getFolderId());
        folder.setName(model.getName());
        folder.setEntityType(model.getEntityType());
        folder.setOwner(model.getOwner());
        folder.setFolderType(model.getFolderType());

        return folder;
    }

    /**
     * Same field set as the upload template copy minus the sensitive-data flag.
     */
    @Override
    public DataInsertTemplate copy(DataInsertTemplate model) {
        if (model == null) {
            return null;
        }

        DataInsertTemplate dataInsertTemplate = new DataInsertTemplate();

        dataInsertTemplate.setId(model.getId());
        dataInsertTemplate.setCopiedFromId(model.getCopiedFromId());
        dataInsertTemplate.setFolderId(model.getFolderId());
        dataInsertTemplate.setName(model.getName());
        dataInsertTemplate.setEntityType(model.getEntityType());
        dataInsertTemplate.setOwner(model.getOwner());
        dataInsertTemplate.setAssetType(model.getAssetType());
        dataInsertTemplate.setPlatformId(model.getPlatformId());
        dataInsertTemplate.setConnectionId(model.getConnectionId());
        dataInsertTemplate.setTemplate(model.getTemplate());

        return dataInsertTemplate;
    }

    /**
     * Follows the ScheduledEvent toDto mapping: scalar fields are assigned directly, the four
     * collections are rebuilt in new containers, and null collections are left unset.
     */
    @Override
    public ScheduledEvent copy(ScheduledEvent model) {
        if (model == null) {
            return null;
        }

        ScheduledEvent scheduledEvent = new ScheduledEvent();

        scheduledEvent.setId(model.getId());
        scheduledEvent.setCopiedFromId(model.getCopiedFromId());
        scheduledEvent.setFolderId(model.getFolderId());
        scheduledEvent.setName(model.getName());
        scheduledEvent.setEntityType(model.getEntityType());
        scheduledEvent.setOwner(model.getOwner());
        scheduledEvent.setAssetType(model.getAssetType());

        // Fresh containers mean later edits to the copy's properties, parameters, triggers or
        // recipients leave the source untouched, though both still share the same element objects.
        Map<String, Object> map = model.getScheduleExecutionProperties();
        if (map != null) {
            scheduledEvent.setScheduleExecutionProperties(new LinkedHashMap<>(map));
        }

        List<QueryExecutionParamRepresentation> list = model.getExecutionParameters();
        if (list != null) {
            scheduledEvent.setExecutionParameters(new ArrayList<>(list));
        }

        Set<ScheduledEventNotificationTrigger> set = model.getNotificationTriggers();
        if (set != null) {
            scheduledEvent.setNotificationTriggers(new LinkedHashSet<>(set));
        }

        List<String> scheduledEventNotificationEmailRecipients = model.getNotificationEmailRecipients();
        if (scheduledEventNotificationEmailRecipients != null) {
            scheduledEvent.setNotificationEmailRecipients(new ArrayList<>(scheduledEventNotificationEmailRecipients));
        }

        scheduledEvent.setPlatformId(model.getPlatformId());
        scheduledEvent.setConnectionId(model.getConnectionId());
        scheduledEvent.setExecutableEntityId(model.getExecutableEntityId());
        scheduledEvent.setExecutableAssetType(model.getExecutableAssetType());
        scheduledEvent.setCronExpression(model.getCronExpression());
        scheduledEvent.setTimezone(model.getTimezone());
        scheduledEvent.setParseParametersPreference(model.getParseParametersPreference());
        scheduledEvent.setMisfirePolicy(model.getMisfirePolicy());
        scheduledEvent.setLatestVersion(model.isLatestVersion());
        scheduledEvent.setEnabled(model.isEnabled());
        scheduledEvent.setEnvironmentId(model.getEnvironmentId());

        return scheduledEvent;
    }

    /**
     * Flattens any EntityNode into a tree node and translates its three type fields through the
     * enum helpers below. For example, a node with entity type FOLDER, folder type USER_HOME and a
     * null asset type comes out as NodeEntityType.FOLDER, NodeFolderType.USER_HOME and a null
     * asset type.
     */
    @Override
    public CatalogNodeRepresentation toNode(EntityNode entity) {
        if (entity == null) {
            return null;
        }

        CatalogNodeRepresentation catalogNodeRepresentation = new CatalogNodeRepresentation();

        // Ids go through entityIdToId, the same conversion the toDto methods use, while the enum
        // fields use the dedicated helpers.
        catalogNodeRepresentation.setParentFolderId(entityIdToId(entity.getFolderId()));
        catalogNodeRepresentation.setId(entityIdToId(entity.getId()));
        catalogNodeRepresentation.setName(entity.getName());
        // Each of these three helpers can throw IllegalArgumentException, which aborts the whole
        // node mapping and returns no partial node.
        catalogNodeRepresentation.setEntityType(entityTypeToNodeEntityType(entity.getEntityType()));
        catalogNodeRepresentation.setAssetType(assetTypeToNodeAssetType(entity.getAssetType()));
        catalogNodeRepresentation.setFolderType(folderTypeToNodeFolderType(entity.getFolderType()));
        catalogNodeRepresentation.setOwner(entity.getOwner());
        catalogNodeRepresentation.setRevisionId(entity.getRevisionId());

        return catalogNodeRepresentation;
    }

    /**
     * Translates by matching constant: null stays null, and FOLDER and ASSET map to the node
     * constants of the same name.
     */
    protected CatalogNodeRepresentation.NodeEntityType entityTypeToNodeEntityType(EntityType entityType) {
        if (entityType == null) {
            return null;
        }

        CatalogNodeRepresentation.NodeEntityType nodeEntityType;
        switch (entityType) {
            case FOLDER:
                nodeEntityType = CatalogNodeRepresentation.NodeEntityType.FOLDER;
                break;
            case ASSET:
                nodeEntityType = CatalogNodeRepresentation.NodeEntityType.ASSET;
                break;
            // Any constant not listed above throws, so a new EntityType constant needs a matching
            // case here and in NodeEntityType.
            default:
                throw new IllegalArgumentException("Unexpected enum constant: " + entityType);
        }

        return nodeEntityType;
    }

    /**
     * Eight asset types map one-to-one onto node constants of the same name; for example,
     * AssetType.SCHEDULED_EVENT becomes NodeAssetType.SCHEDULED_EVENT, and null returns null.
     */
    protected CatalogNodeRepresentation.NodeAssetType assetTypeToNodeAssetType(AssetType assetType) {
        if (assetType == null) {
            return null;
        }

        CatalogNodeRepresentation.NodeAssetType nodeAssetType;
        switch (assetType) {
            case SQL:
                nodeAssetType = CatalogNodeRepresentation.NodeAssetType.SQL;
                break;
            case CSL:
                nodeAssetType = CatalogNodeRepresentation.NodeAssetType.CSL;
                break;
            case UPLOAD_TEMPLATE:
                nodeAssetType = CatalogNodeRepresentation.NodeAssetType.UPLOAD_TEMPLATE;
                break;
            case DATA_INSERT_TEMPLATE:
                nodeAssetType = CatalogNodeRepresentation.NodeAssetType.DATA_INSERT_TEMPLATE;
                break;
            case SCHEDULED_EVENT:
                nodeAssetType = CatalogNodeRepresentation.NodeAssetType.SCHEDULED_EVENT;
                break;
            case PROJECT_MANIFEST:
                nodeAssetType = CatalogNodeRepresentation.NodeAssetType.PROJECT_MANIFEST;
                break;
            case PROJECT_DEPENDENCY:
                nodeAssetType = CatalogNodeRepresentation.NodeAssetType.PROJECT_DEPENDENCY;
                break;
            case PROJECT_ACTION:
                nodeAssetType = CatalogNodeRepresentation.NodeAssetType.PROJECT_ACTION;
                break;
            // Reached by any AssetType constant without a case above; the exception message names
            // that constant.
            default:
                throw new IllegalArgumentException("Unexpected enum constant: " + assetType);
        }

        return nodeAssetType;
    }

    /**
     * Seven folder kinds map onto node constants of the same name; for example,
     * FolderType.PROJECT_ACTIONS becomes NodeFolderType.PROJECT_ACTIONS, and null returns null.
     */
    protected CatalogNodeRepresentation.NodeFolderType folderTypeToNodeFolderType(FolderType folderType) {
        if (folderType == null) {
            return null;
        }

        CatalogNodeRepresentation.NodeFolderType nodeFolderType;
        switch (folderType) {
            case REGULAR:
                nodeFolderType = CatalogNodeRepresentation.NodeFolderType.REGULAR;
                break;
            case USER_HOME:
                nodeFolderType = CatalogNodeRepresentation.NodeFolderType.USER_HOME;
                break;
            case SCHEDULED_EVENTS:
                nodeFolderType = CatalogNodeRepresentation.NodeFolderType.SCHEDULED_EVENTS;
                break;
            case PROJECT:
                nodeFolderType = CatalogNodeRepresentation.NodeFolderType.PROJECT;
                break;
            case PUBLISHED_PROJECT:
                nodeFolderType = CatalogNodeRepresentation.NodeFolderType.PUBLISHED_PROJECT;
                break;
            case PROJECT_DEPENDENCIES:
                nodeFolderType = CatalogNodeRepresentation.NodeFolderType.PROJECT_DEPENDENCIES;
                break;
            case PROJECT_ACTIONS:
                nodeFolderType = CatalogNodeRepresentation.NodeFolderType.PROJECT_ACTIONS;
                break;
            // A FolderType constant with no case here fails the mapping instead of producing a
            // node with a guessed folder type.
            default:
                throw new IllegalArgumentException("Unexpected enum constant: " + folderType);
        }

        return nodeFolderType;
    }
}
