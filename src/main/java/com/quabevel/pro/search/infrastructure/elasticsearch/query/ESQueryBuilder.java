/*
 * Assembles one search request. A single root ESBoolBuilder, which has no parent, is wrapped in a
 * BoolQuery inside a Query, and the fluent methods record source filtering, sorting and paging on
 * that same Query. Callers add clauses through bool() and then call build to turn the Query into a
 * JSON string.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.function.Consumer;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class ESQueryBuilder {
  private final ESBoolBuilder boolBuilder = new ESBoolBuilder(null);
  private final Query query = new Query(new BoolQuery(boolBuilder));

  /**
   * Field initializers run before this body, so the initializer already sees the root builder and
   * Query.
   */
  ESQueryBuilder(final Consumer<ESQueryBuilder> initializer) {
    initializer.accept(this);
  }

  /**
   * Returns the same root on every call, so clauses added through repeated calls accumulate.
   */
  public ESBoolBuilder bool() {
    return boolBuilder;
  }

  public ESQueryBuilder fetchSource(final Boolean enable) {
    query.setSource(enable);
    return this;
  }

  public ESQueryBuilder fetchSource(final String pattern) {
    query.setSource(pattern);
    return this;
  }

  public ESQueryBuilder fetchSource(final List<String> includes, final List<String> excludes) {
    query.setSource(new Source(includes, excludes));
    return this;
  }

  /**
   * Hands Query only the field name, while the other overloads build a full Sort object.
   */
  public ESQueryBuilder sortBy(final String fieldName) {
    query.addSort(fieldName);
    return this;
  }

  public ESQueryBuilder sortBy(final String fieldName, final boolean asc) {
    return sortBy(fieldName, asc, null, false);
  }

  public ESQueryBuilder sortBy(final String fieldName, final boolean asc, final SortMode mode) {
    return sortBy(fieldName, asc, mode, false);
  }

  public ESQueryBuilder sortBy(final String fieldName, final boolean asc, final boolean nullIsFirst) {
    return sortBy(fieldName, asc, null, nullIsFirst);
  }

  /**
   * asc true maps to ASC and false to DESC. The shorter overloads pass a null mode and nullIsFirst
   * false.
   */
  private ESQueryBuilder sortBy(final String fieldName, final boolean asc, final SortMode mode, final boolean nullIsFirst) {
    query.addSort(new Sort(fieldName, asc ? SortOrder.ASC : SortOrder.DESC, mode, nullIsFirst));
    return this;
  }

  public ESQueryBuilder from(final Integer from) {
    query.setFrom(from);
    return this;
  }

  public ESQueryBuilder size(final Integer size) {
    query.setSize(size);
    return this;
  }

  public String build(final ObjectMapper mapper)
      throws JsonProcessingException {
    return mapper.writeValueAsString(query);
  }
}
