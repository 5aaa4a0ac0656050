package com.quabevel.pro.db2.explainplan.info.auxiliary.stream;

import lombok.Value;

/**
 * Immutable reference to a plan object (table, index, ...) by schema and name.
 */
@Value
public class Db2PlanObjectReference implements AbstractDb2PlanReference {
    String schema;
    String object;
}
