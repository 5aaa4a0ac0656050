/*
 * Holds one scheduled run of another catalog entity, the one named by executableEntityId. It keeps
 * a cron expression and timezone, execution parameters and properties, notification settings, a
 * misfire policy and flags, all stored as catalog attributes on top of the shared Asset state.
 * Every constructor and updated() assign through the setters, so the null defaults and defensive
 * copies in the collection setters apply however an instance is filled. updated() builds on
 * Asset's own update and then overwrites every scheduling attribute with the values from the
 * incoming entity.
 */
package com.quabevel.pro.catalog.core.model;

import com.quabevel.pro.catalog.api.model.AttributeDataType;
import com.quabevel.pro.catalog.api.model.CatalogAttribute;
import com.quabevel.pro.catalog.api.model.CatalogEntity;
import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.api.representations.MisfirePolicy;
import com.quabevel.pro.catalog.api.representations.QueryExecutionParamRepresentation;
import com.quabevel.pro.catalog.api.representations.ScheduledEventNotificationTrigger;
import com.quabevel.pro.catalog.core.service.AssetTypeDetector;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * Registers the class as catalog entity type scheduled_event; each annotated field below is stored
 * under the given attribute name and data type, and Lombok generates the getters and a toString
 * that includes Asset's fields.
 */
@CatalogEntity(
        type = ScheduledEvent.TYPE_NAME, version = "Byf9RRAoGzkZM3AaEDPZ2XV4PfJgJRcFZBjNc+upqj4="
)
@ToString(callSuper = true)
@Getter
public class ScheduledEvent extends Asset {
    public static final String TYPE_NAME = "scheduled_event";
    @CatalogAttribute(name = "platform_id", type = AttributeDataType.STRING)
    private String platformId;
    @CatalogAttribute(name = "connection_id", type = AttributeDataType.STRING)
    private String connectionId;
    /**
     * Unlike the other identifiers here, this one is declared as a REFERENCE attribute rather than
     * a plain STRING.
     */
    @CatalogAttribute(name = "executable_entity_id", type = AttributeDataType.REFERENCE)
    private String executableEntityId;
    @CatalogAttribute(name = "executable_asset_type", type = AttributeDataType.STRING)
    private String executableAssetType;
    @CatalogAttribute(name = "cron_expression", type = AttributeDataType.STRING)
    private String cronExpression;
    @CatalogAttribute(name = "timezone", type = AttributeDataType.STRING)
    private String timezone;
    /**
     * Always reassigned as a fresh LinkedHashMap by its setter, so it stays mutable and keeps the
     * caller's key order.
     */
    @CatalogAttribute(name = "schedule_execution_properties", type = AttributeDataType.OBJECT)
    private Map<String, Object> scheduleExecutionProperties;
    /**
     * Set as an unmodifiable copy when a list is given, or as an empty mutable ArrayList when null
     * is given.
     */
    @CatalogAttribute(name = "execution_parameter_list", type = AttributeDataType.OBJECT)
    private List<QueryExecutionParamRepresentation> executionParameters;
    @CatalogAttribute(name = "parse_parameters_preference", type = AttributeDataType.STRING)
    private String parseParametersPreference;
    /**
     * Immutable set: Set.copyOf drops duplicate triggers and throws NullPointerException on a null
     * element.
     */
    @CatalogAttribute(name = "notification_triggers", type = AttributeDataType.OBJECT)
    private Set<ScheduledEventNotificationTrigger> notificationTriggers;
    @CatalogAttribute(name = "notification_email_recipients", type = AttributeDataType.OBJECT)
    private List<String> notificationEmailRecipients;
    @CatalogAttribute(name = "misfire_policy", type = AttributeDataType.STRING)
    private MisfirePolicy misfirePolicy;
    /**
     * Lombok derives the getter isLatestVersion() from this field name; the matching setter is
     * setLatestVersion.
     */
    @CatalogAttribute(name = "is_latest_version", type = AttributeDataType.BOOLEAN)
    private boolean isLatestVersion;
    @CatalogAttribute(name = "enabled", type = AttributeDataType.BOOLEAN)
    private boolean enabled;
    @CatalogAttribute(name = "environment_id", type = AttributeDataType.STRING)
    private String environmentId;

