/*
 * Converts the internal query plan model into the representation records. Every method is a static
 * map overload chosen by argument type, so one call on a QueryPlan fans out into the tree,
 * summary, estimate, operator and detail overloads. Node mapping recurses through children and
 * picks which fields to fill by node subtype. Summary elements are also handled by subtype, with
 * record fields that do not apply left null. The private constructor keeps the class from being
 * instantiated.
 */
package com.quabevel.pro.platform.commonapi.queryplan;

import com.quabevel.pro.platform.commonapi.query.plan.representation.NodeElementRepresentation;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanNodeDetailRepresentation;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanNodeErrorRepresentation;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanNodeEstimateRepresentation;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanNodeEstimatesRepresentation;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanNodeRepresentation;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanOperatorRepresentation;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanRepresentation;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanSummaryElementRepresentation;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanSummaryRepresentation;
import com.quabevel.pro.platform.commonapi.queryplan.summary.NodeElement;
import com.quabevel.pro.platform.commonapi.queryplan.summary.QueryPlanSummary;
import com.quabevel.pro.platform.commonapi.queryplan.summary.QueryPlanSummaryElement;
import com.quabevel.pro.platform.commonapi.queryplan.summary.QueryPlanSummaryMultipleNodeElement;
import com.quabevel.pro.platform.commonapi.queryplan.summary.QueryPlanSummaryNodeElement;
import com.quabevel.pro.platform.commonapi.queryplan.summary.QueryPlanSummaryTextElement;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public final class QueryPlanMapper {

  /**
   * The raw text is passed through unchanged, while the tree and the summary go to their own
   * overloads.
   */
  public static QueryPlanRepresentation map(@Nonnull QueryPlan queryPlan) {
    return new QueryPlanRepresentation(map(queryPlan.getTree()), map(queryPlan.getSummary()), queryPlan.getRaw());
  }

  public static QueryPlanSummaryRepresentation map(@Nonnull QueryPlanSummary summary) {
    // Elements keep their order, and Stream.toList returns an unmodifiable list.
    List<QueryPlanSummaryElementRepresentation> elements = summary.getElements()
        .stream()
        .map(QueryPlanMapper::map)
        .toList();
    return new QueryPlanSummaryRepresentation(elements);
  }

  /**
   * Fills only the fields that apply to the element's subtype: text sets value, node sets value
   * and nodeId, multiple-node sets the nodes list but leaves value null.
   */
  public static QueryPlanSummaryElementRepresentation map(@Nonnull QueryPlanSummaryElement element) {
    if (element instanceof QueryPlanSummaryTextElement textElement) {
      return new QueryPlanSummaryElementRepresentation(textElement.getId(), textElement.getType(), textElement.getTitle(),
          textElement.getValue(), null, null);
    }
    if (element instanceof QueryPlanSummaryNodeElement linkElement) {
      return new QueryPlanSummaryElementRepresentation(linkElement.getId(), linkElement.getType(), linkElement.getTitle(),
          linkElement.getValue(), linkElement.getNodeId(), null);
    }
    if (element instanceof QueryPlanSummaryMultipleNodeElement nodeLinksElement) {
      return new QueryPlanSummaryElementRepresentation(nodeLinksElement.getId(), nodeLinksElement.getType(),
          nodeLinksElement.getTitle(), null, null, nodeLinksElement.getNodes().stream().map(QueryPlanMapper::map).toList());
    }
    // Fallback for any other subtype: only id and title are kept, and the type is left null rather
    // than read from the element.
    return new QueryPlanSummaryElementRepresentation(element.getId(), null, element.getTitle(), null, null, null);
  }

  public static NodeElementRepresentation map(@Nonnull NodeElement element) {
    return new NodeElementRepresentation(element.getTitle(), element.getValue(), element.getNodeId());
  }

  /**
   * Children are mapped first through this same overload, so the whole subtree is converted depth
   * first. A success node also maps its operator, estimates and details, an error node maps its
   * error, and any other node keeps only id, children and raw.
   */
  public static QueryPlanNodeRepresentation map(@Nonnull QueryPlanNode queryPlanNode) {
    List<QueryPlanNodeRepresentation> children = queryPlanNode.getChildren()
        .stream()
        .map(QueryPlanMapper::map)
        .toList();

    if (queryPlanNode instanceof QueryPlanSuccessNode<?> successNode) {
      // The node's condition becomes the representation's info field, and each details map entry
      // becomes a title/value pair in the map's iteration order.
      return new QueryPlanNodeRepresentation(successNode.getId(), successNode.getName(), successNode.getCondition(),
          map(successNode.getOperator()), map(successNode.getEstimatesContainer()), children,
          successNode.getDetails().entrySet().stream().map(QueryPlanMapper::map).toList(),
          successNode.getRaw(), null);
    }

    if (queryPlanNode instanceof QueryPlanErrorNode errorNode) {
      return new QueryPlanNodeRepresentation(errorNode.getId(), null, null, null, null,
          children, null, errorNode.getRaw(), map(errorNode.getError()));
    }

    return new QueryPlanNodeRepresentation(queryPlanNode.getId(), null, null, null, null,
        children, null, queryPlanNode.getRaw(), null);
  }


  public static QueryPlanNodeDetailRepresentation map(@Nonnull Map.Entry<String, String> entry) {
    return new QueryPlanNodeDetailRepresentation(entry.getKey(), entry.getValue());
  }

  public static QueryPlanOperatorRepresentation map(@Nonnull QueryPlanOperator queryPlanOperator) {
    return new QueryPlanOperatorRepresentation(queryPlanOperator.getName(), queryPlanOperator.getType(), queryPlanOperator.getSubType());
  }

  public static QueryPlanNodeErrorRepresentation map(@Nonnull QueryPlanNodeError error) {
    return new QueryPlanNodeErrorRepresentation(error.getReason());
  }

  /**
   * The costliest and largest flags are copied as they are, and each estimate goes through the
   * estimate overload in list order.
   */
  public static QueryPlanNodeEstimatesRepresentation map(@Nonnull QueryPlanNodeEstimatesContainer queryPlanNodeEstimatesContainer) {
    return new QueryPlanNodeEstimatesRepresentation(queryPlanNodeEstimatesContainer.getEstimates().stream().map(QueryPlanMapper::map).toList(),
        queryPlanNodeEstimatesContainer.isCostliest(), queryPlanNodeEstimatesContainer.isLargest());
  }

  /**
   * Title, icon and indicator flag come from the estimate's type, so estimates of one type share
   * them; the value, indicator value and additional value come from the estimate itself.
   */
  public static QueryPlanNodeEstimateRepresentation map(@Nonnull QueryPlanNodeEstimate estimate) {
    return new QueryPlanNodeEstimateRepresentation(estimate.getType().getTitle(), estimate.getValue(), estimate.getType().getIcon(),
        estimate.getType().isIndicatorIncluded(), estimate.getIndicatorValue(), estimate.getAdditionalValue());
  }


  private QueryPlanMapper() {
  }
}
