/*
 * Prefix query on one field. Unlike Match, its description carries an optional boost alongside the
 * prefix value.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import lombok.RequiredArgsConstructor;

class Prefix extends AbstractFieldQuery implements QueryItem {
  Prefix(final String fieldName, final String value, final Float boost) {
    super(fieldName, new PrefixDesc(value, boost));
  }

  @RequiredArgsConstructor
  private static class PrefixDesc {
    private final String value;
    private final Float boost;
  }
}
