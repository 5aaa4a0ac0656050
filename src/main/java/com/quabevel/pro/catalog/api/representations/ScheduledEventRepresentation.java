/*
 * Carries a scheduled event asset between the catalog API and its callers: the target platform,
 * connection and executable entity, a cron expression with timezone, execution parameters,
 * notification settings and a misfire policy, on top of the common asset fields kept by
 * AssetRepresentation. The full constructor fixes the entity and asset type and routes every
 * collection through its setter, so the object holds copies of the collections passed in, and null
 * triggers, recipients or parameters become empty collections. The shorter constructor delegates
 * with revision 0. Getters hand out the stored collections themselves, not copies.
 */
package com.quabevel.pro.catalog.api.representations;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Null fields are left out of the JSON; the two boolean fields are primitives and so are always
 * written, as false when never set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class ScheduledEventRepresentation extends AssetRepresentation {

    private String platformId;
    private String connectionId;
    private String executableEntityId;
    private String executableAssetType;
    private String cronExpression;
    private String timezone;
    /**
     * Kept as a LinkedHashMap copy, so the iteration order of the map given to the setter is
     * preserved when the properties are written out.
     */
    private Map<String, Object> scheduleExecutionProperties;
    private boolean enabled;
    private String ownerUsername;
    private String parseParametersPreference;
    private List<QueryExecutionParamRepresentation> executionParameters;
    /**
     * Kept as a HashSet copy, so equal triggers collapse into one and the order of the given set
     * is not preserved.
     */
    private Set<ScheduledEventNotificationTrigger> notificationTriggers;
    private List<String> notificationEmailRecipients;
    private boolean isLatestVersion;
    private MisfirePolicy misfirePolicy;

    private String environmentId;

    /**
     * Only triggers and recipients get empty defaults here; executionParameters and
     * scheduleExecutionProperties stay null until their setters run, and NON_NULL then drops them
     * from the output.
     */
    public ScheduledEventRepresentation() {
        setNotificationTriggers(Set.of());
        setNotificationEmailRecipients(List.of());
    }

    /**
     * Sets the scalar fields directly, then the four collections through their setters so each one
     * is copied and its null case is handled in one place. Passing null triggers, for example,
     * leaves Set.of() in place, which serializes as an empty array rather than being omitted.
     */
    public ScheduledEventRepresentation(
            final String id,
            final String parentFolderId,
            final String name,
            final String platformId,
            final String connectionId,
            final String executableEntityId,
            final String executableAssetType,
            final String cronExpression,
            final String timezone,
            final Map<String, Object> scheduleExecutionProperties,
            final String parseParametersPreference,
            final List<QueryExecutionParamRepresentation> executionParameters,
            final Set<ScheduledEventNotificationTrigger> notificationTriggers,
            final List<String> notificationEmailRecipients,
            final String owner,
            final String ownerUsername,
            final boolean isLatestVersion,
            final MisfirePolicy misfirePolicy,
            final boolean enabled,
            final String environmentId,
            final long revisionId) {
        // Entity type is always ASSET and asset type always SCHEDULED_EVENT here; revisionId is
        // passed to the parent unchanged.
        super(id, parentFolderId, name, EntityType.ASSET, owner, AssetType.SCHEDULED_EVENT, revisionId);
        this.platformId = platformId;
        this.connectionId = connectionId;
        this.executableEntityId = executableEntityId;
        this.executableAssetType = executableAssetType;
        this.cronExpression = cronExpression;
        this.timezone = timezone;
        this.enabled = enabled;
        this.parseParametersPreference = parseParametersPreference;
        this.ownerUsername = ownerUsername;
        this.isLatestVersion = isLatestVersion;
        this.misfirePolicy = misfirePolicy;
        this.environmentId = environmentId;

        this.setScheduleExecutionProperties(scheduleExecutionProperties);
        this.setExecutionParameters(executionParameters);
        this.setNotificationTriggers(notificationTriggers);
        this.setNotificationEmailRecipients(notificationEmailRecipients);
    }

    /**
     * Same as the full constructor, with revisionId 0 for callers that pass no revision.
     */
    public ScheduledEventRepresentation(
            final String id,
            final String parentFolderId,
            final String name,
            final String platformId,
            final String connectionId,
            final String executableEntityId,
            final String executableAssetType,
            final String cronExpression,
            final String timezone,
            final Map<String, Object> scheduleExecutionProperties,
            final String parseParametersPreference,
            final List<QueryExecutionParamRepresentation> executionParameters,
            final Set<ScheduledEventNotificationTrigger> notificationTriggers,
            final List<String> notificationEmailRecipients,
            final String owner,
            final String ownerUsername,
            final boolean isLatestVersion,
            final MisfirePolicy misfirePolicy,
            final boolean enabled,
            final String environmentId) {
        this(
                id, parentFolderId, name, platformId, connectionId, executableEntityId, executableAssetType,
                cronExpression, timezone, scheduleExecutionProperties, parseParametersPreference,
                executionParameters, notificationTriggers, notificationEmailRecipients, owner, ownerUsername,
                isLatestVersion, misfirePolicy, enabled, environmentId, 0L);
    }

    /**
     * A null list becomes an immutable empty list; any other list is copied into a new ArrayList,
     * so later changes to the caller's list do not reach this object. Adding to the list returned
     * by the getter throws UnsupportedOperationException in the empty case but succeeds on a copy.
     */
    public void setExecutionParameters(final List<QueryExecutionParamRepresentation> queryExecutionParameters) {
        this.executionParameters = queryExecutionParameters == null
                ? Collections.emptyList()
                : new ArrayList<>(queryExecutionParameters);
    }

    /**
     * The argument must be non-null, because the LinkedHashMap copy constructor throws
     * NullPointerException on null; the full constructor passes its map straight through, so the
     * same precondition holds there.
     */
    public void setScheduleExecutionProperties(final Map<String, Object> scheduleExecutionProperties) {
        this.scheduleExecutionProperties = new LinkedHashMap<>(scheduleExecutionProperties);
    }

    /**
     * Null becomes the immutable Set.of(); otherwise a HashSet copy is kept, with set semantics
     * removing any duplicates.
     */
    public void setNotificationTriggers(final Set<ScheduledEventNotificationTrigger> notificationTriggers) {
        this.notificationTriggers = notificationTriggers == null ? Set.of() : new HashSet<>(notificationTriggers);
    }

    /**
     * Null becomes the immutable List.of(); otherwise an ArrayList copy keeps both order and
     * duplicates, so two identical recipients remain two entries.
     */
    public void setNotificationEmailRecipients(final List<String> notificationEmailRecipients) {
        this.notificationEmailRecipients = notificationEmailRecipients == null
                ? List.of()
                : new ArrayList<>(notificationEmailRecipients);
    }

    public String getPlatformId() {
        return this.platformId;
    }

    public String getConnectionId() {
        return this.connectionId;
    }

    public String getExecutableEntityId() {
        return this.executableEntityId;
    }

    public String getExecutableAssetType() {
        return this.executableAssetType;
    }

    public String getCronExpression() {
        return this.cronExpression;
    }

    public String getTimezone() {
        return this.timezone;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this object.
     */
    public Map<String, Object> getScheduleExecutionProperties() {
        return this.scheduleExecutionProperties;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getOwnerUsername() {
        return this.ownerUsername;
    }

    public String getParseParametersPreference() {
        return this.parseParametersPreference;
    }

    public List<QueryExecutionParamRepresentation> getExecutionParameters() {
        return this.executionParameters;
    }

    public Set<ScheduledEventNotificationTrigger> getNotificationTriggers() {
        return this.notificationTriggers;
    }

    public List<String> getNotificationEmailRecipients() {
        return this.notificationEmailRecipients;
    }

    /**
     * Under bean naming, this getter and setLatestVersion expose the property as latestVersion,
     * not isLatestVersion.
     */
    public boolean isLatestVersion() {
        return this.isLatestVersion;
    }

    public MisfirePolicy getMisfirePolicy() {
        return this.misfirePolicy;
    }

    public String getEnvironmentId() {
        return environmentId;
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

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setOwnerUsername(final String ownerUsername) {
        this.ownerUsername = ownerUsername;
    }

    public void setParseParametersPreference(final String parseParametersPreference) {
        this.parseParametersPreference = parseParametersPreference;
    }

    public void setLatestVersion(final boolean latestVersion) {
        isLatestVersion = latestVersion;
    }

    public void setMisfirePolicy(final MisfirePolicy misfirePolicy) {
        this.misfirePolicy = misfirePolicy;
    }

    public void setEnvironmentId(final String environmentId) {
        this.environmentId = environmentId;
    }
}
