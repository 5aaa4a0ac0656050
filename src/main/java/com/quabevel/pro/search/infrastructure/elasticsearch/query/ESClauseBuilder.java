package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import lombok.RequiredArgsConstructor;

/**
 * Collects the queries of one bool clause; the serializer writes one query as an object and
 * several as an array.
 */
@RequiredArgsConstructor
@JsonSerialize(using = ESClauseBuilder.Serializer.class)
public class ESClauseBuilder implements ParentAware<ESBoolBuilder> {
  private final ESBoolBuilder parent;
  private final Collection<QueryItem> queries = new ArrayList<>();

  public ESBoolBuilder term(final String field, final Object value, final Float boost) {
    addQuery(new Term(field, value, boost));
    return getParent();
  }

  public ESBoolBuilder terms(final String field, final Collection<?> values, final Float boost) {
    addQuery(new Terms(field, values, boost));
    return getParent();
  }

  /**
   * Range query on a field.
   *
   * @param field The field name
   * @param gt Greater than
   * @param lt Less than
   * @param fmt Format of the date value
   * @param boost Boosting coeff.
   * @return The parent boolean query builder
   */
  public ESBoolBuilder range(final String field, final Object gt, final Object lt, final String fmt, final Float boost) {
    addQuery(new Range(field, gt, null, lt, null, fmt, boost));
    return getParent();
  }

  /**
   * Range query on field with inclusive borders:  {@code "range": {"fieldName": {"gte": <from>, "lte": <to>}}}
   * @param field The field name
   * @param gte Greater than OR EQUAL TO
   * @param lte Less than OR EQUAL TO
   * @param fmt Format of the date value
   * @param boost Boosting coeff.
   * @return The parent boolean query builder
   */
  public ESBoolBuilder rangeInclude(final String field, final Object gte, final Object lte, final String fmt, final Float boost) {
    addQuery(new Range(field, null, gte,null,  lte, fmt, boost));
    return getParent();
  }

  public ESBoolBuilder match(final String field, final String query) {
    addQuery(new Match(field, query));
    return getParent();
  }

  public ESBoolBuilder multiMatch(final Map<String, Float> fields, final String query, final MultiMatchType type) {
    addQuery(new MultiMatch(query, fields, type));
    return getParent();
  }

  public ESBoolBuilder matchAll(final Float boost) {
    addQuery(new MatchAll(boost));
    return getParent();
  }

  public ESBoolBuilder prefix(final String fieldName, final String query, final Float boost) {
    addQuery(new Prefix(fieldName, query, boost));
    return getParent();
  }

  public ESBoolBuilder wildcard(final String fieldName, final String wildcardTerm, final Float boost) {
    addQuery(new Wildcard(fieldName, wildcardTerm, boost));
    return getParent();
  }

  /**
   * Unlike the other methods this returns the nested builder so callers can fill it in; its parent
   * is the enclosing builder's parent, not the enclosing builder.
   */
  public ESBoolBuilder bool() {
    final var subQueryBuilder = new ESBoolBuilder(getParent());
    addQuery(new NestedBoolQuery(subQueryBuilder));
    return subQueryBuilder;
  }

  /**
   * match_all absorbs nothing: it is dropped when other queries exist, and a lone match_all is
   * replaced by the first real query.
   */
  private void addQuery(final QueryItem q) {
    if(!queries.isEmpty() && q instanceof MatchAll) {
      return;
    }
    if(queries.size() == 1 && queries.iterator().next() instanceof MatchAll) {
      queries.clear();
    }
    queries.add(q);
  }

  @Override
  public ESBoolBuilder getParent() {
    return parent;
  }

  static class Serializer extends StdSerializer<ESClauseBuilder> {
    private static final long serialVersionUID = -8629298554240952980L;

    public Serializer() {
      super(ESClauseBuilder.class);
    }

    @Override
    public void serialize(final ESClauseBuilder value, final JsonGenerator generator, final SerializerProvider provider)
        throws IOException {

      // An empty clause writes nothing, which leaves a dangling field name if the clause was still
      // written as a field.
      if(value.queries.isEmpty()) {
        return;
      }
      if(value.queries.size() == 1) {
        writeQueryItem(generator, value.queries.iterator().next());
      } else {
        generator.writeStartArray();
        for(final QueryItem q : value.queries) {
          writeQueryItem(generator, q);
        }
        generator.writeEndArray();
      }
    }

    private static void writeQueryItem(final JsonGenerator generator, final QueryItem query) throws IOException {
      if(query instanceof NestedBoolQuery) {
        generator.writeObject(query); // just starting new boolean filtering/querying AND-level
      } else {
        generator.writeStartObject();
        // The JSON key comes from the class name, for example MultiMatch becomes multi_match, so
        // renaming a query class changes the query sent.
        generator.writeObjectField(CommonStringUtils.camelToSnake(query.getClass().getSimpleName()), query);
        generator.writeEndObject();
      }
    }
  }
}
