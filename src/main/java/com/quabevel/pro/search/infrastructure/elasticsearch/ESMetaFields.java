/*
 * Names of the Elasticsearch metadata fields read from search hits and written into bulk action
 * lines.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch;

public final class ESMetaFields {
  public static final String DOCUMENT_ID_FIELD = "_id";
  public static final String DOCUMENT_SOURCE_FIELD = "_source";
  public static final String RESULT_SCORE_FIELD = "_score";

  private ESMetaFields() {}
}
