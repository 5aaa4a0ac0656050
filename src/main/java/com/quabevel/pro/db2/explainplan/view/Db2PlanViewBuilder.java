/*
 * Renders a whole Db2Plan as text in one StringBuilder, which the root context creates. The
 * operator tree comes first, written depth-first from the root, then the statements, then the
 * legend. For each node it writes the operator, then that operator's objects and predicates at the
 * inside indent, then each child in turn. Each child gets a new context built from the parent's
 * next-operators indent.
 */
package com.quabevel.pro.db2.explainplan.view;

import com.quabevel.pro.db2.explainplan.builder.Db2Plan;
import com.quabevel.pro.db2.explainplan.builder.Db2PlanOperatorNode;
import com.quabevel.pro.db2.explainplan.builder.Db2PlanPredicateNode;
import com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanViewBuilderContext;
import com.quabevel.pro.db2.explainplan.view.table.Db2PlanObjectViewBuilder;
import com.quabevel.pro.db2.explainplan.view.table.Db2PlanOperatorViewBuilder;
import com.quabevel.pro.db2.explainplan.view.table.Db2PlanPredicateViewBuilder;
import com.quabevel.pro.db2.explainplan.view.table.Db2PlanStatementViewBuilder;

import java.util.List;

public final class Db2PlanViewBuilder {
  private Db2PlanViewBuilder() {}

  public static String showPlan(final Db2Plan plan) {
    // The flag tells the root context whether a vertical line must run below the root to reach its
    // children.
    final Db2PlanViewBuilderContext context = new Db2PlanViewBuilderContext(!plan.getRootOperator().getChildOperatorNodes().isEmpty());
    showOperatorNode(plan.getRootOperator(), context);
    Db2PlanStatementViewBuilder.showStatements(plan.getStatements(), context.getSb());
    Db2PlanExplanationViewBuilder.showExplanations(context.getSb());
    return context.getSb().toString();
  }

  private static void showOperatorNode(final Db2PlanOperatorNode opNode, final Db2PlanViewBuilderContext context) {
    final StringBuilder sb = context.getSb();
    Db2PlanOperatorViewBuilder.showOperator(opNode.getOperator(), opNode.getArguments(), opNode.getActuals(), context);

    // No constructor sets the inside-operator indent, so it is read only after showOperator has
    // run for this node.
    final String indent = context.getInsideOperatorIndent();
    Db2PlanObjectViewBuilder.showObjects(opNode, indent, sb);
    for (final Db2PlanPredicateNode predicate : opNode.getPredicates()) {
      Db2PlanPredicateViewBuilder.showPredicateNode(predicate, indent, sb);
    }

    final List<Db2PlanOperatorNode> childOpNodes = opNode.getChildOperatorNodes();
    for (int i = 0; i < childOpNodes.size(); ++i) {
      final Db2PlanOperatorNode childOpNode = childOpNodes.get(i);
      // The last child gets the closing connector instead of the branching one. Every child writes
      // into the same builder, so the output stays in depth-first order.
      showOperatorNode(childOpNode, new Db2PlanViewBuilderContext(context.getNextOperatorsIndent(), i == childOpNodes.size() - 1, !childOpNode.getChildOperatorNodes().isEmpty(), sb));
    }
  }

}
