package com.quabevel.pro.db2.explainplan.entity;

import com.quabevel.pro.db2.explainplan.info.auxiliary.stream.AbstractDb2PlanReference;

import lombok.Value;

/**
 * A data flow from an operator or object to another.
 */
@Value
public class Db2PlanStream {
    AbstractDb2PlanReference source;
    AbstractDb2PlanReference target;
}
