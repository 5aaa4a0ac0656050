/*
 * Record pairing a Db2PlanStreamOn value with a nullable Integer node, compared by both.
 */
package com.quabevel.pro.db2.explainplan.info.auxiliary;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanStreamOn;

public record Db2PlanStreamOnWithNode(Db2PlanStreamOn streamOn,
                                      Integer node) {
}
