package com.quabevel.pro.db2.explainplan.entity;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanExplainLevel;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanOperatorType;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanOperatorCosts;

import lombok.Value;

/**
 * An operator of the plan; ids start at 1 (the result operator).
 */
@Value
public class Db2PlanOperator {
    Integer id;
    Db2PlanOperatorType type;
    Db2PlanExplainLevel explainLevel;
    Db2PlanOperatorCosts cost;
    Double buffers;
}
