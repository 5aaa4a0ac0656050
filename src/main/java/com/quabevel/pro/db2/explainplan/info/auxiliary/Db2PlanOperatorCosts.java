package com.quabevel.pro.db2.explainplan.info.auxiliary;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanCost;

import java.util.Map;

import lombok.Value;

/**
 * The total cost of an operator and, in column order, its other non-zero costs.
 */
@Value
public class Db2PlanOperatorCosts {
    Double totalCost;
    Map<Db2PlanCost, Double> details;
}
