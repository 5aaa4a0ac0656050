package com.quabevel.pro.platform.commonapi.query.plan.representation;

import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderResultRepresentation;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The representation of data provider's messages and the query plan.
 */
public class QueryPlanDataProviderResultRepresentation extends DataProviderResultRepresentation {
  @Nullable
  private final QueryPlanRepresentation queryPlan;

  /**
   * Null unless the error constructor was used; at most one of error and queryPlan is set, and
   * both are null for a messages-only result.
   */
  private final String error;

  /**
   * Constructs the result with error.
   *
   * @param messages the collection of data provider's messages.
   * @param error    the error message received from the data provider
   */
  public QueryPlanDataProviderResultRepresentation(@Nonnull final List<DataProviderMessage> messages,
                                                   @Nonnull final String error) {
    // The three constructors differ only in which of queryPlan and error they fill, so callers can
    // tell the outcome by checking each for null.
    super(messages);
    this.queryPlan = null;
    this.error = error;
  }

  /**
   * Constructs the result without a query plan.
   *
   * @param messages the collection of data provider's messages.
   */
  public QueryPlanDataProviderResultRepresentation(@Nonnull final List<DataProviderMessage> messages) {
    super(messages);
    this.queryPlan = null;
    this.error = null;
  }

  /**
   * Constructs the result with the given messages and query plan.
   *
   * @param messages  the collection of data provider's messages.
   * @param queryPlan the query plan.
   */
  public QueryPlanDataProviderResultRepresentation(@Nonnull final List<DataProviderMessage> messages,
                                                   @Nonnull final QueryPlanRepresentation queryPlan) {
    super(messages);
    this.queryPlan = queryPlan;
    this.error = null;
  }

  /**
   * Gets the optionally existing query plan.
   *
   * @return returns the query plan items if exists.
   */
  @Nullable
  public QueryPlanRepresentation getQueryPlan() {
    return queryPlan;
  }

  /**
   * Returns null for results built with a plan or with messages only.
   */
  public String getError() {
    return error;
  }
}
