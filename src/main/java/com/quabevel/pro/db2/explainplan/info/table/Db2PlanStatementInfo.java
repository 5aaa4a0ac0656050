/*
 * Immutable record of one explained statement, keyed by its explain id; Lombok supplies private
 * final fields, getters, an all-args constructor, equals, hashCode and toString.
 */
package com.quabevel.pro.db2.explainplan.info.table;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanBoolean;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanStatementType;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanExplainId;

import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
public class Db2PlanStatementInfo {
    Db2PlanExplainId explainId;
    Integer queryNumber;
    String queryTag;
    Db2PlanStatementType statementType;
    Db2PlanBoolean updatable;
    Db2PlanBoolean deletable;
    Double totalCost;
    String statementText;
    Integer queryDegree;
}
