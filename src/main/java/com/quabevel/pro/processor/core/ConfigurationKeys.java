/*
 * Holds the option-name strings used as keys in file configuration option maps, for example
 * "header" for whether a header row is present. The private constructor keeps the class from being
 * instantiated.
 */
package com.quabevel.pro.processor.core;

public final class ConfigurationKeys {

    public static final String HAS_HEADER_KEY = "header";

    public static final String START_ROW_KEY = "start_row";

    public static final String END_ROW_KEY = "end_row";

    public static final String COLUMN_INDEXES_KEY = "column_indexes";

    public static final String LOAD_NULL_AS_NULL_KEY = "load_null_as_null";

    public static final String LOAD_EMPTY_AS_NULL_KEY = "load_empty_as_null";

    public static final String LOAD_BLANK_AS_NULL_KEY = "load_blank_as_null";

    public static final String IGNORE_BLANK_ROWS_KEY = "ignore_blank_rows";

    private ConfigurationKeys() {
    }
}
