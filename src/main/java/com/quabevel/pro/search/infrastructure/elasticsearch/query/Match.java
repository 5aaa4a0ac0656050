/*
 * Match query on one field. Its description carries only the query text and no boost.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import lombok.RequiredArgsConstructor;

class Match extends AbstractFieldQuery implements QueryItem {
  Match(final String fieldName, final String query) {
    super(fieldName, new MatchDesc(query));
  }

  @RequiredArgsConstructor
  private static class MatchDesc {
    private final String query;
  }
}
