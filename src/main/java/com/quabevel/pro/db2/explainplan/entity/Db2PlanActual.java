package com.quabevel.pro.db2.explainplan.entity;

import lombok.Value;

/**
 * An actual (runtime) value of an operator or predicate.
 */
@Value
public class Db2PlanActual {
    String type;
    Double value;
}
