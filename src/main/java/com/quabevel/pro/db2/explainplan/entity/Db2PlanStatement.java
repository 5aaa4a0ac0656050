/*
 * Immutable, subclassable Lombok value for one explained statement: its type, explain level, text,
 * total cost, update and delete flags, and degree.
 */
package com.quabevel.pro.db2.explainplan.entity;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanBoolean;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanExplainLevel;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanStatementType;

import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
public class Db2PlanStatement {
    Db2PlanExplainLevel explainLevel;

    Db2PlanStatementType statementType;

    String text;

    /**
     * Boxed, so it may be null rather than zero.
     */
    Double totalCost;

    Db2PlanBoolean updatable;

    Db2PlanBoolean deletable;

    Integer queryDegree;
}
