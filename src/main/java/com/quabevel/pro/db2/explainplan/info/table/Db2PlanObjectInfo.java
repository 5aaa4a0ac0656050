package com.quabevel.pro.db2.explainplan.info.table;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanObjectType;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanExplainId;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanObjectStatistics;
import com.quabevel.pro.db2.explainplan.info.auxiliary.stream.Db2PlanObjectReference;

import lombok.Value;

/**
 * Row of EXPLAIN_OBJECT: a table or index the plan uses, with its statistics.
 */
@Value
public class Db2PlanObjectInfo {
    Db2PlanExplainId explainId;
    Db2PlanObjectReference id;
    Db2PlanObjectType type;
    Db2PlanObjectStatistics statistics;
}
