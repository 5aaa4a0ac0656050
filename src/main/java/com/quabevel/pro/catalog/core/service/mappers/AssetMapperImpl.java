/*
 * Converts each concrete catalog asset model (SQL entity, upload template, data-insert template,
 * scheduled event, project manifest, project action) into its API representation by overriding the
 * per-type hooks of AssetMapper. Each method returns null for null input and otherwise creates an
 * empty representation. It copies the fields shared by all six asset kinds (parent folder, id,
 * name, entity type, owner, revision, asset type) plus the fields specific to that type.
 * Identifiers pass through entityIdToId from EntityIdMapper, which reads the UUID string, so an
 * asset with a null id or folder id throws a NullPointerException rather than mapping to null. The
 * class declares no fields of its own.
 */
package com.quabevel.pro.catalog.core.service.mappers;

import com.quabevel.pro.catalog.api.representations.DataInsertTemplateRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectActionRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectManifestRepresentation;
import com.quabevel.pro.catalog.api.representations.QueryExecutionParamRepresentation;
import com.quabevel.pro.catalog.api.representations.ScheduledEventNotificationTrigger;
import com.quabevel.pro.catalog.api.representations.ScheduledEventRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.api.representations.UploadTemplateRepresentation;
import com.quabevel.pro.catalog.core.model.DataInsertTemplate;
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
 * Registered as a singleton named bean through the Jakarta inject annotations, so services obtain
 * it by injection instead of constructing it.
 */
@Singleton
@Named
public class AssetMapperImpl extends AssetMapper {
    @Override
    protected SqlEntityRepresentation toDtoSql(SqlEntity sqlEntity) {
        // Null in, null out: a caller mapping a missing asset gets null rather than an exception,
        // and the same guard opens each method of this class.
        if (sqlEntity == null) {
            return null;
        }

        SqlEntityRepresentation sqlEntityRepresentation = new SqlEntityRepresentation();

        // The model's folderId becomes parentFolderId; because entityIdToId calls getUuid on it,
        // an asset without a folder id throws here.
        sqlEntityRepresentation.setParentFolderId(entityIdToId(sqlEntity.getFolderId()));
        sqlEntityRepresentation.setId(entityIdToId(sqlEntity.getId()));
        sqlEntityRepresentation.setName(sqlEntity.getName());
        sqlEntityRepresentation.setEntityType(sqlEntity.getEntityType());
        sqlEntityRepresentation.setOwner(sqlEntity.getOwner());
        sqlEntityRepresentation.setRevisionId(sqlEntity.getRevisionId());
        sqlEntityRepresentation.setAssetType(sqlEntity.getAssetType());
        sqlEntityRepresentation.setContent(sqlEntity.getContent());
        sqlEntityRepresentation.setPlatform(sqlEntity.getPlatform());
        // Execution statistics (last executed time and count) are copied into the SQL
        // representation, whereas the SQL command mapping in CommandMapperImpl leaves them out.
        sqlEntityRepresentation.setExecutedAt(sqlEntity.getExecutedAt());
        sqlEntityRepresentation.setExecutedCount(sqlEntity.getExecutedCount());

        return sqlEntityRepresentation;
    }

