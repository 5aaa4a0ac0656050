/*
 * Clause entry that ESClauseBuilder writes as itself, without wrapping it under a type name.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
class NestedBoolQuery implements QueryItem {
  @Getter(AccessLevel.PACKAGE)
  private final ESBoolBuilder bool;
}
