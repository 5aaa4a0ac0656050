/*
 * Holds the human-readable label strings used as property names and values in Postgres property
 * views, grouped by the kind of database object they describe: operators, operator classes,
 * indexes, functions, aggregates and volatility. All members are public static final strings. The
 * private constructor together with the final class means the labels are reached only through
 * static references.
 */
package com.quabevel.pro.postgres.base.old.model.view;

/**
 * Name constants for PostgresPlatform*Properties classes.
 */
public final class PostgresPlatformCustomPropertyNames {
    //Operator
    public static final String UI_SUPPORTS_MERGE_JOINS = "Supports merge joins";
    /**
     * Each of these is a compile-time constant String, so other classes that use it pick up a
     * changed value only after they are rebuilt.
     */
    public static final String UI_SUPPORTS_HASH_JOINS = "Supports hash joins";
    public static final String UI_SUPPORTING_OPERATOR_COMMUTATOR = "Commutator";
    public static final String UI_SUPPORTING_OPERATOR_NEGATOR = "Negator";
    public static final String UI_SUPPORTING_OPERATOR_SORT_LEFT = "Left operand sort in merge joins";
    public static final String UI_SUPPORTING_OPERATOR_SORT_RIGHT = "Right operand sort in merge joins";
    public static final String UI_SUPPORTING_OPERATOR_LESS_THAN = "Less-than in merge joins";
    public static final String UI_SUPPORTING_OPERATOR_GREATER_THAN = "Greater-than in merge joins";
    public static final String UI_OPERATOR_FUNCTION = "Operator";
    /**
     * The two selectivity estimation labels name separate rows, one for restriction estimation and
     * one for join estimation.
     */
    public static final String UI_OPERATOR_FUNCTION_RESTRICTION_SELECTIVITY_ESTIMATION = "Restriction selectivity estimation";
    public static final String UI_OPERATOR_FUNCTION_JOIN_SELECTIVITY_ESTIMATION = "Join selectivity estimation";

    //Operator Class
    public static final String UI_ACCESS_METHOD = "Access method";

    //Indexes
    public static final String UI_INCLUDED = "INCLUDED";
    /**
     * Unlike most labels here, the index labels are upper case, matching how the NULLS FIRST and
     * NULLS LAST clauses are written in SQL.
     */
    public static final String UI_NULLS_FIRST = "NULLS FIRST";
    public static final String UI_NULLS_LAST = "NULLS LAST";

    //Functions
    public static final String UI_BEHAVIOR = "Behavior";
    /**
     * Changing one of these labels changes only the text shown, not which property is shown under
     * it.
     */
    public static final String UI_LANGUAGE = "Language";
    public static final String UI_EXECUTE_AS_OWNER = "Execute as owner";

    //Aggregates
    public static final String UI_AGGREGATE_FUNCTION_STATE_TRANSITION = "State transition function";
    /**
     * These aggregate labels come in plain and moving pairs, such as final and moving final, so a
     * change to one usually needs a matching change to its partner.
     */
    public static final String UI_AGGREGATE_FUNCTION_PRELIMINARY = "Preliminary function";
    public static final String UI_AGGREGATE_FUNCTION_FINAL = "Final calculation function";
    public static final String UI_AGGREGATE_FUNCTION_MOVING_FINAL = "Moving final calculation function";
    public static final String UI_AGGREGATE_FUNCTION_COMBINE = "Combine function";
    public static final String UI_AGGREGATE_FUNCTION_SERIALIZATION = "Serialization function";
    public static final String UI_AGGREGATE_FUNCTION_DESERIALIZATION = "Deserialization function";
    public static final String UI_AGGREGATE_FUNCTION_FORWARD_TRANSITION = "Moving forward transition function";
    public static final String UI_AGGREGATE_FUNCTION_INVERSE_TRANSITION = "Moving inverse transition function";
    public static final String UI_INITIAL_STATE_VALUE = "Initial state value";
    public static final String UI_MOVING_INITIAL_STATE_VALUE = "Moving initial state value";
    public static final String UI_STATE_DATA_TYPE = "State data type";
    public static final String UI_MOVING_STATE_DATA_TYPE = "Moving state data type";
    public static final String UI_AGGREGATE_OPERATOR_SORT = "Sort operator";
    public static final String UI_AGGREGATE_KIND = "Aggregate kind";
    /**
     * These three strings are the display values for the aggregate kind property, not property
     * names.
     */
    public static final String UI_AGGREGATE_KIND_NORMAL = "Normal";
    public static final String UI_AGGREGATE_KIND_ORDERED_SET = "Ordered set";
    public static final String UI_AGGREGATE_KIND_HYPOTHETICAL_SET = "Hypothetical set";
    public static final String UI_AGGREGATE_DIRECT_ARG_NUMBER = "Direct argument number";
    public static final String UI_PASS_EXTRA_DUMMY_ARGS_TO_FINAL_FUNCTION = "Pass extra dummy args to final function";
    public static final String UI_PASS_EXTRA_DUMMY_ARGS_TO_MOVING_FINAL_FUNCTION = "Pass extra dummy args to moving final function";
    /**
     * Constant names are used as spelled, and renaming one means updating every reference to it.
     */
    public static final String UI_APROXIMATE_TRANSITION_STATE_SIZE = "Approximate transition state data size";
    public static final String UI_APROXIMATE_MOVING_TRANSITION_STATE_SIZE = "Approximate moving transition state data size";

    //Volatility
    public static final String UI_VOLATILE = "Volatile";
    /**
     * These three labels are the display values for a function's volatility.
     */
    public static final String UI_IMMUTABLE = "Immutable";
    public static final String UI_STABLE = "Stable";

    private PostgresPlatformCustomPropertyNames() {
    }
}