    @Override
    protected UploadTemplateRepresentation toDtoUpload(UploadTemplate uploadTemplate) {
        if (uploadTemplate == null) {
            return null;
        }

        UploadTemplateRepresentation uploadTemplateRepresentation = new UploadTemplateRepresentation();

        uploadTemplateRepresentation.setParentFolderId(entityIdToId(uploadTemplate.getFolderId()));
        uploadTemplateRepresentation.setId(entityIdToId(uploadTemplate.getId()));
        uploadTemplateRepresentation.setName(uploadTemplate.getName());
        uploadTemplateRepresentation.setEntityType(uploadTemplate.getEntityType());
        uploadTemplateRepresentation.setOwner(uploadTemplate.getOwner());
        uploadTemplateRepresentation.setRevisionId(uploadTemplate.getRevisionId());
        uploadTemplateRepresentation.setAssetType(uploadTemplate.getAssetType());
        uploadTemplateRepresentation.setPlatformId(uploadTemplate.getPlatformId());
        uploadTemplateRepresentation.setConnectionId(uploadTemplate.getConnectionId());
        // Unlike the data-insert mapping below, upload templates also carry the
        // include-sensitive-data flag, read through the boolean is-style accessor.
        uploadTemplateRepresentation.setIncludeSensitiveData(uploadTemplate.isIncludeSensitiveData());
        uploadTemplateRepresentation.setTemplate(uploadTemplate.getTemplate());

        return uploadTemplateRepresentation;
    }

    @Override
    protected DataInsertTemplateRepresentation toDtoDataInsert(DataInsertTemplate uploadTemplate) {
        if (uploadTemplate == null) {
            return null;
        }

        DataInsertTemplateRepresentation dataInsertTemplateRepresentation = new DataInsertTemplateRepresentation();

        dataInsertTemplateRepresentation.setParentFolderId(entityIdToId(uploadTemplate.getFolderId()));
        dataInsertTemplateRepresentation.setId(entityIdToId(uploadTemplate.getId()));
        dataInsertTemplateRepresentation.setName(uploadTemplate.getName());
        dataInsertTemplateRepresentation.setEntityType(uploadTemplate.getEntityType());
        dataInsertTemplateRepresentation.setOwner(uploadTemplate.getOwner());
        dataInsertTemplateRepresentation.setRevisionId(uploadTemplate.getRevisionId());
        dataInsertTemplateRepresentation.setAssetType(uploadTemplate.getAssetType());
        dataInsertTemplateRepresentation.setPlatformId(uploadTemplate.getPlatformId());
        dataInsertTemplateRepresentation.setConnectionId(uploadTemplate.getConnectionId());
        dataInsertTemplateRepresentation.setTemplate(uploadTemplate.getTemplate());

        return dataInsertTemplateRepresentation;
    }


