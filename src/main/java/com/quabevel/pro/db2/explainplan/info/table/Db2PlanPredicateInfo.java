/*
 * Holds one formatted predicate row as an immutable value. The constructor copies its eleven
 * arguments straight into final fields. Lombok supplies getters and field-wise equals, hashCode
 * and toString.
 */
package com.quabevel.pro.db2.explainplan.info.table;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanPredicateEvaluation;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanRequiredBoolean;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanExplainId;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import java.beans.ConstructorProperties;

/**
 * EXPLAIN_PREDICATE
 * Formatted predicates of the explained statement.
 */
@Getter
@EqualsAndHashCode
@ToString
public class Db2PlanPredicateInfo {
   private final Db2PlanExplainId explainId;
   private final Integer operatorId; // PR_OPERATOR_ID
   private final Integer id;        // PR_ID
   private final String text;      // PR_TEXT
   private final String howApplied;    // PR_HOW_APPLIED
   private final Db2PlanPredicateEvaluation evaluated;  // PR_EVALUATED
   private final String relationalOperatorType; // PR_RELATIONAL_OPERATOR_TYPE
   private final Db2PlanRequiredBoolean subquery;    // PR_SUBQUERY
   /**
    * Boxed Double, so Lombok's equals uses Double.equals rather than ==. Under that rule NaN
    * equals NaN, while 0.0 and -0.0 are unequal.
    */
   private final Double filterFactor;   // PR_FILTER_FACTOR
   private final Integer partitionEliminationPredicateRange;
   private final Integer keyPredicateIndexColumn;

   /**
    * The names must match the parameters one for one and in the same order. Mappers assign values
    * by position, so a swap between two Integer slots such as operatorId and id would not be
    * caught by the compiler.
    */
   @ConstructorProperties({"explainId", "operatorId", "id", "text", "howApplied",
                           "evaluated", "relationalOperatorType", "subquery",
                           "filterFactor", "partitionEliminationPredicateRange",
                           "keyPredicateIndexColumn"})
   public Db2PlanPredicateInfo(final Db2PlanExplainId explainId, final Integer operatorId, final Integer id,
                               final String text, final String howApplied, final Db2PlanPredicateEvaluation evaluated,
                               final String relationalOperatorType, final Db2PlanRequiredBoolean subquery,
                               final Double filterFactor, final Integer partitionEliminationPredicateRange,
                               final Integer keyPredicateIndexColumn) {
      // No argument is validated, so any of the Integer, Double or enum fields may be null and are
      // kept as given.
      this.explainId = explainId;
      this.operatorId = operatorId;
      this.id = id;
      this.text = text;
      this.howApplied = howApplied;
      this.evaluated = evaluated;
      this.relationalOperatorType = relationalOperatorType;
      this.subquery = subquery;
      this.filterFactor = filterFactor;
      this.partitionEliminationPredicateRange = partitionEliminationPredicateRange;
      this.keyPredicateIndexColumn = keyPredicateIndexColumn;
   }
}
