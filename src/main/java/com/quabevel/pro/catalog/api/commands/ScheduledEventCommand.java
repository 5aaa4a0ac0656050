/*
 * Carries the data for a scheduled-event asset command: platform, connection and environment ids,
 * the entity to run, a cron expression with timezone, execution parameters and properties,
 * notification settings, a misfire policy and an enabled flag. The constructor that takes a parent
 * folder and name fixes the asset type to SCHEDULED_EVENT. It routes every collection through the
 * final setters, so each one is stored as a fresh copy and is empty rather than null. The
 * ConstructorProperties constructor assigns fields directly; a later call to any collection setter
 * replaces that value with a copy.
 */
package com.quabevel.pro.catalog.api.commands;

import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.MisfirePolicy;
import com.quabevel.pro.catalog.api.representations.QueryExecutionParamRepresentation;
import com.quabevel.pro.catalog.api.representations.ScheduledEventNotificationTrigger;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lombok adds getters, setters for the fields without a hand-written one, and an equals/hashCode
 * that includes superclass state. Collections compare by content, so a mutable and an immutable
 * collection holding the same elements count as equal.
 */
@Getter
@Setter
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class ScheduledEventCommand extends AssetCommand {

    private String platformId;
    private String connectionId;
    private String environmentId;
    private String executableEntityId;
    private String executableAssetType;
    private String cronExpression;
    private String timezone;
    private Map<String, Object> scheduleExecutionProperties;
    private String parseParametersPreference;
    private List<QueryExecutionParamRepresentation> executionParameters;
    private Set<ScheduledEventNotificationTrigger> notificationTriggers;
    private List<String> notificationEmailRecipients;
    private boolean isLatestVersion;
    private MisfirePolicy misfirePolicy;
    private boolean enabled;

    public ScheduledEventCommand(final String parentFolderId, final String name, final String platformId, final String connectionId,
                                 final String environmentId, final String executableEntityId, final String executableAssetType,
                                 final String cronExpression, final String timezone,
                                 final Map<String, Object> scheduleExecutionProperties,
                                 final String parseParametersPreference,
                                 final List<QueryExecutionParamRepresentation> executionParameters,
                                 final Set<ScheduledEventNotificationTrigger> notificationTriggers,
                                 final List<String> notificationEmailRecipients,
                                 final boolean isLatestVersion, final MisfirePolicy misfirePolicy, final boolean enabled) {
        super(parentFolderId, name, AssetType.SCHEDULED_EVENT);

        this.platformId = platformId;
        this.connectionId = connectionId;
        this.environmentId = environmentId;
        this.executableEntityId = executableEntityId;
        this.executableAssetType = executableAssetType;
        this.cronExpression = cronExpression;
        this.timezone = timezone;
        this.enabled = enabled;
        this.parseParametersPreference = parseParametersPreference;
        this.isLatestVersion = isLatestVersion;
        this.misfirePolicy = misfirePolicy;

        // Plain assignment is not used, so null arguments become empty collections and later
        // changes to the caller's collections do not reach this command; the setters are final, so
        // a subclass cannot alter them while the object is being built.
        setExecutionParameters(executionParameters);
        setScheduleExecutionProperties(scheduleExecutionProperties);
        setNotificationTriggers(notificationTriggers);
        setNotificationEmailRecipients(notificationEmailRecipients);
    }

    /**
     * All-args constructor; stores the given collections as they are, without copying.
     */
    @ConstructorProperties({"platformId", "connectionId", "environmentId", "executableEntityId", "executableAssetType",
            "cronExpression", "timezone", "scheduleExecutionProperties", "parseParametersPreference",
            "executionParameters", "notificationTriggers", "notificationEmailRecipients", "isLatestVersion",
            "misfirePolicy", "enabled"})
    public ScheduledEventCommand(final String platformId, final String connectionId, final String environmentId,
                                 final String executableEntityId, final String executableAssetType,
                                 final String cronExpression, final String timezone,
                                 final Map<String, Object> scheduleExecutionProperties,
                                 final String parseParametersPreference,
                                 final List<QueryExecutionParamRepresentation> executionParameters,
                                 final Set<ScheduledEventNotificationTrigger> notificationTriggers,
                                 final List<String> notificationEmailRecipients,
                                 final boolean isLatestVersion, final MisfirePolicy misfirePolicy, final boolean enabled) {
        this.platformId = platformId;
        this.connectionId = connectionId;
        this.environmentId = environmentId;
        this.executableEntityId = executableEntityId;
        this.executableAssetType = executableAssetType;
        this.cronExpression = cronExpression;
        this.timezone = timezone;
        this.scheduleExecutionProperties = scheduleExecutionProperties;
        this.parseParametersPreference = parseParametersPreference;
        this.executionParameters = executionParameters;
        this.notificationTriggers = notificationTriggers;
        this.notificationEmailRecipients = notificationEmailRecipients;
        this.isLatestVersion = isLatestVersion;
        this.misfirePolicy = misfirePolicy;
        this.enabled = enabled;
    }

    /**
     * Sets execution parameters
     *
     * @param parameters the parameters
     */
    public final void setExecutionParameters(final List<QueryExecutionParamRepresentation> parameters) {
        // The stored list stays mutable but separate from the argument, e.g. passing two
        // parameters and then clearing the caller's list still leaves both parameters here.
        executionParameters = parameters == null ? new ArrayList<>() : new ArrayList<>(parameters);
    }

    /**
     * Sets schedule execution properties
     *
     * @param scheduleExecutionProperties the scheduleExecutionProperties
     */
    public final void setScheduleExecutionProperties(final Map<String, Object> scheduleExecutionProperties) {
        // The LinkedHashMap copy keeps the caller's iteration order and stays mutable.
        this.scheduleExecutionProperties = scheduleExecutionProperties == null
                                           ? new LinkedHashMap<>()
                                           : new LinkedHashMap<>(scheduleExecutionProperties);
    }

    /**
     * Sets notification triggers
     *
     * @param notificationTriggers the notificationTriggers
     */
    public final void setNotificationTriggers(Set<ScheduledEventNotificationTrigger> notificationTriggers) {
        // Set.copyOf returns an unmodifiable set and throws NullPointerException on a null
        // element, so triggers cannot be added through the getter; the given iteration order is
        // not kept.
        this.notificationTriggers = notificationTriggers == null ? Set.of() : Set.copyOf(notificationTriggers);
    }

    /**
     * Sets notify to emails
     *
     * @param notificationEmailRecipients the notificationEmailRecipients
     */
    public final void setNotificationEmailRecipients(List<String> notificationEmailRecipients) {
        // List.copyOf keeps order and duplicates, e.g. two identical addresses stay as two
        // entries, but the result is unmodifiable and a null entry causes a NullPointerException.
        this.notificationEmailRecipients = notificationEmailRecipients == null ? List.of() : List.copyOf(notificationEmailRecipients);
    }

}
