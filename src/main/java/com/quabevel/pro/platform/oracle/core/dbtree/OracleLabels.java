/*
 * Gathers fixed English display texts as public static final String constants. They cover captions
 * for properties of servers, containers, user accounts, sequences, constraints, partitions,
 * indexes, refresh settings, functions and execution plan steps, the values those properties can
 * take, and longer hints that explain each user account status. Nothing here computes anything or
 * holds mutable state, so there is no call order to respect; readers only read the fields. Each
 * field is initialised with a string literal, so it is a compile-time constant that the Java
 * compiler copies into every class that reads it.
 */
package com.quabevel.pro.platform.oracle.core.dbtree;

/**
 * Declared final with a private constructor, so it can be neither subclassed nor instantiated and
 * acts only as a namespace for its fields. Every field is a compile-time constant, so a changed
 * value reaches a referring class only after that class is recompiled too; a partial rebuild can
 * leave the old text in place.
 */
public final class OracleLabels {
    /**
     * The order final static means the same as static final. This text equals UI_CONSTRAINT_STATUS
     * further down, and equal literals share one interned string, so == and equals both give true
     * for the pair and any lookup keyed by the text treats them as one entry.
     */
    public final static String UI_PRODUCT = "Product";
    public final static String UI_STATUS = "Status";
    public final static String UI_SERVER_HOST = "Server host";
    public final static String UI_SERVICE_NAME = "Service name";
    public final static String UI_INSTANCE_NAME = "Instance name";
    public final static String UI_CONNECTED_CONTAINER = "Connected container";
    public final static String UI_COMPONENTS = "Components";
    public final static String UI_KIND = "Kind";
    public final static String UI_SOURCE_DB_LINK = "Source DB link";
    public final static String UI_SOURCE_PDB_NAME = "Source PDB name";
    public final static String UI_TOTAL_SIZE = "Total size";
    /**
     * Caption only; the texts it can show are the four UI_OPEN_MODE_ constants further down, which
     * share this field's name as a prefix.
     */
    public final static String UI_OPEN_MODE = "Open mode";
    public final static String UI_RECOVERY_STATUS = "Recovery status";
    public final static String UI_RESTRICTED = "Restricted";
    public final static String UI_NAME = "Name";
    public final static String UI_NAMESPACE = "Namespace";
    public final static String UI_SCHEMA = "Schema";
    public final static String UI_VALIDATION_PROCEDURE = "Validation procedure";
    public final static String UI_STARTUP_REQUIRED_ON_UPGRADE = "Startup is required on upgrade";
    public final static String UI_ANCILLARY_SCHEMAS = "Ancillary schemas";
    public final static String UI_DOMAIN = "Domain";
    public final static String UI_UNIQUE_NAME = "Unique name";
    public final static String UI_CONTAINER_DATABASE = "Container database";
    public final static String UI_CONTAINER_DOMAIN = "Container database domain";
    /**
     * Twelve component status value texts, down to UI_SERVER_COMPONENT_STATUS_UNRECOGNIZED, each
     * capitalised on its first letter only. Option_off keeps an underscore where the others are
     * single words. Invalid here equals UI_INVALID and Upgrading equals UI_UPGRADING, so equal
     * texts come from unrelated groups.
     */
    public final static String UI_SERVER_COMPONENT_STATUS_INVALID = "Invalid";
    public final static String UI_SERVER_COMPONENT_STATUS_VALID = "Valid";
    public final static String UI_SERVER_COMPONENT_STATUS_LOADING = "Loading";
    public final static String UI_SERVER_COMPONENT_STATUS_LOADED = "Loaded";
    public final static String UI_SERVER_COMPONENT_STATUS_OPTION_OFF = "Option_off";
    public final static String UI_SERVER_COMPONENT_STATUS_UPGRADING = "Upgrading";
    public final static String UI_SERVER_COMPONENT_STATUS_UPGRADED = "Upgraded";
    public final static String UI_SERVER_COMPONENT_STATUS_DOWNGRADING = "Downgrading";
    public final static String UI_SERVER_COMPONENT_STATUS_DOWNGRADED = "Downgraded";
    public final static String UI_SERVER_COMPONENT_STATUS_REMOVING = "Removing";
    public final static String UI_SERVER_COMPONENT_STATUS_REMOVED = "Removed";
    /**
     * Same text as UI_UNRECOGNIZED; either field yields the identical string, so swapping one
     * reference for the other changes nothing that is displayed.
     */
    public final static String UI_SERVER_COMPONENT_STATUS_UNRECOGNIZED = "Unrecognized";
    /**
     * From here to UI_MANDATORY_PROFILE_VIOLATION the captions name user account properties;
     * UI_ACCOUNT_STATUS is only the caption, and its possible values start at
     * UI_ACCOUNT_STATUS_OPEN below.
     */
    public final static String UI_ACCOUNT_STATUS = "Account status";
    public final static String UI_LOCK_DATE = "Lock date";
    public final static String UI_EXPIRY_DATE = "Expiry date";
    public final static String UI_DEFAULT_TABLESPACE = "Default tablespace";
    public final static String UI_TEMPORARY_TABLESPACE = "Temporary tablespace";
    public final static String UI_LOCAL_TEMP_TABLESPACE = "Local temp tablespace";
    public final static String UI_RESOURCE_PROFILE = "Resource profile";
    public final static String UI_PASSWORD_VERSIONS = "Password versions";
    public final static String UI_INITIAL_RESOURCE_CONSUMER_GROUP = "Initial resource consumer group";
    public final static String UI_EDITIONS_ENABLED = "Editions enabled";
    public final static String UI_AUTHENTICATION_TYPE = "Authentication type";
    public final static String UI_PROXY_ONLY_CONNECTION = "Proxy only connection";
    public final static String UI_COMMON = "Common";
    public final static String UI_LAST_LOGIN = "Last login";
    public final static String UI_ORACLE_MAINTAINED = "Oracle maintained";
    public final static String UI_INHERITED = "Inherited";
    public final static String UI_DEFAULT_COLLATION = "Default collation";
    public final static String UI_IMPLICIT = "Implicit";
    public final static String UI_ALL_SHARD = "Created with shard DDL enabled";
    public final static String UI_EXTERNAL_SHARD = "External shard";
    public final static String UI_PASSWORD_CHANGE_DATE = "Password change date";
    public final static String UI_MANDATORY_PROFILE_VIOLATION = "Mandatory profile violation";
    /**
     * Three authentication type values, External, Global and Password, each a single title-cased
     * word.
     */
    public final static String UI_USER_AUTHENTICATION_TYPE_EXTERNAL = "External";
    public final static String UI_USER_AUTHENTICATION_TYPE_GLOBAL = "Global";
    public final static String UI_USER_AUTHENTICATION_TYPE_PASSWORD = "Password";
    /**
     * Fifteen account status labels, from UI_ACCOUNT_STATUS_OPEN to
     * UI_ACCOUNT_STATUS_EXPIRED_AND_LOCKED_TIMED_AND_IN_ROL, each matched by a
     * UI_ACCOUNT_STATUS_HINT_ field with the same suffix. Combined states join parts with " & "
     * and lowercase every part after the first, so Expired(grace) with Locked(timed) gives
     * "Expired(grace) & locked(timed)". They are stored whole, not built from the simple labels,
     * so editing UI_ACCOUNT_STATUS_LOCKED leaves the combined texts unchanged.
     */
    public final static String UI_ACCOUNT_STATUS_OPEN = "Open";
    public final static String UI_ACCOUNT_STATUS_EXPIRED = "Expired";
    public final static String UI_ACCOUNT_STATUS_EXPIRED_GRACE = "Expired(grace)";
    public final static String UI_ACCOUNT_STATUS_LOCKED = "Locked";
    public final static String UI_ACCOUNT_STATUS_LOCKED_TIMED = "Locked(timed)";
    public final static String UI_ACCOUNT_STATUS_EXPIRED_AND_LOCKED = "Expired & locked";
    public final static String UI_ACCOUNT_STATUS_EXPIRED_GRACE_AND_LOCKED = "Expired(grace) & locked";
    public final static String UI_ACCOUNT_STATUS_EXPIRED_AND_LOCKED_TIMED = "Expired & locked(timed)";
    public final static String UI_ACCOUNT_STATUS_EXPIRED_GRACE_AND_LOCKED_TIMED = "Expired(grace) & locked(timed)";
    /**
     * The rollover labels append " & in rollover" to an existing state, so Open becomes "Open & in
     * rollover". None of the grace-period states has a rollover variant here.
     */
    public final static String UI_ACCOUNT_STATUS_OPEN_AND_IN_ROLLOVER = "Open & in rollover";
    public final static String UI_ACCOUNT_STATUS_EXPIRED_AND_IN_ROLLOVER = "Expired & in rollover";
    public final static String UI_ACCOUNT_STATUS_LOCKED_AND_IN_ROLLOVER = "Locked & in rollover";
    public final static String UI_ACCOUNT_STATUS_EXPIRED_AND_LOCKED_IN_ROLLOVER = "Expired & locked & in rollover";
    public final static String UI_ACCOUNT_STATUS_LOCKED_TIMED_AND_IN_ROLLOVER = "Locked(timed) & in rollover";
    public final static String UI_ACCOUNT_STATUS_EXPIRED_AND_LOCKED_TIMED_AND_IN_ROL = "Expired & locked(timed) & in rol";
    /**
     * The hint UI_ACCOUNT_STATUS_HINT_UNRECOGNIZED has no label field with the same suffix; this
     * general field holds the matching text, so pairing labels with hints by field suffix misses
     * this one case.
     */
    public final static String UI_UNRECOGNIZED = "Unrecognized";
    /**
     * Hints from here to the unrecognized one explain each account status in full sentences. Many
     * refer to other statuses by upper-case name instead of repeating them; the EXPIRED & LOCKED
     * hint, for example, points to the EXPIRED and LOCKED descriptions. Rewording or removing a
     * simple hint can therefore leave a combined hint pointing at text that no longer says what it
     * claims.
     */
    public final static String UI_ACCOUNT_STATUS_HINT_OPEN = "The account is open";
    public final static String UI_ACCOUNT_STATUS_HINT_EXPIRED = "The password for the account is expired, either because the PASSWORD_LIFE_TIME limit was reached or because the password was expired by the ALTER USER ... PASSWORD EXPIRE command. The user can log in with the expired password, then change the password.";
    /**
     * Names the server warning ORA-28002 and the profile limits PASSWORD_LIFE_TIME and
     * PASSWORD_GRACE_TIME verbatim inside the sentence; these are server identifiers rather than
     * display wording.
     */
    public final static String UI_ACCOUNT_STATUS_HINT_EXPIRED_GRACE = "The password for the account is expired because the PASSWORD_LIFE_TIME limit was reached, but the password change grace period (PASSWORD_GRACE_TIME) has not yet elapsed. The user can log in with the expired password, but will receive an ORA-28002 warning as a reminder that the password must soon be changed. If the PASSWORD_GRACE_TIME elapses, the user can log in with the expired password, then change the password.";
    public final static String UI_ACCOUNT_STATUS_HINT_LOCKED = "The account is locked, either by the ALTER USER ... ACCOUNT LOCK command, or because the number of consecutive failed login attempts exceeded the FAILED_LOGIN_ATTEMPTS limit and the value of PASSWORD_LOCK_TIME is UNLIMITED. The account can be unlocked by the ALTER USER ... ACCOUNT UNLOCK command.";
    public final static String UI_ACCOUNT_STATUS_HINT_LOCKED_TIMED = "The account is locked because the number of consecutive failed login attempts exceeded the FAILED_LOGIN_ATTEMPTS limit and the PASSWORD_LOCK_TIME has not yet elapsed. The account can be unlocked either by the ALTER USER ... ACCOUNT UNLOCK command or by waiting until the PASSWORD_LOCK_TIME has elapsed.";
    public final static String UI_ACCOUNT_STATUS_HINT_EXPIRED_AND_LOCKED = "The password for the account is expired, as described for the EXPIRED account status, and the account is locked as described for the LOCKED account status. The account can first be unlocked as described for the LOCKED account status, then the password can be changed as described for the EXPIRED account status.";
    public final static String UI_ACCOUNT_STATUS_HINT_EXPIRED_GRACE_AND_LOCKED = "The password for the account is expired, as described for the EXPIRED(GRACE) account status, and the account is locked as described for the LOCKED account status. The account can first be unlocked as described for the LOCKED account status, then the password can be changed as described for the EXPIRED(GRACE) account status.";
    public final static String UI_ACCOUNT_STATUS_HINT_EXPIRED_AND_LOCKED_TIMED = "The password for the account is expired, as described for the EXPIRED account status, and the account is locked as described for the LOCKED(TIMED) account status. The account can first be unlocked as described for the LOCKED(TIMED) account status, then the password can be changed as described for the EXPIRED account status.";
    public final static String UI_ACCOUNT_STATUS_HINT_EXPIRED_GRACE_AND_LOCKED_TIMED = "The password for the account is expired, as described for the EXPIRED(GRACE) account status, and the account is locked as described for the LOCKED(TIMED) account status. The account can first be unlocked as described for the LOCKED(TIMED) account status, then the password can be changed as described for the EXPIRED(GRACE) account status.";
    /**
     * This hint is the description that the LOCKED & IN ROLLOVER hint points to as OPEN & IN
     * ROLLOVER, and the next one is the description that both expired-and-locked rollover hints
     * point to, so these two carry text that later hints depend on.
     */
    public final static String UI_ACCOUNT_STATUS_HINT_OPEN_AND_IN_ROLLOVER = "The account is in the password rollover period. The user can log in with either the earlier password or the new password. However, at the time the user logs in, the server recalculates whether the account is still in its password rollover period. If the password rollover period has elapsed, then the login will succeed only if the new password was specified, and the account status will change to OPEN.";
    public final static String UI_ACCOUNT_STATUS_HINT_EXPIRED_AND_IN_ROLLOVER = "The account is in the password rollover period and the password is expired as described for the EXPIRED account status. The user can log in with either the earlier password or the new password. However, at the time the user logs in, the server recalculates whether the account is still in its password rollover period. If the password rollover period has elapsed, then the login will succeed only if the new password was specified, and the account status will change to EXPIRED. After logging in, the user will be prompted to change the password.";
    public final static String UI_ACCOUNT_STATUS_HINT_LOCKED_AND_IN_ROLLOVER = "The account is in the password rollover period and is also locked as described for the LOCKED account status. The account can be unlocked as described for the LOCKED account status, after which the user can log in as described for the OPEN & IN ROLLOVER account status.";
    public final static String UI_ACCOUNT_STATUS_HINT_EXPIRED_AND_LOCKED_IN_ROLLOVER = "The account is in the password rollover period, its password is expired as described for the EXPIRED account status, and the account is locked as described for the LOCKED account status. The account can be unlocked as described for the LOCKED account status, after which the user can log in as described for the EXPIRED & IN ROLLOVER account status.";
    /**
     * Unlike the two hints before it, this one restates the rollover login rule in full instead of
     * pointing to another status, so a change to that rule must be made here as well as in the two
     * earlier rollover hints that state it.
     */
    public final static String UI_ACCOUNT_STATUS_HINT_LOCKED_TIMED_AND_IN_ROLLOVER = "The account is in the password rollover period and is also locked as described for the LOCKED(TIMED) account status. The account can be unlocked as described for the LOCKED(TIMED) account status, after which the user can log in with either the earlier password or the new password. However, at the time the user logs in, the server recalculates whether the account is still in its password rollover period. If the password rollover period has elapsed, then the login will succeed only if the new password was specified.";
    public final static String UI_ACCOUNT_STATUS_HINT_EXPIRED_AND_LOCKED_TIMED_AND_IN_ROL = "The account is in the password rollover period, its password is expired as described for the EXPIRED account status, and the account is locked as described for the LOCKED(TIMED) account status. The account can be unlocked as described for the LOCKED(TIMED) account status, after which the user can log in as described for the EXPIRED & IN ROLLOVER account status.";
    /**
     * The text sends the reader to the log file for the exact raw value; this class writes nothing
     * to any log itself.
     */
    public final static String UI_ACCOUNT_STATUS_HINT_UNRECOGNIZED = "Unrecognized status value. Check the log file to see the exact value that was not recognized";
    public final static String UI_SERVER_STRUCTURE = "Server structure";
    /**
     * Four open mode values. Read only here is the same string as UI_READ_ONLY, while Read Write
     * capitalises its second word as well.
     */
    public final static String UI_OPEN_MODE_MIGRATE = "Migrate";
    public final static String UI_OPEN_MODE_MOUNTED = "Mounted";
    public final static String UI_OPEN_MODE_READ_ONLY = "Read only";
    public final static String UI_OPEN_MODE_READ_WRITE = "Read Write";
    /**
     * Written fully in upper case, unlike the sentence-case captions around them.
     */
    public final static String UI_WARNING = "WARNING";
    public final static String UI_ERROR = "ERROR";
    public final static String UI_INVALID = "Invalid";
    /**
     * Captions for application status and patch status, followed by seven status values from
     * Installing to Installed; Upgrading is the same string as
     * UI_SERVER_COMPONENT_STATUS_UPGRADING.
     */
    public final static String UI_APPLICATION_STATUS = "Application status";
    public final static String UI_APPLICATION_PATCH_STATUS = "Application patch status";
    public final static String UI_INSTALLING = "Installing";
    public final static String UI_NORMAL = "Normal";
    public final static String UI_PATCHING = "Patching";
    public final static String UI_UPGRADING = "Upgrading";
    public final static String UI_UNINSTALLING = "Uninstalling";
    public final static String UI_UNINSTALLED = "Uninstalled";
    public final static String UI_INSTALLED = "Installed";
    public final static String UI_CAPTURE_SERVICE = "Capture service";
    public final static String UI_CAPTURE_MODULE = "Capture module";
    public final static String UI_CAPTURE_ERROR = "Capture error";
    public final static String UI_APPLICATION_ROOT_CLONE = "Application root clone";
    public final static String UI_BEGIN_TIME = "Begin time";
    public final static String UI_END_TIME = "End time";
    public final static String UI_PATCH_MIN_VERSION = "Minimum application version";
    /**
     * Caption whose values are the three UI_SHARING_ constants further down, Data link, Metadata
     * link and Extended data Link, the last keeping a capital L.
     */
    public final static String UI_SHARING_TYPE = "Sharing type";
    public final static String UI_APPLICATION = "Application";
    /**
     * Identity captions; the generation type values are the three constants starting at
     * UI_ALWAYS_AS_IDENTITY, each spelling the whole phrase, such as By default on null as
     * identity.
     */
    public final static String UI_IDENTITY = "Identity";
    public final static String UI_GENERATION_TYPE = "Identity generation type";
    public final static String UI_IDENTITY_COLUMN = "Identity column";
    public final static String UI_ALWAYS_AS_IDENTITY = "Always as identity";
    public final static String UI_BY_DEFAULT_AS_IDENTITY = "By default as identity";
    public final static String UI_BY_DEFAULT_ON_NULL_AS_IDENTITY = "By default on null as identity";
    public final static String UI_IDENTITY_SCHEMA = "Identity schema";
    public final static String UI_SHARING_DATA_LINK = "Data link";
    public final static String UI_SHARING_METADATA_LINK = "Metadata link";
    public final static String UI_SHARING_EXTENDED_DATA_LINK = "Extended data Link";
    public final static String UI_CREATED_IN_APPLICATION = "Created in";
    public final static String UI_MODIFIED_IN_APPLICATION = "Modified in";
    /**
     * From here to UI_KEEP_VALUES_ON_REPLAY the captions name sequence properties; the class holds
     * only these captions and no numeric values for them.
     */
    public final static String UI_IDENTITY_SEQUENCE = "Identity column sequence";
    public final static String UI_MIN_VALUE = "Mininum value";
    public final static String UI_MAX_VALUE = "Maximum value";
    public final static String UI_START_WITH = "Start with";
    public final static String UI_INCREMENT_BY = "Increment by";
    public final static String UI_LAST_CACHED = "Last cached";
    public final static String UI_CYCLED = "Cycled";
    public final static String UI_ORDERED = "Ordered";
    public final static String UI_CACHE_SIZE = "Cache size";
    public final static String UI_SCALED = "Scaled";
    public final static String UI_EXTENDED_SCALING = "Extended scaling";
    public final static String UI_SHARDED = "Sharded";
    public final static String UI_SESSION_PRIVATE = "Session private";
    public final static String UI_KEEP_VALUES_ON_REPLAY = "Keep values on replay";
    /**
     * Same text as UI_STATUS, so a constraint status caption and a general status caption read
     * identically. The enabled and disabled values below equal UI_COMPRESSION_ENABLED and
     * UI_COMPRESSION_DISABLED.
     */
    public final static String UI_CONSTRAINT_STATUS = "Status";
    public final static String UI_LAST_STATUS_CHANGE = "Last status change";
    public final static String UI_CONSTRAINT_STATUS_ENABLED = "Enabled";
    public final static String UI_CONSTRAINT_STATUS_DISABLED = "Disabled";
    public final static String UI_VALIDATED = "Validated";
    public final static String UI_GENERATED_NAME = "Generated name";
    public final static String UI_RELY = "Relied on in query rewrite";
    public final static String UI_INDEX = "Index";
    public final static String UI_REFERENCED_CONSTRAINT = "Referenced constraint";
    /**
     * Partitioning captions, including defaults applied to new partitions; the partitioning type
     * values begin at UI_PARTITIONING_TYPE_UNKNOWN, six in all, with Unknown among them.
     */
    public final static String UI_PARTITIONING_TYPE = "Partitioning type";
    public final static String UI_SUBPARTITIONING_TYPE = "Subpartitioning type";
    public final static String UI_PARTITION_COUNT = "Partition count";
    public final static String UI_INTERVAL = "Interval";
    public final static String UI_AUTOLIST = "Autolist";
    public final static String UI_DEFAULT_COMPRESSION = "Default compression for new partitions";
    public final static String UI_DEFAULT_LOGGING = "Default logging for new partitions";
    public final static String UI_DEFAULT_READ_ONLY = "Default read only for new partitions";
    public final static String UI_IS_LOCAL = "Is local";
    public final static String UI_IS_PREFIXED = "Is prefixed";
    public final static String UI_DEFAULT_SUBPARTITION_COUNT = "Default subpartition count";
    public final static String UI_PARTITIONING_TYPE_UNKNOWN = "Unknown";
    public final static String UI_PARTITIONING_TYPE_RANGE = "Range";
    public final static String UI_PARTITIONING_TYPE_HASH = "Hash";
    public final static String UI_PARTITIONING_TYPE_SYSTEM = "System";
    public final static String UI_PARTITIONING_TYPE_LIST = "List";
    public final static String UI_PARTITIONING_TYPE_REFERENCE = "Reference";
    public final static String UI_HIGH_BOUND = "High bound";
    /**
     * Compression, compress-for and indexing captions come in separate table, partition,
     * subpartition, template and index forms, so a setting shown at several levels has one caption
     * per level.
     */
    public final static String UI_INDEX_PARTITION_STATUS = "Partition status";
    public final static String UI_COMPRESSION = "Compression";
    public final static String UI_TABLE_COMPRESSION = "Table compression";
    public final static String UI_TABLE_PARTITION_COMPRESSION = "Table partition compression";
    public final static String UI_TABLE_SUBPARTITION_COMPRESSION = "Table subpartition compression";
    public final static String UI_SUBPARTITION_TEMPLATE_COMPRESSION = "Subpartition template compression";
    public final static String UI_INDEX_COMPRESSION = "Index compression";
    public final static String UI_INDEXING = "Indexing";
    /**
     * Same string as UI_OPEN_MODE_READ_ONLY, so the two fields cannot be told apart by their text.
     */
    public final static String UI_READ_ONLY = "Read only";
    public final static String UI_INDEX_INDEXING = "Index indexing";
    public final static String UI_INDEXING_FULL = "Full";
    public final static String UI_INDEXING_PARTIAL = "Partial";
    public final static String UI_COMPRESS_FOR = "Compress for";
    public final static String UI_DEFAULT_COMPRESS_FOR = "Default compress for";
    public final static String UI_TABLE_COMPRESS_FOR = "Table compress for";
    public final static String UI_TABLE_PARTITION_COMPRESS_FOR = "Table partition compress for";
    public final static String UI_TABLE_SUBPARTITION_COMPRESS_FOR = "Table subpartition compress for";
    public final static String UI_NUMBER_OF_ROWS = "Number of rows";
    /**
     * Lowercase and without the UI_ prefix the other fields carry. Singular and plural come as two
     * fields, so choosing one by count, as in 1 row or 2 rows, is left to whoever reads these
     * fields.
     */
    public final static String ROWS = "rows";
    public final static String ROW = "row";
    public final static String UI_COMPOSITE = "Composite";
    public final static String UI_HIGH_VALUE = "High value";
    public final static String UI_LOGGING = "Logging";
    public final static String UI_DISTINCT_KEYS = "Distinct keys";
    public final static String UI_LAST_ANALYZED = "Last analyzed";
    public final static String UI_JOIN_INDEX = "Join index";
    public final static String UI_DROPPED = "Dropped";
    public final static String UI_VISIBLE_TO_OPTIMIZER = "Visible to optimizer";
    public final static String UI_ORPHANED_ENTRIES = "Orphaned entries";
    public final static String UI_ORDER_TYPE = "Order type";
    public final static String UI_NONE = "None";
    /**
     * Usable and Unusable are the index status values; Unusable is also the text of
     * UI_STALENESS_UNUSABLE.
     */
    public final static String UI_STATUS_USABLE = "Usable";
    public final static String UI_STATUS_UNUSABLE = "Unusable";
    public final static String UI_COMPRESSION_ENABLED = "Enabled";
    public final static String UI_COMPRESSION_ADVANCED_HIGH = "Advanced high";
    public final static String UI_COMPRESSION_ADVANCED_LOW = "Avanced low";
    public final static String UI_COMPRESSION_DISABLED = "Disabled";
    /**
     * Six compress-for values from Basic to Archive high; the query and archive ones each come in
     * a low and a high level.
     */
    public final static String UI_COMPRESS_FOR_BASIC = "Basic";
    public final static String UI_COMPRESS_FOR_ADVANCED = "Advanced";
    public final static String UI_COMPRESS_FOR_QUERY_LOW = "Query low";
    public final static String UI_COMPRESS_FOR_QUERY_HIGH = "Query high";
    public final static String UI_COMPRESS_FOR_ARCHIVE_LOW = "Archive low";
    public final static String UI_COMPRESS_FOR_ARCHIVE_HIGH = "Archive high";
    /**
     * Eleven index kind values follow. Function-based kinds put their base kind after a hyphen,
     * and reverse variants add /REV, so Normal becomes Normal/REV and Function-based normal
     * becomes Function-based normal/REV.
     */
    public final static String UI_INDEX_TYPE = "Index type";
    public final static String UI_INDEX_STATUS = "Index status";
    public final static String UI_INDEX_KIND_BITMAP = "Bitmap";
    public final static String UI_INDEX_KIND_CLUSTER = "Cluster";
    public final static String UI_INDEX_KIND_DOMAIN = "Domain";
    public final static String UI_INDEX_KIND_FUNCTION_BASED_BITMAP = "Function-based bitmap";
    public final static String UI_INDEX_KIND_FUNCTION_BASED_DOMAIN = "Function-based domain";
    public final static String UI_INDEX_KIND_FUNCTION_BASED_NORMAL = "Function-based normal";
    public final static String UI_INDEX_KIND_FUNCTION_BASED_NORMAL_REV = "Function-based normal/REV";
    public final static String UI_INDEX_KIND_IOT_TOP = "IOT - TOP";
    public final static String UI_INDEX_KIND_LOB = "LOB";
    public final static String UI_INDEX_KIND_NORMAL = "Normal";
    public final static String UI_INDEX_KIND_NORMAL_REV = "Normal/REV";
    public final static String UI_INDEX_OWNER = "Index owner";
    public final static String UI_LAST_DDL_TIME = "Last DDL time";
    public final static String UI_EDITIONABLE = "Editionable";
    public final static String UI_EDITION_NAME = "Edition name";
    public final static String UI_DUPLICATED_ON_THIS_SHARD = "Duplicated on this shard";
    public final static String UI_BACKED_UP_SINCE_LAST_MODIFICATION = "Backed up since last modification";
    public final static String UI_TABLE_LOCKING = "Table locking";
    /**
     * Caption whose values are UI_DEFINER and UI_INVOKER below; UI_DEFINER has the same text as
     * UI_CALLED_AS_DEFINER.
     */
    public final static String UI_EXECUTE_VIEW_FUNCTIONS_AS = "Execute view functions as";
    public final static String UI_HAS_SENSITIVE_COLUMNS = "Has sensitive column(s)";
    public final static String UI_TEXT = "Text";
    public final static String UI_TYPE_CLAUSE = "Type clause";
    public final static String UI_OID_CLAUSE = "OID clause";
    public final static String UI_DEFINER = "Definer";
    public final static String UI_INVOKER = "Invoker";
    public final static String UI_ACCESS_DRIVER_TYPE = "Access driver type";
    public final static String UI_DEFAULT_DIRECTORY = "Default directory";
    public final static String UI_REJECT_LIMIT = "Reject limit";
    public final static String UI_ACCESS_PARAMETERS = "Access parameters";
    /**
     * Refresh-related properties start here, each caption followed by its value texts, such as the
     * three build modes Immediate, Deferred and Prebuilt. Prebuilt also appears as UI_PREBUILT,
     * and Needs compile appears both as a compile state and as a staleness value.
     */
    public final static String UI_BUILD_MODE = "Build mode";
    public final static String UI_BUILD_MODE_IMMEDIATE = "Immediate";
    public final static String UI_BUILD_MODE_DEFERRED = "Deferred";
    public final static String UI_BUILD_MODE_PREBUILT = "Prebuilt";
    public final static String UI_COMPILE_STATE = "Compile state";
    public final static String UI_COMPILE_STATE_VALID = "Valid";
    public final static String UI_COMPILE_STATE_NEEDS_COMPILE = "Needs compile";
    public final static String UI_COMPILE_STATE_ERROR = "Error";
    public final static String UI_FAST_REFRESHABLE = "Fast refreshable";
    /**
     * The text is False, not No, so it differs from UI_AUTO_NO; the other three values name which
     * loads and DML allow a fast refresh.
     */
    public final static String UI_FAST_REFRESHABLE_NO = "False";
    public final static String UI_FAST_REFRESHABLE_DML = "DML";
    public final static String UI_FAST_REFRESHABLE_DIRLOAD_DML = "Direct loads and DML";
    public final static String UI_FAST_REFRESHABLE_DIRLOAD_LIMITEDDML = "Direct loads and limited DML";
    public final static String UI_LAST_REFRESH_TYPE = "Refresh type";
    /**
     * Complete appears under both refresh type and refresh method, and Never under both refresh
     * method and refresh mode, each as a separate field with equal text.
     */
    public final static String UI_LAST_REFRESH_TYPE_COMPLETE = "Complete";
    public final static String UI_LAST_REFRESH_TYPE_FAST = "Fast";
    public final static String UI_REFRESH_METHOD = "Refresh method";
    public final static String UI_REFRESH_METHOD_COMPLETE = "Complete";
    public final static String UI_REFRESH_METHOD_FAST_REFRESH_IF_POSSIBLE = "Fast refresh if possible";
    public final static String UI_REFRESH_METHOD_INCREMENTAL_REFRESH = "Incremental refresh";
    public final static String UI_REFRESH_METHOD_NEVER = "Never";
    public final static String UI_REFRESH_MODE = "Refresh mode";
    public final static String UI_REFRESH_MODE_ON_COMMIT = "On commit";
    public final static String UI_REFRESH_MODE_ON_DEMAND = "On demand";
    public final static String UI_REFRESH_MODE_ON_STATEMENT = "On statement";
    public final static String UI_REFRESH_MODE_NEVER = "Never";
    public final static String UI_REWRITE_CAPABILITY = "Rewrite capability";
    public final static String UI_REWRITE_CAPABILITY_RESTRICTED = "Restricted";
    public final static String UI_REWRITE_CAPABILITY_NOT_RESTRICTED = "No restrictions";
    /**
     * Seven staleness values, Fresh through Unusable, listed in alphabetical order of their texts.
     */
    public final static String UI_STALENESS = "Staleness";
    public final static String UI_STALENESS_FRESH = "Fresh";
    public final static String UI_STALENESS_IMPORT = "Import";
    public final static String UI_STALENESS_NEEDS_COMPILE = "Needs compile";
    public final static String UI_STALENESS_STALE = "Stale";
    public final static String UI_STALENESS_UNDEFINED = "Undefined";
    public final static String UI_STALENESS_UNKNOWN = "Unknown";
    public final static String UI_STALENESS_UNUSABLE = "Unusable";
    /**
     * Four values, No, Pseudo, Unverified and Yes, also in alphabetical order; no caption field
     * here carries the same prefix.
     */
    public final static String UI_AUTO_NO = "No";
    public final static String UI_AUTO_PSEUDO = "Pseudo";
    public final static String UI_AUTO_UNVERIFIED = "Unverified";
    public final static String UI_AUTO_YES = "Yes";
    public final static String UI_REWRITE_ENABLED = "Rewrite enabled";
    public final static String UI_LAST_REFRESH = "Last refresh";
    public final static String UI_LAST_REFRESH_END = "Last refresh end";
    public final static String UI_CONSIDERED_FRESH = "Considered";
    public final static String UI_STALE_SINCE = "Stale since";
    public final static String UI_PREBUILT = "Prebuilt";
    public final static String UI_CONTAINS_PLSQL_FUNCTIONS = "Contains PL/SQL functions";
    public final static String UI_CONTAINS_EXTERNAL_TABLES = "Contains external tables";
    public final static String UI_IMPORTED = "Imported";
    public final static String UI_USES_TRUSTED_CONSTRAINTS_FOR_REFRESH = "Uses trusted constraints for refresh";
    public final static String UI_USE_NO_INDEX = "Use no index";
    public final static String UI_SEGMENT_CREATED = "Segment created";
    public final static String UI_UNUSABLE_FOR_REWRITING_BEFORE_EDITION = "Unusable for rewriting before edition";
    public final static String UI_UNUSABLE_FOR_REWRITING_STARTING_WITH_EDITION = "Unusable for rewriting starting with edition";
    public final static String UI_REAL_TIME = "Real time";
    public final static String UI_CONCURRENT_REFRESH_ENABLED = "Concurrent refresh enabled";
    /**
     * Function property captions; the SQL macro, polymorphic and called-as values follow their
     * captions. Table is the text of both UI_SQL_MACRO_TYPE_TABLE and UI_POLYMORPHIC_TYPE_TABLE.
     */
    public final static String UI_TABLE_FUNCTION_RESULT_TYPE = "Result type";
    public final static String UI_TABLE_FUNCTION_RESULT_RECORD_TYPE = "Result record type";
    public final static String UI_SQL_MACRO_TYPE = "SQL macro type";
    public final static String UI_SQL_MACRO_TYPE_SCALAR = "Scalar";
    public final static String UI_SQL_MACRO_TYPE_TABLE = "Table";
    public final static String UI_POLYMORPHIC_TYPE = "Polymorphic type";
    public final static String UI_POLYMORPHIC_TYPE_TABLE = "Table";
    public final static String UI_POLYMORPHIC_TYPE_ROW = "Row";
    public final static String UI_POLYMORPHIC_TYPE_LEAF = "Leaf";
    public final static String UI_CALLED_AS = "Called as";
    public final static String UI_CALLED_AS_CURRENT_USER = "Current user";
    public final static String UI_CALLED_AS_DEFINER = "Definer";
    public final static String UI_IMPLEMENTATION_TYPE = "Implementation type";
    public final static String UI_PARALLEL_ENABLED = "Parallel enabled";
    public final static String UI_IMPLEMENTED_WITH_ODCI = "Implemented with ODCI";
    public final static String UI_RESULT_CACHED = "Result cached";
    public final static String UI_PIPELINED = "Pipelined";
    public final static String UI_DATABASE_LINK = "Database link";
    public final static String UI_TABLE_OWNER = "Table owner";
    public final static String UI_TABLE_NAME = "Table name";
    public final static String UI_HOST = "Host";
    public final static String UI_SUPER_VIEW = "Super view";
    /**
     * From here to the end the captions name the fields of a query plan step: access and filter,
     * cost figures, sizes, timing, query block, partition range, distribution, and the operation
     * and object it acts on.
     */
    public final static String UI_ACCESS = "Access";
    public final static String UI_FILTER = "Filter";
    public final static String UI_COST = "Cost";
    public final static String UI_CPU_COST = "CPU cost";
    public final static String UI_IO_COST = "IO cost";
    /**
     * Rows differs from ROWS only by its capital R, so equalsIgnoreCase treats the two as equal
     * while equals does not.
     */
    public final static String UI_ROWS = "Rows";
    public final static String UI_BYTES = "Bytes";
    public final static String UI_TEMP_SPACE_BYTES = "Temp space bytes";
    /**
     * Time(sec) carries its unit in the text and Time does not, so this class sets no unit for a
     * value shown under Time.
     */
    public final static String UI_TIME_SEC = "Time(sec)";
    public final static String UI_TIME = "Time";
    public final static String UI_QUERY_BLOCK_NAME = "Query block name";
    public final static String UI_PROJECTION = "Projection";
    public final static String UI_OTHER_TAG = "Other tag";
    public final static String UI_OTHER = "Other";
    public final static String UI_OTHER_XML = "Other(XML)";
    public final static String UI_OBJECT_INSTANCE = "Object instance";
    public final static String UI_QUERY_BLOCK = "Query block";
    public final static String UI_PARTITION_ID = "Partition ID";
    public final static String UI_PARTITION_START = "Partition start";
    public final static String UI_PARTITION_STOP = "Partition stop";
    public final static String UI_DISTRIBUTION = "Distribution";
    public final static String UI_OPERATION = "Operation";
    public final static String UI_OPTIONS = "Options";
    public final static String UI_OBJECT_NODE = "Object node";
    public final static String UI_OBJECT = "Object";
    public final static String UI_OBJECT_ALIAS = "Object alias";
    /**
     * Plain caption; unlike the status, mode and kind captions above, it has no value constants in
     * this class.
     */
    public final static String UI_OBJECT_TYPE = "Object type";
    public final static String UI_OPTIMIZER_MODE = "Optimizer mode";

    /**
     * Private and empty, so no instance can be created from outside the class; with no other
     * constructor and no code creating one, no instance ever exists.
     */
    private OracleLabels() {}
}
