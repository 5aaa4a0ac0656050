/*
 * Wraps a data provider's messages as a query plan result: each constructor hands the messages to
 * the ProviderResult parent, and the plan field is final and set to null.
 */
package com.quabevel.pro.platform.commonapi.queryplan;

import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResult;

import java.util.Collection;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Query Plan result container.
 */
public class ProviderQueryPlanResult extends ProviderResult {

  @Nullable
  private final QueryPlan queryPlan = null;

  /**
   * Constructs a ProviderQueryPlanResult instance.
   *
   * @param messages the provider's messages collection
   */
  public ProviderQueryPlanResult(@Nonnull final Collection<DataProviderMessage> messages) {
    super(messages);
  }

  /**
   * Static factory that does the same as the constructor, for results that carry only provider
   * messages.
   */
  public static ProviderQueryPlanResult constructMessageResult(@Nonnull Collection<DataProviderMessage> messages) {
    return new ProviderQueryPlanResult(messages);
  }

  /**
   * Returns the final field initialised to null, so no instance reports a plan.
   */
  @Nullable
  public QueryPlan getQueryPlan() {
    return this.queryPlan;
  }
}
