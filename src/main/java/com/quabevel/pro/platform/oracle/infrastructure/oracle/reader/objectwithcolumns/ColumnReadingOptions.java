package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns;

/**
 * Each flag chooses one kind of column data to read; the constants below are the supported
 * combinations.
 */
public record ColumnReadingOptions(
        boolean readStandardColumns,
        boolean readNestedColumns,
        boolean readPartitionPositions
) {

    /**
     * Read all columns including the nested attributes and excluding the partition positions.
     */
    public static final ColumnReadingOptions READ_ALL_COLUMNS_WITHOUT_PARTITION_POSITIONS =
            new ColumnReadingOptions(true, true, false);

    /**
     * Read standard columns (excluding the nested attributes and the partition positions).
     */
    public static final ColumnReadingOptions READ_STANDARD_COLUMNS_WITHOUT_PARTITION_POSITIONS =
            new ColumnReadingOptions(true, false, false);
}
