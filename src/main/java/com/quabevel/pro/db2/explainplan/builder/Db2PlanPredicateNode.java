/*
 * Node for one predicate of an operator, pairing the predicate with its actuals and with the
 * objects that flow into and out of it. Predicate and actuals are fixed at construction. The in-
 * and out-objects are set afterwards and stay null until then.
 */
package com.quabevel.pro.db2.explainplan.builder;

import com.quabevel.pro.db2.explainplan.entity.Db2PlanActual;
import com.quabevel.pro.db2.explainplan.entity.Db2PlanObject;
import com.quabevel.pro.db2.explainplan.entity.Db2PlanObjectSource;
import com.quabevel.pro.db2.explainplan.entity.Db2PlanPredicate;

import java.util.List;

public class Db2PlanPredicateNode implements Db2PlanObjectSource {
    private final Db2PlanPredicate predicate;
    private final List<Db2PlanActual> actuals;
    private List<Db2PlanObject> inObjects;
    private List<Db2PlanObject> outObjects;

    public Db2PlanPredicateNode(final Db2PlanPredicate predicate, final List<Db2PlanActual> actuals) {
        this.predicate = predicate;
        // A null actuals list becomes empty, so getActuals never returns null.
        this.actuals = actuals == null ? List.of() : actuals;
    }

    public Db2PlanPredicate getPredicate() {
        return predicate;
    }

    public List<Db2PlanActual> getActuals() {
        return actuals;
    }

    @Override
    public List<Db2PlanObject> getInObjects() {
        return inObjects;
    }

    @Override
    public List<Db2PlanObject> getOutObjects() {
        return outObjects;
    }

    public void setInObjects(final List<Db2PlanObject> inObjects) {
        this.inObjects = inObjects;
    }

    public void setOutObjects(final List<Db2PlanObject> outObjects) {
        this.outObjects = outObjects;
    }
}
