/*
 * Holds fixed English display strings for the keys and values shown in the Postgres database tree.
 * The routine helper reads the behavior, strictness, language, aggregate and volatility entries
 * when it builds a routine's Characteristics group. The class is only a holder of constants and
 * cannot be instantiated. Changing a string here changes what the tree shows, but it does not
 * change any constant name that code refers to.
 */
package com.quabevel.pro.platform.postgres.base.core.dbtree;

public final class PostgresPlatformLabels {

    public static final String UI_POSTGRES_VERSION = "Postgres Version";

    /**
     * These are the function characteristic keys. The routine helper puts a function's volatility
     * under UI_BEHAVIOR and its strictness flag under UI_RETURNS_NULL_ON_A_NULL_ARGUMENT. It puts
     * every routine's language under UI_LANGUAGE.
     */
    public static final String UI_BEHAVIOR = "Behavior";
    public static final String UI_RETURNS_NULL_ON_A_NULL_ARGUMENT = "Returns NULL on a NULL argument";
    public static final String UI_LANGUAGE = "Language";

    public static final String UI_REFERENCED_BY_SCHEMA = "Referenced by schema";
    public static final String UI_MATCH_TYPE = "Match type";

    public static final String UI_ACCESS_METHOD = "Access method";
    public static final String UI_TABLE_SPACE = "Tablespace";
    public static final String UI_INDEX_CHARACTERISTICS = "Index Characteristics";
    public static final String UI_STORAGE_PARAMETERS = "Storage Parameters";

    public static final String UI_WITH_NO_SCHEMA_BINDING = "With no schema binding";

    /**
     * These are the trigger-related keys and values. Two of the strings embed literal double
     * quotes, escaped in Java, so the displayed text shows the mode names inside quotes.
     */
    public static final String UI_ORIGIN = "Origin";
    public static final String UI_TRIGGER_INTERNAL = "Internal";
    public static final String UI_TRIGGER_USER_DEFINED = "User-Defined";
    public static final String UI_TRIGGER_FUNCTION = "Function";
    public static final String UI_TRIGGER_FUNCTION_ARGUMENT_NUMBER = "Function argument number";
    public static final String UI_TRIGGER_CONSTRAINT = "Constraint";
    public static final String UI_TRIGGER_REFERENCED_TABLE = "Referenced table";
    public static final String UI_TRIGGER_INDEX = "Index";
    public static final String UI_TRIGGER_PARENT_TRIGGER = "Parent trigger";
    public static final String UI_TRIGGER_NEW_TABLE = "New table reference";
    public static final String UI_TRIGGER_OLD_TABLE = "Old table reference";
    public static final String UI_TRIGGER_FUNCTION_ARGUMENTS = "Function arguments";
    public static final String UI_TRIGGER_LEVEL = "Level";
    public static final String UI_TRIGGER_TIME = "When";
    public static final String UI_TRIGGER_EVENT = "Event";
    public static final String UI_TRIGGER_FIRES = "Fires";
    public static final String UI_TRIGGER_DISABLED = "Disabled";
    public static final String UI_TRIGGER_ENABLED = "Enabled";
    public static final String UI_TRIGGER_FIRES_IN_ORIGIN_AND_LOCAL_MODES = "In \"origin\" and \"local\" modes";
    public static final String UI_TRIGGER_FIRES_IN_REPLICA_MODE = "In \"replica\" mode";
    public static final String UI_TRIGGER_FIRES_ALWAYS = "Always";

    /**
     * Unlike the other labels, these three are written in upper case, in the form of SQL keywords.
     */
    public static final String UI_INCLUDED = "INCLUDED";
    public static final String UI_NULLS_FIRST = "NULLS FIRST";
    public static final String UI_NULLS_LAST = "NULLS LAST";

    public static final String UI_FOREVER = "Forever";

    /**
     * These are the aggregate labels. The three KIND_* values are what the routine helper's toUi
     * returns for NORMAL, ORDERED_SET and HYPOTHETICAL_SET. The FUNCTION_* labels and
     * UI_AGGREGATE_OPERATOR_SORT are the display keys in the helper's AGGREGATE_REFERENCE_TO_UI
     * map.
     */
    public static final String UI_AGGREGATE_KIND = "Aggregate kind";
    public static final String UI_AGGREGATE_KIND_NORMAL = "Normal";
    public static final String UI_AGGREGATE_KIND_ORDERED_SET = "Ordered set";
    public static final String UI_AGGREGATE_KIND_HYPOTHETICAL_SET = "Hypothetical set";
    public static final String UI_AGGREGATE_DIRECT_ARG_NUMBER = "Direct argument number";
    /**
     * The routine helper shows these next to the aggregate kind, each paired with the matching
     * getter on the aggregate properties.
     */
    public static final String UI_INITIAL_STATE_VALUE = "Initial state value";
    public static final String UI_MOVING_INITIAL_STATE_VALUE = "Moving initial state value";
    public static final String UI_STATE_DATA_TYPE = "State data type";
    public static final String UI_MOVING_STATE_DATA_TYPE = "Moving state data type";
    public static final String UI_AGGREGATE_OPERATOR_SORT = "Sort operator";
    public static final String UI_PASS_EXTRA_DUMMY_ARGS_TO_FINAL_FUNCTION = "Pass extra dummy args to final function";
    public static final String UI_PASS_EXTRA_DUMMY_ARGS_TO_MOVING_FINAL_FUNCTION = "Pass extra dummy args to moving final function";
    public static final String UI_APROXIMATE_TRANSITION_STATE_SIZE = "Approximate transition state data size";
    public static final String UI_APROXIMATE_MOVING_TRANSITION_STATE_SIZE = "Approximate moving transition state data size";
    public static final String UI_AGGREGATE_FUNCTION_STATE_TRANSITION = "State transition function";
    public static final String UI_AGGREGATE_FUNCTION_PRELIMINARY = "Preliminary function";
    public static final String UI_AGGREGATE_FUNCTION_FINAL = "Final calculation function";
    public static final String UI_AGGREGATE_FUNCTION_MOVING_FINAL = "Moving final calculation function";
    public static final String UI_AGGREGATE_FUNCTION_COMBINE = "Combine function";
    public static final String UI_AGGREGATE_FUNCTION_SERIALIZATION = "Serialization function";
    public static final String UI_AGGREGATE_FUNCTION_DESERIALIZATION = "Deserialization function";
    public static final String UI_AGGREGATE_FUNCTION_FORWARD_TRANSITION = "Moving forward transition function";
    public static final String UI_AGGREGATE_FUNCTION_INVERSE_TRANSITION = "Moving inverse transition function";

    /**
     * The routine helper's toUi(PostgresPlatformVolatileType) returns these for VOLATILE,
     * IMMUTABLE and STABLE, and they appear under the Behavior key.
     */
    public static final String UI_VOLATILE = "Volatile";
    public static final String UI_IMMUTABLE = "Immutable";
    public static final String UI_STABLE = "Stable";

    /**
     * The private constructor blocks instantiation, because the class only carries constants.
     */
    private PostgresPlatformLabels() {
    }
}
