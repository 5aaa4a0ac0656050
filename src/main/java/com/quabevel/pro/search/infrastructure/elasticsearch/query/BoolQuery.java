/*
 * Holds the root ESBoolBuilder that ESQueryBuilder places inside its Query.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
class BoolQuery {
  @Getter(AccessLevel.PACKAGE)
  private final ESBoolBuilder bool;
}
