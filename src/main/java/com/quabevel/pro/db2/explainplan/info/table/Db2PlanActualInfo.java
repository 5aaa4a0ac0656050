/*
 * Immutable holder of plan ids, predicate text, a type string and a Double value.
 */
package com.quabevel.pro.db2.explainplan.info.table;

import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanExplainId;

import lombok.RequiredArgsConstructor;
import lombok.Value;

/**
 * All seven final fields form the constructor, in declared order, unchecked for null.
 */
@Value
@RequiredArgsConstructor
public class Db2PlanActualInfo {
    Db2PlanExplainId explainId;
    Integer operatorId;
    Integer dbPartitionNumber;
    Integer predicateId;
    String howPredicateApplied;
    String type;
    Double value;
}
