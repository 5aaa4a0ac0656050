/*
 * Immutable result of a provider call, which carries messages plus either a fetched result set or
 * an affected-row count. Three factories fix which combination is stored. For a fetch, the row
 * count is the result set's size, and a limit is reached only when a result set exists and says
 * so.
 */
package com.quabevel.pro.platform.commonapi.query.execution.model;

import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;

import java.util.Collection;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public final class ProviderBaseResult extends ProviderResult {

  @Nullable private final ProviderResultSet resultSet;
  private final int affectedRowCount;

  /**
   * The constructor is private so that each instance comes from one of the factories, which keep
   * resultSet and affectedRowCount consistent.
   */
  private ProviderBaseResult(@Nonnull Collection<DataProviderMessage> messages, @Nullable ProviderResultSet resultSet, int affectedRowCount) {
    super(messages);
    this.resultSet = resultSet;
    this.affectedRowCount = affectedRowCount;
  }

  public static ProviderBaseResult constructModificationResult(@Nonnull Collection<DataProviderMessage> messages, int affectedRowCount) {
    return new ProviderBaseResult(messages, null, affectedRowCount);
  }

  /**
   * affectedRowCount is taken from resultSet.size(), so for a fetch it equals the number of rows
   * returned.
   */
  public static ProviderBaseResult constructFetchResult(@Nonnull Collection<DataProviderMessage> messages, @Nonnull ProviderResultSet resultSet) {
    return new ProviderBaseResult(messages, resultSet, resultSet.size());
  }

  /**
   * This replaces the Lombok getter, so callers get an Optional that is empty for modification and
   * message results.
   */
  public Optional<ProviderResultSet> getResultSet() {
    return Optional.ofNullable(resultSet);
  }

  /**
   * Carries messages only, with no result set and a count of 0.
   */
  public static ProviderBaseResult constructMessageResult(@Nonnull Collection<DataProviderMessage> messages) {
    return new ProviderBaseResult(messages, null, 0);
  }

  public boolean isLimitReached() {
    return getResultSet().map(ProviderResultSet::isLimitReached).orElse(false);
  }
}
