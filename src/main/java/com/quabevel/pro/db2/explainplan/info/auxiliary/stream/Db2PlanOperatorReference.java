/*
 * Immutable reference to a single operator by its Integer id, without a predicate.
 */
package com.quabevel.pro.db2.explainplan.info.auxiliary.stream;

import lombok.Value;

@Value
public class Db2PlanOperatorReference implements AbstractDb2PlanReference {
    Integer operatorId;
}
