package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.RequiredArgsConstructor;

/**
 * Boolean query builder. Each clause method (like <b>filter</b>, <b>must</b> etc.) returns a clause builder
 * whose query methods add a query to that clause and return this boolean builder again, so queries can be
 * chained; {@code bool()} on a clause starts a nested boolean query.
 */
@RequiredArgsConstructor
public class ESBoolBuilder implements ParentAware<ESBoolBuilder> {
  /**
   * Excluded from JSON so the back reference does not recurse into the enclosing query.
   */
  @JsonIgnore
  private final ESBoolBuilder parent;
  /**
   * Clauses are created lazily, so unused clauses stay null and are left out of the output.
   */
  private ESClauseBuilder filter;
  private ESClauseBuilder should;
  private ESClauseBuilder must;
  private ESClauseBuilder mustNot;

  private Integer minimumShouldMatch;

  private Float boost;

  /**
   * Repeated calls return the same clause, so queries added across calls accumulate in one clause.
   */
  public ESClauseBuilder filter() {
    if(filter == null) {
      filter = new ESClauseBuilder(this);
    }
    return filter;
  }

  public ESClauseBuilder should() {
    if(should == null) {
      should = new ESClauseBuilder(this);
    }
    return should;
  }

  public ESClauseBuilder must() {
    if(must == null) {
      must = new ESClauseBuilder(this);
    }
    return must;
  }

  public ESClauseBuilder mustNot() {
    if(mustNot == null) {
      mustNot = new ESClauseBuilder(this);
    }
    return mustNot;
  }

  public ESBoolBuilder minimumShouldMatch(final Integer minimumShouldMatch) {
    this.minimumShouldMatch = minimumShouldMatch;
    return this;
  }

  public ESBoolBuilder boost(final Float boost) {
    this.boost = boost;
    return this;
  }

  @Override
  public ESBoolBuilder getParent() {
    return parent;
  }
}
