/*
 * Shared string constants for Hive tables. They cover table statistic keys, display titles, SerDe
 * storage property keys and fully qualified input format class names. The class holds only static
 * constants and cannot be instantiated.
 */
package platforms.hive.model.enums;

public final class HiveConstants {
    //Entity ids
    public static final String NUM_FILES = "numFiles";
    /**
     * These values match Hive's table statistics parameter names, such as numRows for the row
     * count and totalSize for the total size.
     */
    public static final String NUM_PARTITIONS = "numPartitions";
    public static final String TOTAL_SIZE = "totalSize";
    public static final String ROW_COUNT = "numRows";
    public static final String RUN_TIME_ROW_COUNT = "runTimeNumRows";
    public static final String RAW_DATA_SIZE = "rawDataSize";

    //UI titles
    public static final String NUM_FILES_UI   = "Files";
    public static final String NUM_PARTITIONS_UI   = "Partitions";
    public static final String TOTAL_SIZE_UI   = "Total Size";
    public static final String ROW_COUNT_UI = "Rows";
    public static final String RUN_TIME_ROW_COUNT_UI = "Runtime Rows";
    public static final String RAW_DATA_SIZE_UI   = "Raw Data Size";
    /**
     * Titles for table storage descriptor details such as location, formats, compression,
     * bucketing, sorting, skew and subdirectory storage.
     */
    public static final String STORAGE_LOCATION_UI = "Location";
    public static final String STORAGE_INPUT_FORMAT_UI = "Input Format";
    public static final String STORAGE_OUTPUT_FORMAT_UI = "Output Format";
    public static final String STORAGE_COMPRESSED_UI = "Compressed";
    public static final String STORAGE_BUCKETS_UI = "Buckets";
    public static final String STORAGE_BUCKET_COLUMNS_UI = "Bucket Columns";
    public static final String STORAGE_SORT_COLUMNS_UI = "Sort Columns";
    public static final String STORAGE_SKEW_COLUMNS_UI = "Skew Columns";
    public static final String STORAGE_AS_SUBDIRECTORIES_UI = "Stored as Subdirectories";
    public static final String SERDE_SERIALIZATION_LIB_UI = "Serialization Lib";

    //Storage properties
    public static final String SERDE_SERIALIZATION_FORMAT = "serialization.format";
    public static final String SERDE_DELIMITED_FIELD_DELIM = "field.delim";
    public static final String SERDE_DELIMITED_COLLECTION_DELIM = "collection.delim";
    public static final String SERDE_DELIMITED_LINE_DELIM = "line.delim";
    public static final String SERDE_DELIMITED_MAPKEY_DELIM = "mapkey.delim";
    /**
     * The constant is named ESCAPE_CHAR, but its key string is escape.delim.
     */
    public static final String SERDE_DELIMITED_ESCAPE_CHAR = "escape.delim";
    public static final String SERDE_SERIALIZATION_NULL_FORMAT = "serialization.null.format";

    //Input format parameters
    public static final String INPUT_FORMAT_SEQUENCEFILE = "org.apache.hadoop.mapred.SequenceFileInputFormat";
    public static final String INPUT_FORMAT_TEXTFILE = "org.apache.hadoop.mapred.TextInputFormat";
    public static final String INPUT_FORMAT_RCFILE = "org.apache.hadoop.hive.ql.io.RCFileInputFormat";
    public static final String INPUT_FORMAT_ORC = "org.apache.hadoop.hive.ql.io.orc.OrcInputFormat";
    public static final String INPUT_FORMAT_PARQUET = "org.apache.hadoop.hive.ql.io.parquet.MapredParquetInputFormat";
    public static final String INPUT_FORMAT_AVRO = "org.apache.hadoop.hive.ql.io.avro.AvroContainerInputFormat";


    /**
     * Private so the class serves only as a holder for its static constants.
     */
    private HiveConstants() {}

}
