/*
 * Bundles thirty statistic values (timestamps, counts, sizes, storage settings and nested average
 * and key-count records) into one read-only object. Values enter only through the annotated
 * constructor, which stores them as passed, and leave through the getters Lombok generates.
 * Nothing in the class computes, checks or defaults a value. Every field has a wrapper or object
 * type, so any of them may hold null, and the class never rejects or replaces one.
 */
package com.quabevel.pro.db2.explainplan.info.auxiliary;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanBoolean;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanNullableBoolean;
import lombok.Value;
import lombok.experimental.NonFinal;

import java.beans.ConstructorProperties;
import java.sql.Timestamp;

@Value
@NonFinal
public class Db2PlanObjectStatistics {
    /**
     * The Timestamp references are kept as given, so a getter returns the same object the caller
     * passed in.
     */
    Timestamp createTime;
    Timestamp statisticsTime;
    Integer columnCount;
    Long rowCount;
    Integer width;
    Long pages;
    Db2PlanBoolean distinct;
    String tableSpace;
    Double overhead;
    Double transferRate;
    Integer prefetchSize;
    Integer extentSize;
    Double cluster;
    Long indexLeafPageNumber;
    Integer indexLevelNumber;
    Long indexFullKeyValueNumber;
    Long tableOverflowRecordNumber;
    /**
     * Equality and hash codes of this class depend on the equals and hashCode of these nested
     * types as well.
     */
    Db2PlanIndexFirstKeyValueNumberInfo indexFirstKeyValueNumber;
    Long sequentialPages;
    Integer density;
    String statisticsSource;
    Db2PlanAverageInfo averageSequenceGap;
    Db2PlanAverageInfo averageNumberOPagesInSequence;
    Db2PlanAverageInfo averageNumberOfRandomPagesBetweenSequentialPageAccesses;
    Long totalNumberOfindexRowIdentifiers;
    Long totalNumberOfIndexPsuedoDeletedRowIdentifiers;
    Long totalNumberOfIndexEmptyLeafPages;
    Long totalNumberOfTableActiveMultidimensionalClusteringBlocks;
    Integer tableDataPartitionNumber;
    Db2PlanNullableBoolean nullKeys;

    /**
     * Entry i in this list names parameter i, so the list must keep the same order and length as
     * the parameter list. Many neighbouring parameters share a type (Long, Integer,
     * Db2PlanAverageInfo), so a swap would not fail to compile and would bind values under the
     * wrong names. The strings must match the field spellings exactly as written, including their
     * unusual ones.
     */
    @ConstructorProperties({"createTime", "statisticsTime", "columnCount", "rowCount", "width",
            "pages", "distinct", "tableSpace", "overhead", "transferRate", "prefetchSize",
            "extentSize", "cluster", "indexLeafPageNumber", "indexLevelNumber", "indexFullKeyValueNumber",
            "tableOverflowRecordNumber", "indexFirstKeyValueNumber", "sequentialPages", "density", "statisticsSource",
            "averageSequenceGap", "averageNumberOPagesInSequence", "averageNumberOfRandomPagesBetweenSequentialPageAccesses",
            "totalNumberOfindexRowIdentifiers", "totalNumberOfIndexPsuedoDeletedRowIdentifiers",
            "totalNumberOfIndexEmptyLeafPages", "totalNumberOfTableActiveMultidimensionalClusteringBlocks",
            "tableDataPartitionNumber", "nullKeys"})
    public Db2PlanObjectStatistics(Timestamp createTime, Timestamp statisticsTime, Integer columnCount, Long rowCount,
                                   Integer width, Long pages, Db2PlanBoolean distinct, String tableSpace, Double overhead,
                                   Double transferRate, Integer prefetchSize, Integer extentSize, Double cluster,
                                   Long indexLeafPageNumber, Integer indexLevelNumber, Long indexFullKeyValueNumber,
                                   Long tableOverflowRecordNumber, Db2PlanIndexFirstKeyValueNumberInfo indexFirstKeyValueNumber,
                                   Long sequentialPages, Integer density, String statisticsSource,
                                   Db2PlanAverageInfo averageSequenceGap, Db2PlanAverageInfo averageNumberOPagesInSequence,
                                   Db2PlanAverageInfo averageNumberOfRandomPagesBetweenSequentialPageAccesses,
                                   Long totalNumberOfindexRowIdentifiers,
                                   Long totalNumberOfIndexPsuedoDeletedRowIdentifiers,
                                   Long totalNumberOfIndexEmptyLeafPages,
                                   Long totalNumberOfTableActiveMultidimensionalClusteringBlocks,
                                   Integer tableDataPartitionNumber,
                                   Db2PlanNullableBoolean nullKeys) {

        // Because a constructor is written here, Lombok's @Value adds no all-arguments constructor
        // of its own. Each argument is assigned straight to its field with no null check or range
        // check.
        this.createTime = createTime;
        this.statisticsTime = statisticsTime;
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        this.width = width;
        this.pages = pages;
        this.distinct = distinct;
        this.tableSpace = tableSpace;
        this.overhead = overhead;
        this.transferRate = transferRate;
        this.prefetchSize = prefetchSize;
        this.extentSize = extentSize;
        this.cluster = cluster;
        this.indexLeafPageNumber = indexLeafPageNumber;
        this.indexLevelNumber = indexLevelNumber;
        this.indexFullKeyValueNumber = indexFullKeyValueNumber;
        this.tableOverflowRecordNumber = tableOverflowRecordNumber;
        this.indexFirstKeyValueNumber = indexFirstKeyValueNumber;
        this.sequentialPages = sequentialPages;
        this.density = density;
        this.statisticsSource = statisticsSource;
        this.averageSequenceGap = averageSequenceGap;
        this.averageNumberOPagesInSequence = averageNumberOPagesInSequence;
        this.averageNumberOfRandomPagesBetweenSequentialPageAccesses = averageNumberOfRandomPagesBetweenSequentialPageAccesses;
        this.totalNumberOfindexRowIdentifiers = totalNumberOfindexRowIdentifiers;
        this.totalNumberOfIndexPsuedoDeletedRowIdentifiers = totalNumberOfIndexPsuedoDeletedRowIdentifiers;
        this.totalNumberOfIndexEmptyLeafPages = totalNumberOfIndexEmptyLeafPages;
        this.totalNumberOfTableActiveMultidimensionalClusteringBlocks = totalNumberOfTableActiveMultidimensionalClusteringBlocks;
        this.tableDataPartitionNumber = tableDataPartitionNumber;
        // Adding a field means editing three places together, in the same position: the field
        // list, this parameter list and the annotation's name list.
        this.nullKeys = nullKeys;
    }
}
