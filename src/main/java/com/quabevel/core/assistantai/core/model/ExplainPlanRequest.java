/*
 * Bundles the inputs for explaining one operator of a query plan: the plan text, the query it came
 * from, the operator asked about and optional metadata. Each value is fixed at construction and
 * exposed only through getters.
 */
package com.quabevel.core.assistantai.core.model;

import javax.annotation.Nullable;

/**
 * Immutable holder of a query plan to explain, with its query and the plan operator asked about.
 */
public class ExplainPlanRequest {
  private final String id;
  private final String explainPlan;
  private final String query;
  private final String operator;
  /**
   * May be null; nothing here replaces it with a default, so readers of getMetadata must handle
   * null.
   */
  @Nullable
  private final PlatformMetadata metadata;

  public ExplainPlanRequest(
      final String id,
      final String explainPlan,
      final String query,
      final String operator,
      @Nullable final PlatformMetadata metadata) {
    this.id = id;
    this.explainPlan = explainPlan;
    this.query = query;
    this.operator = operator;
    this.metadata = metadata;
  }

  public String getId() {
    return id;
  }

  public String getExplainPlan() {
    return explainPlan;
  }

  public String getQuery() {
    return query;
  }

  public String getOperator() {
    return operator;
  }

  @Nullable
  public PlatformMetadata getMetadata() {
    return metadata;
  }
}
