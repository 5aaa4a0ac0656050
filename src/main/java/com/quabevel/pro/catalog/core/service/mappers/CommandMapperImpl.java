/*
 * Implements the four declared command mappings of CommandMapper, for data-insert templates,
 * upload templates, scheduled events and SQL entities. Each returns null for null input, then
 * copies parent folder id, id, name and asset type, followed by the settings for that type. Entity
 * type, owner and revision id are not copied into any command. Ids go through entityIdToId, so a
 * null id or folder id throws NullPointerException.
 */
package com.quabevel.pro.catalog.core.service.mappers;

import com.quabevel.pro.catalog.api.commands.DataInsertTemplateCommand;
import com.quabevel.pro.catalog.api.commands.ScheduledEventCommand;
import com.quabevel.pro.catalog.api.commands.SqlEntityCommand;
import com.quabevel.pro.catalog.api.commands.UploadTemplateCommand;
import com.quabevel.pro.catalog.api.representations.QueryExecutionParamRepresentation;
import com.quabevel.pro.catalog.api.representations.ScheduledEventNotificationTrigger;
import com.quabevel.pro.catalog.core.model.DataInsertTemplate;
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
 * Registered as a singleton named bean; CommandMapper's default methods such as toCommand run on
 * this instance and dispatch to the overrides below.
 */
@Singleton
@Named
public class CommandMapperImpl implements CommandMapper {
    @Override
    public DataInsertTemplateCommand toDataInsertTemplate(DataInsertTemplate asset) {
        if (asset == null) {
            return null;
        }

        DataInsertTemplateCommand dataInsertTemplateCommand = new DataInsertTemplateCommand();

        dataInsertTemplateCommand.setParentFolderId(entityIdToId(asset.getFolderId()));
        // The command keeps the asset's own id as a string alongside the parent folder id.
        dataInsertTemplateCommand.setId(entityIdToId(asset.getId()));
        dataInsertTemplateCommand.setName(asset.getName());
        dataInsertTemplateCommand.setAssetType(asset.getAssetType());
        dataInsertTemplateCommand.setPlatformId(asset.getPlatformId());
        dataInsertTemplateCommand.setConnectionId(asset.getConnectionId());
        dataInsertTemplateCommand.setTemplate(asset.getTemplate());

        return dataInsertTemplateCommand;
    }

    @Override
    public UploadTemplateCommand toUploadTemplate(UploadTemplate asset) {
        if (asset == null) {
            return null;
        }

        UploadTemplateCommand uploadTemplateCommand = new UploadTemplateCommand();

        uploadTemplateCommand.setParentFolderId(entityIdToId(asset.getFolderId()));
        uploadTemplateCommand.setId(entityIdToId(asset.getId()));
        uploadTemplateCommand.setName(asset.getName());
        uploadTemplateCommand.setAssetType(asset.getAssetType());
        uploadTemplateCommand.setPlatformId(asset.getPlatformId());
        uploadTemplateCommand.setConnectionId(asset.getConnectionId());
        // Upload template commands also carry the include-sensitive-data flag, which the
        // data-insert command above lacks.
        uploadTemplateCommand.setIncludeSensitiveData(asset.isIncludeSensitiveData());
        uploadTemplateCommand.setTemplate(asset.getTemplate());

        return uploadTemplateCommand;
    }

    @Override
    public ScheduledEventCommand toScheduledEventCommand(ScheduledEvent asset) {
        if (asset == null) {
            return null;
        }

        ScheduledEventCommand scheduledEventCommand = new ScheduledEventCommand();

        scheduledEventCommand.setParentFolderId(entityIdToId(asset.getFolderId()));
        scheduledEventCommand.setId(entityIdToId(asset.getId()));
        scheduledEventCommand.setName(asset.getName());
        scheduledEventCommand.setAssetType(asset.getAssetType());

        // Collections are copied into new ArrayList, LinkedHashMap and LinkedHashSet instances
        // that keep the source order. The copies are shallow, so elements are shared with the
        // model. A null collection skips its setter and leaves the command's default in place.
        List<QueryExecutionParamRepresentation> list = asset.getExecutionParameters();
        if (list != null) {
            scheduledEventCommand.setExecutionParameters(new ArrayList<>(list));
        }

        Map<String, Object> map = asset.getScheduleExecutionProperties();
        if (map != null) {
            scheduledEventCommand.setScheduleExecutionProperties(new LinkedHashMap<>(map));
        }

        Set<ScheduledEventNotificationTrigger> set = asset.getNotificationTriggers();
        if (set != null) {
            scheduledEventCommand.setNotificationTriggers(new LinkedHashSet<>(set));
        }

        List<String> list1 = asset.getNotificationEmailRecipients();
        if (list1 != null) {
            scheduledEventCommand.setNotificationEmailRecipients(new ArrayList<>(list1));
        }

        // Platform, connection and environment ids are copied as they are, without passing through
        // entityIdToId like the folder and asset ids above.
        scheduledEventCommand.setPlatformId(asset.getPlatformId());
        scheduledEventCommand.setConnectionId(asset.getConnectionId());
        scheduledEventCommand.setEnvironmentId(asset.getEnvironmentId());
        scheduledEventCommand.setExecutableEntityId(asset.getExecutableEntityId());
        scheduledEventCommand.setExecutableAssetType(asset.getExecutableAssetType());
        // Cron expression, timezone and misfire policy are passed through unchanged; the mapping
        // does no validation of the schedule.
        scheduledEventCommand.setCronExpression(asset.getCronExpression());
        scheduledEventCommand.setTimezone(asset.getTimezone());
        scheduledEventCommand.setParseParametersPreference(asset.getParseParametersPreference());
        scheduledEventCommand.setLatestVersion(asset.isLatestVersion());
        scheduledEventCommand.setMisfirePolicy(asset.getMisfirePolicy());
        scheduledEventCommand.setEnabled(asset.isEnabled());

        return scheduledEventCommand;
    }

    @Override
    public SqlEntityCommand toSqlCommand(SqlEntity sqlEntity) {
        if (sqlEntity == null) {
            return null;
        }

        SqlEntityCommand sqlEntityCommand = new SqlEntityCommand();

        sqlEntityCommand.setParentFolderId(entityIdToId(sqlEntity.getFolderId()));
        sqlEntityCommand.setId(entityIdToId(sqlEntity.getId()));
        sqlEntityCommand.setName(sqlEntity.getName());
        sqlEntityCommand.setAssetType(sqlEntity.getAssetType());
        sqlEntityCommand.setContent(sqlEntity.getContent());
        // SQL commands carry content and platform only; the execution time and count present on
        // the SqlEntity are not copied.
        sqlEntityCommand.setPlatform(sqlEntity.getPlatform());

        return sqlEntityCommand;
    }
}
