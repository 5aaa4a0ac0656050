/*
 * Holds string constants with human-readable labels for object properties, grouped by topic:
 * general attributes, task scheduling, shares, warehouse state, type, sizing and load, resource
 * monitors and statistics. The class cannot be instantiated, so every use reads the same static
 * text. Most names carry the UI_ prefix; the share count label is the one PROPERTY_NAME_ constant.
 */
package platforms.snowflake.model.view;

/**
 * Common names for Snowflake objects
 */
public final class SnowflakeCustomPropertyNames {

    /**
     * First group: general attributes such as contact, defaults, dates, location, credentials and
     * validity.
     */
    public static final String UI_EMAIL = "Email";
    public static final String UI_DEFAULT_ROLE = "Default Role";
    public static final String UI_DEFAULT_WAREHOUSE = "Default Warehouse";
    public static final String UI_CREATED_ON = "Created on";
    public static final String UI_UPDATED_ON = "Updated on";
    public static final String UI_RESUMED_ON = "Resumed on";
    public static final String UI_LAST_REFRESHED_ON = "Last refreshed on";
    public static final String UI_LOCKED_UNTIL_TIME = "Locked until time";
    public static final String UI_DATABASE = "Database";
    public static final String UI_TO = "To";
    public static final String UI_OWNER_ACCOUNT = "Owner Account";
    public static final String UI_SECURE = "Secure";
    public static final String UI_ANSI = "Part of the ANSI SQL standard";
    public static final String UI_OPTIONAL = "OPTIONAL";
    public static final String UI_REGION = "Region";
    public static final String UI_CLOUD = "Cloud";
    public static final String UI_LOCATION = "Location";
    public static final String UI_FILE_FORMAT_TYPE = "File format type";
    public static final String UI_NOTIFICATION_CHANNEL = "Notification channel";
    public static final String UI_URL = "URL";
    public static final String UI_HAS_CREDENTIALS = "Has credentials";
    public static final String UI_HAS_ENCRYPTION_KEY = "Has encryption key";
    public static final String UI_INVALID = "Invalid";
    public static final String UI_INVALID_REASON = "Invalid reason";

    public static final String UI_SCHEDULE = "Schedule";
    public static final String UI_STATE = "State";
    public static final String UI_CONDITION = "Condition";

    public static final String UI_SHARES = "Shares";
    /**
     * Unlike its neighbours this name has the PROPERTY_NAME_ prefix, not UI_, so searches for UI_
     * labels will miss it.
     */
    public static final String PROPERTY_NAME_SHARE_COUNT = "Share count";

    /**
     * UI_WAREHOUSE_STATE is a property label, while the three constants after it are display
     * values for that property.
     */
    public static final String UI_WAREHOUSE_STATE = "Warehouse state";
    public static final String UI_WAREHOUSE_STATE_ACTIVE_RUNNING = "Active/Runing";
    public static final String UI_WAREHOUSE_STATE_INACTIVE = "Inactive";
    public static final String UI_WAREHOUSE_STATE_RESIZING = "Resizing";

    /**
     * Same split as the state group: one label followed by its two display values.
     */
    public static final String UI_WAREHOUSE_TYPE = "Warehouse type";
    public static final String UI_WAREHOUSE_TYPE_STANDARD = "Standard";
    public static final String UI_WAREHOUSE_TYPE_SNOWPARK_OPTIMIZED = "Snowpark-Optimized";

    public static final String UI_SIZE = "Size";
    public static final String UI_WAREHOUSE_DEFAULT = "Default for the current user";
    /**
     * The label names its unit, seconds, in its own text.
     */
    public static final String UI_WAREHOUSE_AUTO_SUSPEND = "Auto suspend(sec)";
    public static final String UI_WAREHOUSE_AUTO_RESUME = "Auto resume";

    public static final String UI_OWNER_ROLE_TYPE = "Owner role type";

    public static final String UI_RESOURCE_MONITOR_ID = "Resource monitor id";
    public static final String UI_RESOURCE_CONSTRAINT = "Resource constraint";

    public static final String UI_STATISTICS = "Statistics";

    public static final String UI_RUNNING_QUERIES = "Running queries";
    public static final String UI_QUEUED_QUERIES = "Queued queries";

    /**
     * Four labels that divide a warehouse's resources by their current status.
     */
    public static final String UI_WAREHOUSE_RESOURCES_AVAILABLE = "Available resources";
    public static final String UI_WAREHOUSE_RESOURCES_PROVISIONING = "Provisioning resources";
    public static final String UI_WAREHOUSE_RESOURCES_QUIESCING = "Quiescing rsources";
    public static final String UI_WAREHOUSE_RESOURCES_OTHER = "Other resources";

    /**
     * Private constructor: the class only holds constants and has no instances.
     */
    private SnowflakeCustomPropertyNames() {
    }
}
