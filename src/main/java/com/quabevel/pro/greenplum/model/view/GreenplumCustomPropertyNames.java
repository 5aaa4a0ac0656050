/*
 * Holds the display labels for Greenplum object properties as string constants, and the private
 * constructor stops the class from being instantiated.
 */
package com.quabevel.pro.greenplum.model.view;

public final class GreenplumCustomPropertyNames {

    public static final String UI_IS_SUPER_USER = "Is Superuser";
    public static final String UI_CAN_CREATE_DB = "Can Create DB";
    public static final String UI_MIN_VALUE = "Min Value";
    public static final String UI_MAX_VALUE = "Max Value";
    public static final String UI_CACHED_VALUE = "Cached Value";
    public static final String UI_LOG_COUNT_VALUE = "Log Cound";
    public static final String UI_IS_CYCLED = "Is Cycled";
    public static final String UI_IS_CALLED = "Is Called";
    public static final String UI_FUNCTION = "Function";
    public static final String UI_KIND = "Kind";
    public static final String UI_URI_LOCATION = "Uri location(s)";
    public static final String UI_LOCATION = "Location(s)";
    public static final String UI_REJECT_LIMIT = "Reject limit";
    public static final String UI_IS_WRITABLE = "Is writable";
    public static final String UI_SEGMENT_LOCATIONS = "Segment locations";
    public static final String UI_EXTERNAL_TABLE_TYPE = "External table type";
    public static final String UI_DISTRIBUTION_POLICY = "Distribution Policy";
    /**
     * Values for the distribution policy property, shown under UI_DISTRIBUTION_POLICY.
     */
    public static final String UI_DISTRIBUTION_POLICY_PARTITIONED = "Partitioned";
    public static final String UI_DISTRIBUTION_POLICY_REPLICATED = "Replicated";
    public static final String UI_SEGMENT_NUMBER = "Segment Number";
    public static final String UI_DISTRIBUTED = "Distributed";
    public static final String UI_FORMATTING_OPTIONS = "Formatting options";

    /**
     * Has the same text as UI_DISTRIBUTION_POLICY_REPLICATED, so comparing labels by value cannot
     * tell the two apart.
     */
    public static final String UI_DISTRIBUTED_REPLICATED = "Replicated";
    public static final String UI_DISTRIBUTED_RANDOMLY = "Randomly";

    private GreenplumCustomPropertyNames() {
    }
}
