/*
 * Immutable Lombok value with final fields set by the all-arguments constructor, and equals and
 * hashCode over all four fields.
 */
package com.quabevel.pro.db2.explainplan.entity;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanExplainLevel;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanObjectType;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanObjectStatistics;
import com.quabevel.pro.db2.explainplan.info.auxiliary.stream.Db2PlanObjectReference;

import lombok.Value;

/**
 * A table or index the plan reads or writes.
 */
@Value
public class Db2PlanObject {
    /**
     * The schema-and-name reference type also serves as a stream source or target.
     */
    Db2PlanObjectReference id;
    Db2PlanObjectType type;
    Db2PlanExplainLevel explainLevel;
    Db2PlanObjectStatistics statistics;
}