    /**
     * The asset type handed to Asset is always SCHEDULED_EVENT, whatever the caller intends. Every
     * field goes through its setter, so null collections become empty and non-null ones are copied
     * rather than shared with the caller.
     */
    public ScheduledEvent(final EntityId id, final EntityId folderId, final String name,
                          final EntityType entityType, final String owner, final String platformId,
                          final String connectionId, final String executableEntityId,
                          final String executableAssetType, final String cronExpression, final String timezone,
                          final Map<String, Object> scheduleExecutionProperties,
                          final String parseParametersPreference,
                          final List<QueryExecutionParamRepresentation> executionParameters,
                          final Set<ScheduledEventNotificationTrigger> notificationTriggers,
                          final List<String> notificationEmailRecipients, final boolean isLatestVersion,
                          final MisfirePolicy misfirePolicy, final boolean enabled, final String environmentId, final long revisionId) {
        super(id, folderId, name, entityType, owner, AssetType.SCHEDULED_EVENT, revisionId);
        setPlatformId(platformId);
        setConnectionId(connectionId);
        setExecutableEntityId(executableEntityId);
        setExecutableAssetType(executableAssetType);
        setCronExpression(cronExpression);
        setTimezone(timezone);
        setEnabled(enabled);
        setScheduleExecutionProperties(scheduleExecutionProperties);
        setParseParametersPreference(parseParametersPreference);
        setExecutionParameters(executionParameters);
        setNotificationTriggers(notificationTriggers);
        setNotificationEmailRecipients(notificationEmailRecipients);
        setLatestVersion(isLatestVersion);
        setMisfirePolicy(misfirePolicy);
        setEnvironmentId(environmentId);
    }

    /**
     * Backs the Lombok builder and delegates to the full constructor with revisionId 0, so
     * anything built through builder() starts at revision 0.
     */
    @Builder(builderClassName = "ScheduledEventBuilder")
    public ScheduledEvent(final EntityId id, final EntityId folderId, final String name,
                          final EntityType entityType, final String owner, final String platformId,
                          final String connectionId, final String executableEntityId,
                          final String executableAssetType, final String cronExpression, final String timezone,
                          final Map<String, Object> scheduleExecutionProperties,
                          final String parseParametersPreference,
                          final List<QueryExecutionParamRepresentation> executionParameters,
                          final Set<ScheduledEventNotificationTrigger> notificationTriggers,
                          final List<String> notificationEmailRecipients, final boolean isLatestVersion,
                          final MisfirePolicy misfirePolicy, final boolean enabled, final String environmentId) {
        this(
                id,
                folderId,
                name,
                entityType,
                owner,
                platformId,
                connectionId,
                executableEntityId,
                executableAssetType,
                cronExpression,
                timezone,
                scheduleExecutionProperties,
                parseParametersPreference,
                executionParameters,
                notificationTriggers,
                notificationEmailRecipients,
                isLatestVersion,
                misfirePolicy,
                enabled,
                environmentId,
                0L);
    }

    /**
     * Leaves scheduleExecutionProperties and executionParameters null until their setters run;
     * only the notification triggers and recipients get empty defaults here.
     */
    public ScheduledEvent() {
        super(EntityType.ASSET);
        setNotificationTriggers(Set.of());
        setNotificationEmailRecipients(List.of());
    }

    /**
     * Copies the map, so later changes to the caller's map do not reach this entity; for example,
     * passing null stores an empty map.
     */
    public final void setScheduleExecutionProperties(final Map<String, Object> scheduleExecutionProperties) {
        this.scheduleExecutionProperties = scheduleExecutionProperties == null ? new LinkedHashMap<>() : new LinkedHashMap<>(scheduleExecutionProperties);
    }

    /**
     * List.copyOf throws NullPointerException if any parameter in the list is null.
     */
    public final void setExecutionParameters(final List<QueryExecutionParamRepresentation> executionParameters) {
        this.executionParameters = executionParameters == null ? new ArrayList<>() : List.copyOf(executionParameters);
    }

