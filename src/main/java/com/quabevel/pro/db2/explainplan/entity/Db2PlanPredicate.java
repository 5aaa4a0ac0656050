/*
 * Immutable Lombok value for one explain-plan predicate; @NonFinal on the class leaves it open to
 * subclassing while the fields stay private and final.
 */
package com.quabevel.pro.db2.explainplan.entity;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanPredicateEvaluation;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanRequiredBoolean;

import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
public class Db2PlanPredicate {
    Integer id;

    String text;

    String howApplied;

    Db2PlanPredicateEvaluation evaluated;

    String relationalOperatorType;

    Db2PlanRequiredBoolean subquery;

    /**
     * Boxed types here allow null instead of a default zero.
     */
    Double filterFactor;

    Integer partitionEliminationPredicateRange;

    Integer keyPredicateIndexColumn;
}
