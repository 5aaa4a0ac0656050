/*
 * Lists three kinds of query term, with no behavior of its own.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.enums;

public enum QueryTermType {
  QUERY,
  WORD,
  PARTIAL
}
