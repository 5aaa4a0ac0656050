package com.quabevel.pro.db2.explainplan.info.table;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanArgumentType;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanExplainId;

import lombok.Value;

/**
 * Row of EXPLAIN_ARGUMENT: one argument of an operator.
 */
@Value
public class Db2PlanArgumentInfo {
    Db2PlanExplainId explainId;
    Integer operatorId;
    Db2PlanArgumentType type;
    String value;
}
