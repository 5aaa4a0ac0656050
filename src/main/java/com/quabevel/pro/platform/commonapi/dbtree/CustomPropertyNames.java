/*
 * Holds fixed English display strings, one public constant each, used to name object properties
 * and a few of their values; the class has no logic and cannot be instantiated or subclassed. Most
 * values are title-case labels, while some groups read as property values rather than names, such
 * as Cascade or Initially deferred.
 */
package com.quabevel.pro.platform.commonapi.dbtree;

/**
 * Switches off PMD's field-naming rule for the whole class, so the UI_ prefixed constants raise no
 * naming warnings.
 */
@SuppressWarnings({"PMD.FieldNamingConventions"})
public final class CustomPropertyNames {

    public static final String UI_VERSION = "Version";

    public static final String UI_DETAILED_VERSION = "Detailed Version";

    public static final String UI_SECURITY = "Security";

    public static final String UI_EXECUTED_AS_OWNER = "Executed as owner";

    public static final String UI_BUILTIN = "Built-in";

    public static final String UI_VARARGS = "Vararg";

    public static final String UI_NULLS_ON_NULL_ARGS = "Returns NULL on a NULL argument";

    public static final String UI_DETERMINISTIC = "Deterministic";

    public static final String UI_EXTERNAL_NAME = "External name";

    public static final String UI_CHARACTERISTICS = "Characteristics";

    public static final String UI_DEF_PRIORITY = "Def. Priority";

    public static final String UI_MAX_PRIORITY = "Max. Priority";

    public static final String UI_RESOURCE_GROUP = "Resource Group";

    public static final String UI_CREATED = "Created";

    public static final String UI_CREATED_BY = "Created by";

    public static final String UI_LAST_ALTERED = "Last altered";

    public static final String UI_LAST_ALTERED_BY = "Last altered by";

    public static final String UI_LAST_ACCESSED = "Last accessed";

    public static final String UI_OPENED = "Opened";

    public static final String UI_CLOSED = "Closed";

    public static final String UI_MODIFIED = "Modified";

    public static final String UI_OWNER = "Owner";

    public static final String UI_VALID_UNTIL = "Valid Until";

    public static final String UI_ACCOUNT_LOCKED = "Account Locked";

    public static final String UI_GRA = "GRA %";

    public static final String UI_IS_DEFAULT = "Is Default";

    public static final String UI_METADATA_ERROR = "Metadata error";

    public static final String UI_DESCRIPTION = "Description";

    public static final String UI_TYPE = "Type";

    public static final String UI_CONSTRAINT_INDEX = "Constraint index";

    public static final String UI_AUTO = "Auto";

    public static final String UI_ENABLED = "Enabled";

    public static final String UI_DISABLED = "Disabled";

    public static final String UI_PREDECESSORS = "Predecessors";

    public static final String UI_GRANTS = "Grants";

    public static final String UI_PUBLIC = "Public";

    public static final String UI_NOT_NULL = "Not null";

    public static final String UI_COLLATION = "Collation";

    public static final String UI_DEFAULT = "Default";

    public static final String UI_OPTIONS = "Options";

    public static final String UI_REFERENCED_SCHEMA = "Referenced schema";

    public static final String UI_REFERENCED_TABLE = "Referenced table";

    public static final String UI_REFERENCED_BY_TABLE = "Referenced by table";

    public static final String UI_ON_UPDATE = "On update";

    public static final String UI_ON_DELETE = "On delete";

    public static final String UI_PREDICATE = "Predicate";

    public static final String UI_VALID = "Valid";

    public static final String UI_BEFORE = "Before";

    public static final String UI_AFTER = "After";

    public static final String UI_INSTEAD_OF = "Instead of";

    // One of only two values that start in lower case, the other being UI_DEFERRABLE_NO, so it is
    // not written as a heading like the rest.
    public static final String UI_OF = "of";

    public static final String UI_DEFERRABLE = "Deferrable";

    // The value is the word false rather than a label, so anything matching on it compares against
    // that literal text.
    public static final String UI_DEFERRABLE_NO = "false";

    // Together with UI_DEFERRABLE_NO these give three deferrability states: not deferrable, and
    // the SQL standard's INITIALLY DEFERRED and INITIALLY IMMEDIATE, worded for display.
    public static final String UI_DEFERRABLE_INITIALLY_DEFERRED = "Initially deferred";

    public static final String UI_DEFERRABLE_INITIALLY_IMMEDIATE = "Initially immediate";

    // Five foreign-key action values matching the SQL referential actions NO ACTION, RESTRICT,
    // CASCADE, SET NULL and SET DEFAULT; only the last adds a word, reading Set default value.
    public static final String UI_FK_ACTION_NO_ACTION = "No action";

    public static final String UI_FK_ACTION_RESTRICT = "Restrict";

    public static final String UI_FK_ACTION_CASCADE = "Cascade";

    public static final String UI_FK_ACTION_SET_NULL = "Set null";

    public static final String UI_FK_ACTION_SET_DEFAULT = "Set default value";

    public static final String UI_DEFINITION = "Definition";

    public static final String UI_TABLESPACE = "Tablespace";

    public static final String UI_EXTERNAL = "External";

    public static final String UI_CONTAINER_DATA = "Container specific data";

    public static final String UI_CLUSTER = "Cluster";

    public static final String UI_WITH_CHECK_OPTION = "With check option";

    public static final String UI_TABLE_TYPE = "Table type";

    public static final String UI_PARENT_TABLE = "Parent table";

    public static final String UI_PARENT_TABLE_COLUMN = "Parent table column";

    public static final String UI_VIEW_TYPE = "View type";

    // Private and empty, so together with the final modifier no instance or subclass can exist and
    // only the static constants are used.
    private CustomPropertyNames() {}

}
