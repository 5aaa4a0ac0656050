/*
 * Holds the fixed English display strings for Redshift objects in the database tree, grouped by
 * the kind of object or property they label. The class only exposes constants, so callers read the
 * fields directly and never create or configure an instance. Each group starts with the label for
 * a property name and is usually followed by the labels for that property's possible values.
 */
package com.quabevel.pro.platform.redshift.core.dbtree;

public final class RedshiftLabels {

    /**
     * Labels for user privilege flags.
     */
    public static final String UI_IS_SUPER_USER = "Is Superuser";
    public static final String UI_CAN_CREATE_DB = "Can Create DB";

    public static final String UI_DATA_SHARES = "Data Shares";

    /**
     * Labels for storage-related properties: where the data lives, its input and output formats,
     * and how it is serialized and compressed.
     */
    public static final String UI_STORAGE = "Storage";
    public static final String UI_LOCATION = "Location";
    public static final String UI_INPUT_FORMAT = "Input format";
    public static final String UI_OUTPUT_FORMAT = "Output format";
    public static final String UI_SERIALIZATION_LIBRARY = "Serialization library";
    public static final String UI_SERDE_PARAMETERS = "SERDE parameters";
    public static final String UI_COMPRESSED = "Compressed";

    /**
     * Labels describing where a shared or linked object comes from: its source database, schema,
     * region and IAM role, plus the consumer database.
     */
    public static final String UI_SOURCE_DATABASE = "Source Database";
    public static final String UI_SOURCE_SCHEMA = "Source Schema";
    public static final String UI_REGION = "Region";
    public static final String UI_IAM_ROLE = "IAM Role";
    public static final String UI_CONSUMER_DATABASE = "Consumer Database";

    public static final String UI_CREATE_DATE = "Creation Date";
    public static final String UI_PUBLICLY_ACCESSIBLE = "Publicly Accessible";

    public static final String UI_WITH_GRANT_OPTION = "WITH GRANT OPTION";

    /**
     * Labels for the parties involved in sharing, both the consumer side and the producer side.
     */
    public static final String UI_CONSUMERS = "Consumers";
    public static final String UI_ACCOUNTS = "Accounts";
    public static final String UI_CLUSTERS = "Clusters";
    public static final String UI_ACCOUNT = "Account";
    public static final String UI_PRODUCER_ACCOUNT = "Producer Account";
    public static final String UI_PRODUCER_CLUSTER = "Producer Cluster";
    public static final String UI_SHARED_ON = "Shared on";

    /**
     * Label for the distribution-style property; the four constants below are its display values.
     */
    public static final String UI_DISTRIBUTION_STYLE = "Distribution style";
    public static final String UI_DISTSTYLE_EVEN = "Even";
    public static final String UI_DISTSTYLE_KEY = "Key";
    public static final String UI_DISTSTYLE_ALL = "All";
    /**
     * UI_DISTSTYLE_AUTO and UI_SORTTYPE_AUTO both hold "Auto" but are separate constants, so
     * either can be reworded without touching the other; code that compares by text cannot tell
     * them apart.
     */
    public static final String UI_DISTSTYLE_AUTO = "Auto";

    /**
     * Label for the sort-type property, followed by its three display values.
     */
    public static final String UI_SORT_TYPE = "Sort type";
    public static final String UI_SORTTYPE_COMPOUND = "Compound";
    public static final String UI_SORTTYPE_INTERLEAVED = "Interleaved";
    public static final String UI_SORTTYPE_AUTO = "Auto";

    public static final String UI_BACKUP = "Backup";

    /**
     * Labels for the refresh-related properties; the constants from UI_STATE_REFRESHED down are
     * display values for State, and each "Can't be refreshed" text names one cause.
     */
    public static final String UI_STALE = "Stale";
    public static final String UI_STATE = "State";
    public static final String UI_AUTO_REWRITE = "Auto rewrite";
    public static final String UI_AUTO_REFRESH = "Auto refresh";
    public static final String UI_STATE_REFRESHED = "Refreshed";
    public static final String UI_STATE_INCREMENTAL = "Incremental";
    public static final String UI_STATE_CANNOT_BE_REFRESHED_DUE_TO_A_DROPPED_COLUMN =
            "Can't be refreshed due to a dropped column";
    public static final String UI_STATE_CANNOT_BE_REFRESHED_DUE_TO_A_CHANGED_COLUMN_TYPE =
            "Can't be refreshed due to a changed column type";
    public static final String UI_STATE_CANNOT_BE_REFRESHED_DUE_TO_A_RENAMED_TABLE =
            "Can't be refreshed due to a renamed table";
    public static final String UI_STATE_CANNOT_BE_REFRESHED_DUE_TO_A_RENAMED_COLUMN =
            "Can't be refreshed due to a renamed column";
    public static final String UI_STATE_CANNOT_BE_REFRESHED_DUE_TO_A_RENAMED_SCHEMA =
            "Can't be refreshed due to a renamed schema";

    public static final String UI_LAMBDA = "Lambda";

    /**
     * Labels for retry and batching settings; only the timeout label names its unit, in
     * milliseconds.
     */
    public static final String UI_RETRY_TIMEOUT_MILLISEC = "Retry timeout (milliseconds)";
    public static final String UI_RETRY_MAX_BATCH_ROWS = "Max batch rows";
    public static final String UI_RETRY_MAX_BATCH_SIZE = "Max batch size";
    public static final String UI_NONATOMIC = "Nonatomic";

    /**
     * The private constructor, together with the final class, means the class can be neither
     * instantiated nor subclassed.
     */
    private RedshiftLabels() {
    }
}
