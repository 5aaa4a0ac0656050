package com.quabevel.pro.platform.commonapi.query.plan.representation;

/**
 * Defines different types of summary elements.
 */
public enum QueryPlanSummaryElementType {
  /**
   * Maps to the summary element subclasses handled in QueryPlanMapper.
   */
  TEXT,
  NODE,
  MULTIPLE_NODE
}
