/*
 * Immutable record of one plan stream, linking a source reference to a target reference under one
 * explain id, with Lombok-generated accessors and equality.
 */
package com.quabevel.pro.db2.explainplan.info.table;

import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanExplainId;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanStreamOnWithNode;
import com.quabevel.pro.db2.explainplan.info.auxiliary.stream.AbstractDb2PlanReference;

import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
public class Db2PlanStreamInfo {
    Db2PlanExplainId explainId;
    Integer streamId;
    AbstractDb2PlanReference source;
    AbstractDb2PlanReference target;
    /**
     * Boxed numeric types let absent values be held as null.
     */
    Double streamCount;
    Integer columnCount;
    String columnNames;
    Integer distributionMapId;
    Db2PlanStreamOnWithNode singleNode;
    String partitionColumns;
    String sequenceSizes;
}
