/*
 * Node of the plan tree for one operator. Parent, operator, arguments and actuals are fixed at
 * construction. Predicates, child nodes and in- and out-objects are set afterwards by the builder,
 * so they read as null until it has filled the node. Each node keeps a reference to its parent,
 * which lets toString print the path from the root down to this node.
 */
package com.quabevel.pro.db2.explainplan.builder;

import com.quabevel.pro.db2.explainplan.entity.Db2PlanActual;
import com.quabevel.pro.db2.explainplan.entity.Db2PlanArgument;
import com.quabevel.pro.db2.explainplan.entity.Db2PlanObject;
import com.quabevel.pro.db2.explainplan.entity.Db2PlanObjectSource;
import com.quabevel.pro.db2.explainplan.entity.Db2PlanOperator;

import java.util.List;

public class Db2PlanOperatorNode implements Db2PlanObjectSource {
    /**
     * Null only for the root node.
     */
    private final Db2PlanOperatorNode parent;
    private final Db2PlanOperator operator;
    private final List<Db2PlanArgument> arguments;
    private final List<Db2PlanActual> actuals;
    private List<Db2PlanPredicateNode> predicates;
    private List<Db2PlanOperatorNode> childOperatorNodes;
    private List<Db2PlanObject> inObjects;
    private List<Db2PlanObject> outObjects;

    public Db2PlanOperatorNode(
            final Db2PlanOperatorNode parent,
            final Db2PlanOperator operator,
            final List<Db2PlanArgument> arguments,
            final List<Db2PlanActual> actuals) {
        this.parent = parent;
        this.operator = operator;
        // A null list becomes empty, so getArguments and getActuals never return null.
        this.arguments = arguments == null ? List.of() : arguments;
        this.actuals = actuals == null ? List.of() : actuals;
    }

    @Override
    public String toString() {
        // Walks up through the parents, inserting each operator's text at the front and separating
        // the parts with dots. For a root R with child C and grandchild G, calling this on G
        // yields "R.C.G", built from each operator's own toString.
        StringBuilder sb = new StringBuilder();
        for (Db2PlanOperatorNode opNode = this; opNode != null; opNode = opNode.getParent()) {
            if (sb.length() > 0) {
                sb.insert(0, ".");
            }
            sb.insert(0, opNode.getOperator().toString());
        }
        return sb.toString();
    }

    public Db2PlanOperatorNode getParent() {
        return parent;
    }

    public Db2PlanOperator getOperator() {
        return operator;
    }

    public List<Db2PlanArgument> getArguments() {
        return arguments;
    }

    public List<Db2PlanActual> getActuals() {
        return actuals;
    }

    /**
     * Returns null until setPredicates has run; the builder sets it only after the node's subtree
     * is built.
     */
    public List<Db2PlanPredicateNode> getPredicates() {
        return predicates;
    }

    /**
     * Returns null until the builder fills the node; after that it is an empty list for leaf
     * operators.
     */
    public List<Db2PlanOperatorNode> getChildOperatorNodes() {
        return childOperatorNodes;
    }

    @Override
    public List<Db2PlanObject> getInObjects() {
        return inObjects;
    }

    @Override
    public List<Db2PlanObject> getOutObjects() {
        return outObjects;
    }

    public void setPredicates(final List<Db2PlanPredicateNode> predicates) {
        this.predicates = predicates;
    }

    public void setChildOperatorNodes(final List<Db2PlanOperatorNode> childOperatorNodes) {
        this.childOperatorNodes = childOperatorNodes;
    }

    public void setInObjects(final List<Db2PlanObject> inObjects) {
        this.inObjects = inObjects;
    }

    public void setOutObjects(final List<Db2PlanObject> outObjects) {
        this.outObjects = outObjects;
    }
}