    /**
     * Final, like the other collection setters, so a subclass cannot override a method the
     * constructors call.
     */
    public final void setNotificationTriggers(Set<ScheduledEventNotificationTrigger> notificationTriggers) {
        this.notificationTriggers = notificationTriggers == null ? Set.of() : Set.copyOf(notificationTriggers);
    }

    /**
     * A null list becomes List.of(); otherwise an unmodifiable copy is stored, which rejects null
     * addresses.
     */
    public final void setNotificationEmailRecipients(List<String> notificationEmailRecipients) {
        this.notificationEmailRecipients = notificationEmailRecipients == null ? List.of() : List.copyOf(notificationEmailRecipients);
    }

    /**
     * Returns empty whenever Asset's update returns empty, and in that case none of the fields
     * below are touched. Otherwise the instance produced by Asset is cast and given every
     * scheduling attribute of that.
     */
    @Override
    public Optional<Entity> updated(Entity that, AssetTypeDetector assetTypeDetector) {
        return super.updated(that, assetTypeDetector)
                .map(ScheduledEvent.class::cast)
                .map(thiz -> {
                    // Requires that to be a ScheduledEvent; any other Entity raises
                    // ClassCastException here.
                    ScheduledEvent otherScheduledEvent = (ScheduledEvent) that;
                    
                    thiz.setPlatformId(otherScheduledEvent.getPlatformId());
                    thiz.setConnectionId(otherScheduledEvent.getConnectionId());
                    thiz.setExecutableEntityId(otherScheduledEvent.getExecutableEntityId());
                    thiz.setExecutableAssetType(otherScheduledEvent.getExecutableAssetType());
                    thiz.setCronExpression(otherScheduledEvent.getCronExpression());
                    thiz.setTimezone(otherScheduledEvent.getTimezone());
                    // The setter copies the other entity's map, so the two entities never share
                    // one collection instance.
                    thiz.setScheduleExecutionProperties(otherScheduledEvent.getScheduleExecutionProperties());
                    thiz.setEnabled(otherScheduledEvent.isEnabled());
                    thiz.setExecutionParameters(otherScheduledEvent.getExecutionParameters());
                    thiz.setParseParametersPreference(otherScheduledEvent.getParseParametersPreference());
                    thiz.setNotificationTriggers(otherScheduledEvent.getNotificationTriggers());
                    thiz.setNotificationEmailRecipients(otherScheduledEvent.getNotificationEmailRecipients());
                    thiz.setLatestVersion(otherScheduledEvent.isLatestVersion());
                    setMisfirePolicy(otherScheduledEvent.getMisfirePolicy());
                    thiz.setEnvironmentId(otherScheduledEvent.getEnvironmentId());
                    
                    // Returns the same instance that Asset's update produced, now carrying the new
                    // values.
                    return thiz;
                });
    }

    /**
     * Returns the Lombok-generated builder; its build() calls the builder constructor, so the
     * revision is 0.
     */
    public static ScheduledEventBuilder builder() {
        return new ScheduledEventBuilder();
    }

    public void setPlatformId(final String platformId) {
        this.platformId = platformId;
    }

    public void setConnectionId(final String connectionId) {
        this.connectionId = connectionId;
    }

    public void setExecutableEntityId(final String executableEntityId) {
        this.executableEntityId = executableEntityId;
    }

    public void setExecutableAssetType(final String executableAssetType) {
        this.executableAssetType = executableAssetType;
    }

    public void setCronExpression(final String cronExpression) {
        this.cronExpression = cronExpression;
    }

    public void setTimezone(final String timezone) {
        this.timezone = timezone;
    }

    public void setParseParametersPreference(final String parseParametersPreference) {
        this.parseParametersPreference = parseParametersPreference;
    }

    public void setMisfirePolicy(final MisfirePolicy misfirePolicy) {
        this.misfirePolicy = misfirePolicy;
    }

    public void setLatestVersion(final boolean latestVersion) {
        isLatestVersion = latestVersion;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnvironmentId(final String environmentId) {
        this.environmentId = environmentId;
    }
}
