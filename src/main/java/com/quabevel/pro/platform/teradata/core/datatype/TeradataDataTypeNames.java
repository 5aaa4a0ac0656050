/*
 * Holds the Teradata type names and their alternate spellings as string constants, grouped by
 * family: numeric, character, byte, date and time, interval, period, document, dataset and
 * geometry. The private constructor keeps the class a constant holder with no instances.
 */
package com.quabevel.pro.platform.teradata.core.datatype;

public final class TeradataDataTypeNames {
    /**
     * NAME_ constants hold primary names and ALIAS_ constants hold alternative spellings; nothing
     * in this class links an alias to its name.
     */
    public static final String NAME_BYTEINT = "BYTEINT";
    public static final String NAME_SMALLINT = "SMALLINT";
    public static final String NAME_INTEGER = "INTEGER";
    public static final String NAME_BIGINT = "BIGINT";
    public static final String NAME_DECIMAL = "DECIMAL";
    public static final String NAME_NUMBER = "NUMBER";
    public static final String NAME_FLOAT = "FLOAT";

    public static final String ALIAS_INT = "INT";
    public static final String ALIAS_NUMERIC = "NUMERIC";
    public static final String ALIAS_REAL = "REAL";
    /**
     * Multiword names have one space between words, so an exact string comparison against them
     * must match that spacing.
     */
    public static final String ALIAS_DOUBLE_PRECISION = "DOUBLE PRECISION";

    public static final String NAME_CHAR = "CHAR";
    public static final String NAME_VARCHAR = "VARCHAR";
    public static final String NAME_LONGVARCHAR = "LONGVARCHAR";
    public static final String NAME_CLOB = "CLOB";

    public static final String ALIAS_CHARACTER = "CHARACTER";
    public static final String ALIAS_CHARACTER_VARYING = "CHARACTER VARYING";
    public static final String ALIAS_CHARACTER_LARGE_OBJECT = "CHARACTER LARGE OBJECT";

    /**
     * The byte names mirror the character names one for one: BYTE, VARBYTE, LONGVARBYTE and BLOB
     * against CHAR, VARCHAR, LONGVARCHAR and CLOB.
     */
    public static final String NAME_BYTE = "BYTE";
    public static final String NAME_VARBYTE = "VARBYTE";
    public static final String NAME_LONGVARBYTE = "LONGVARBYTE";
    public static final String NAME_BLOB = "BLOB";

    public static final String ALIAS_BINARY = "BINARY";
    public static final String ALIAS_VARBINARY = "VARBINARY";
    public static final String ALIAS_LONGVARBINARY = "LONGVARBINARY";
    public static final String ALIAS_BINARY_LARGE_OBJECT = "BINARY LARGE OBJECT";

    public static final String NAME_DATE = "DATE";

    public static final String NAME_TIME = "TIME";
    /**
     * The time-zone variants are separate full names, not a flag added to TIME or TIMESTAMP.
     */
    public static final String NAME_TIME_WITH_TIME_ZONE = "TIME WITH TIME ZONE";

    public static final String NAME_TIMESTAMP = "TIMESTAMP";
    public static final String NAME_TIMESTAMP_WITH_TIME_ZONE = "TIMESTAMP WITH TIME ZONE";

    /**
     * Each interval name gives a leading field and, optionally, an ending field after TO; there
     * are thirteen in all.
     */
    public static final String NAME_INTERVAL_YEAR = "INTERVAL YEAR";
    public static final String NAME_INTERVAL_YEAR_TO_MONTH = "INTERVAL YEAR TO MONTH";
    public static final String NAME_INTERVAL_MONTH = "INTERVAL MONTH";

    public static final String NAME_INTERVAL_DAY = "INTERVAL DAY";
    public static final String NAME_INTERVAL_DAY_TO_HOUR = "INTERVAL DAY TO HOUR";
    public static final String NAME_INTERVAL_DAY_TO_MINUTE = "INTERVAL DAY TO MINUTE";
    public static final String NAME_INTERVAL_DAY_TO_SECOND = "INTERVAL DAY TO SECOND";

    public static final String NAME_INTERVAL_HOUR = "INTERVAL HOUR";
    public static final String NAME_INTERVAL_HOUR_TO_MINUTE = "INTERVAL HOUR TO MINUTE";
    public static final String NAME_INTERVAL_HOUR_TO_SECOND = "INTERVAL HOUR TO SECOND";

    public static final String NAME_INTERVAL_MINUTE = "INTERVAL MINUTE";
    public static final String NAME_INTERVAL_MINUTE_TO_SECOND = "INTERVAL MINUTE TO SECOND";
    public static final String NAME_INTERVAL_SECOND = "INTERVAL SECOND";

    /**
     * Period names wrap the element type in parentheses with no spaces around it, as in
     * PERIOD(DATE).
     */
    public static final String NAME_PERIOD_DATE = "PERIOD(DATE)";

    public static final String NAME_PERIOD_TIME = "PERIOD(TIME)";
    public static final String NAME_PERIOD_TIME_WITH_TIME_ZONE = "PERIOD(TIME WITH TIME ZONE)";

    public static final String NAME_PERIOD_TIMESTAMP = "PERIOD(TIMESTAMP)";
    public static final String NAME_PERIOD_TIMESTAMP_WITH_TIME_ZONE = "PERIOD(TIMESTAMP WITH TIME ZONE)";

    /**
     * JSON and XML stand alone, with no length or format suffix.
     */
    public static final String NAME_JSON = "JSON";
    public static final String NAME_XML = "XML";

    /**
     * The storage-format variants append STORAGE FORMAT and the format name to DATASET, so the
     * plain name is a prefix of both.
     */
    public static final String NAME_DATASET = "DATASET";
    public static final String NAME_DATASET_AVRO = "DATASET STORAGE FORMAT AVRO";
    public static final String NAME_DATASET_CSV = "DATASET STORAGE FORMAT CSV";

    /**
     * ST_GEOMETRY joins its words with an underscore rather than a space, unlike the other
     * multiword names.
     */
    public static final String NAME_ST_GEOMETRY = "ST_GEOMETRY";
    public static final String NAME_MBR = "MBR";

    // Prevent instantiation
    private TeradataDataTypeNames() {
    }
}
