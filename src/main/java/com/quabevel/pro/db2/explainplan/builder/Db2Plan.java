/*
 * Built plan result: the root operator node of the tree plus the explained statements.
 */
package com.quabevel.pro.db2.explainplan.builder;

import com.quabevel.pro.db2.explainplan.entity.Db2PlanStatement;
import lombok.Data;

import java.util.List;

@Data
public class Db2Plan {
    private final Db2PlanOperatorNode rootOperator;
    private final List<Db2PlanStatement> statements;
}
