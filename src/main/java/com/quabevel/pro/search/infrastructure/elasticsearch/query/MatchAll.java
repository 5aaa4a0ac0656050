/*
 * Match-all item with an optional boost. ESClauseBuilder discards it whenever the clause holds
 * other queries.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(access = AccessLevel.PACKAGE)
class MatchAll implements QueryItem {
  private final Float boost;
}
