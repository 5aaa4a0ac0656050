package com.quabevel.pro.db2.explainplan.info.table;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanOperatorType;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanExplainId;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanOperatorCosts;

import lombok.Value;

/**
 * Row of EXPLAIN_OPERATOR: an operator with its costs and buffers.
 */
@Value
public class Db2PlanOperatorInfo {
    Db2PlanExplainId explainId;
    Integer id;
    Db2PlanOperatorType type;
    Db2PlanOperatorCosts cost;
    Double buffers;
}
