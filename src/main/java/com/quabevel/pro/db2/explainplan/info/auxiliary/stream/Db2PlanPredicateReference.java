/*
 * Immutable reference naming a predicate by its operator id and predicate id.
 */
package com.quabevel.pro.db2.explainplan.info.auxiliary.stream;

import lombok.Value;

@Value
public class Db2PlanPredicateReference implements AbstractDb2PlanReference {
    Integer operatorId;
    Integer predicateId;
}
