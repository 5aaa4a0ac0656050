/*
 * A single-method source of the rows produced by running one statement.
 */
package com.quabevel.amp.platformplugin.dataprovider;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.Collection;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@FunctionalInterface
public interface SingleResultRowsProvider {

  /**
   * The statement must not be null; the abort source is optional and may be null.
   */
  Collection<ProviderResultSet.ProviderResultRow> getSingleResultRows(
      @Nonnull String statement, @Nullable AbortedSource abortedSource);
}
