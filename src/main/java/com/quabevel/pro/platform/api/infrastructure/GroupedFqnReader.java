package com.quabevel.pro.platform.api.infrastructure;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;

import java.util.Collection;
import java.util.List;

/**
 * Reads objects from the given FQNs. This makes it possible to group the FQNs by the connection and reading
 * context before reading them.
 *
 * @param <R> the type of result object contains FQN and the read object (or error)
 */
@FunctionalInterface
public interface GroupedFqnReader<R> {
  /**
   * Called once per reading group with FQNs that share one connection and one reading context;
   * every FQN passed in gets one result, and the caller reorders results to the original FQN order
   * afterwards.
   */
  List<R> read(Collection<DbObjectFqn> fqns, MetadataReader metadataReader);
}
