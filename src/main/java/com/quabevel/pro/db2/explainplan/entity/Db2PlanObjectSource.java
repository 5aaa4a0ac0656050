/*
 * Exposes a plan element's input and output plan objects as lists.
 */
package com.quabevel.pro.db2.explainplan.entity;

import java.util.List;

public interface Db2PlanObjectSource {
    List<Db2PlanObject> getInObjects();

    List<Db2PlanObject> getOutObjects();
}