    @Override
    protected ScheduledEventRepresentation toDtoScheduledEvent(ScheduledEvent scheduledEvent) {
        if (scheduledEvent == null) {
            return null;
        }

        ScheduledEventRepresentation scheduledEventRepresentation = new ScheduledEventRepresentation();

        scheduledEventRepresentation.setParentFolderId(entityIdToId(scheduledEvent.getFolderId()));
        // The owner username is derived from the whole event by mapOwnerUsername inherited from
        // AssetMapper, separately from the raw owner value set below.
        scheduledEventRepresentation.setOwnerUsername(mapOwnerUsername(scheduledEvent));
        scheduledEventRepresentation.setId(entityIdToId(scheduledEvent.getId()));
        scheduledEventRepresentation.setName(scheduledEvent.getName());
        scheduledEventRepresentation.setEntityType(scheduledEvent.getEntityType());
        scheduledEventRepresentation.setOwner(scheduledEvent.getOwner());
        scheduledEventRepresentation.setRevisionId(scheduledEvent.getRevisionId());
        scheduledEventRepresentation.setAssetType(scheduledEvent.getAssetType());

        // Each collection is copied into a new container that keeps the source order (ArrayList,
        // LinkedHashMap, LinkedHashSet), so adding or removing entries on the representation does
        // not change the model's collection; the copy is shallow, so parameter objects and map
        // values are still shared. When the model returns null, the setter is skipped and the
        // representation keeps its own default.
        List<QueryExecutionParamRepresentation> list = scheduledEvent.getExecutionParameters();
        if (list != null) {
            scheduledEventRepresentation.setExecutionParameters(new ArrayList<>(list));
        }

        Map<String, Object> map = scheduledEvent.getScheduleExecutionProperties();
        if (map != null) {
            // The LinkedHashMap copy preserves the source map's iteration order, so properties
            // returned as a then b stay a then b in the representation.
            scheduledEventRepresentation.setScheduleExecutionProperties(new LinkedHashMap<>(map));
        }

        Set<ScheduledEventNotificationTrigger> set = scheduledEvent.getNotificationTriggers();
        if (set != null) {
            scheduledEventRepresentation.setNotificationTriggers(new LinkedHashSet<>(set));
        }

        List<String> list1 = scheduledEvent.getNotificationEmailRecipients();
        if (list1 != null) {
            scheduledEventRepresentation.setNotificationEmailRecipients(new ArrayList<>(list1));
        }

        scheduledEventRepresentation.setPlatformId(scheduledEvent.getPlatformId());
        scheduledEventRepresentation.setConnectionId(scheduledEvent.getConnectionId());
        scheduledEventRepresentation.setExecutableEntityId(scheduledEvent.getExecutableEntityId());
        scheduledEventRepresentation.setExecutableAssetType(scheduledEvent.getExecutableAssetType());
        // Cron expression and timezone are passed through as given; no parsing or validation of
        // the schedule happens during mapping.
        scheduledEventRepresentation.setCronExpression(scheduledEvent.getCronExpression());
        scheduledEventRepresentation.setTimezone(scheduledEvent.getTimezone());
        // Enabled and latest-version flags come from is-style boolean accessors and are copied
        // unchanged.
        scheduledEventRepresentation.setEnabled(scheduledEvent.isEnabled());
        scheduledEventRepresentation.setParseParametersPreference(scheduledEvent.getParseParametersPreference());
        scheduledEventRepresentation.setLatestVersion(scheduledEvent.isLatestVersion());
        scheduledEventRepresentation.setMisfirePolicy(scheduledEvent.getMisfirePolicy());
        scheduledEventRepresentation.setEnvironmentId(scheduledEvent.getEnvironmentId());

        return scheduledEventRepresentation;
    }

    @Override
    protected ProjectManifestRepresentation toDtoProjectManifest(ProjectManifest projectManifest) {
        if (projectManifest == null) {
            return null;
        }

        ProjectManifestRepresentation projectManifestRepresentation = new ProjectManifestRepresentation();

        // Project manifests carry only the common fields plus their content.
        projectManifestRepresentation.setParentFolderId(entityIdToId(projectManifest.getFolderId()));
        projectManifestRepresentation.setId(entityIdToId(projectManifest.getId()));
        projectManifestRepresentation.setName(projectManifest.getName());
        projectManifestRepresentation.setEntityType(projectManifest.getEntityType());
        projectManifestRepresentation.setOwner(projectManifest.getOwner());
        projectManifestRepresentation.setRevisionId(projectManifest.getRevisionId());
        projectManifestRepresentation.setAssetType(projectManifest.getAssetType());
        projectManifestRepresentation.setContent(projectManifest.getContent());

        return projectManifestRepresentation;
    }

    @Override
    protected ProjectActionRepresentation toDtoProjectAction(ProjectAction projectAction) {
        if (projectAction == null) {
            return null;
        }

        ProjectActionRepresentation projectActionRepresentation = new ProjectActionRepresentation();

        projectActionRepresentation.setParentFolderId(entityIdToId(projectAction.getFolderId()));
        // The model's error is renamed to errorText on the representation.
        projectActionRepresentation.setErrorText(projectAction.getError());
        projectActionRepresentation.setId(entityIdToId(projectAction.getId()));
        projectActionRepresentation.setName(projectAction.getName());
        projectActionRepresentation.setEntityType(projectAction.getEntityType());
        projectActionRepresentation.setOwner(projectAction.getOwner());
        projectActionRepresentation.setRevisionId(projectAction.getRevisionId());
        projectActionRepresentation.setAssetType(projectAction.getAssetType());
        projectActionRepresentation.setContent(projectAction.getContent());

        return projectActionRepresentation;
    }
}
