/*
 * Combines source, explain level, statement number and section number into one immutable value.
 * Lombok @Value derives equals and hashCode from all four, so two ids are equal only when every
 * part is equal.
 */
package com.quabevel.pro.db2.explainplan.info.auxiliary;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanExplainLevel;
import lombok.Value;

import java.beans.ConstructorProperties;

@Value
public class Db2PlanExplainId {
    Db2PlanSourceInfo source;
    Db2PlanExplainLevel explainLevel;
    Integer statementNumber;
    Integer sectionNumber;

    /**
     * Takes the four parts in field order and accepts null for any of them.
     */
    @ConstructorProperties({"source", "explainLevel", "statementNumber", "sectionNumber" })
    public Db2PlanExplainId(final Db2PlanSourceInfo source, final Db2PlanExplainLevel explainLevel, final Integer statementNumber, final Integer sectionNumber) {
        this.source = source;
        this.explainLevel = explainLevel;
        this.statementNumber = statementNumber;
        this.sectionNumber = sectionNumber;
    }
}
