package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.List;

/**
 * Elasticsearch query container
 */
@JsonPropertyOrder({"query", "sort", "from", "size", "source"})
class Query {

    /**
     * {@code query} object
     * <p>
     * Used for evaluation of documents (relevance), based on document content and query request
     */
    @JsonProperty("query")
    private final BoolQuery boolQuery;
    /**
     * {@code sort} object
     * <p>
     * Allows to add one or more sort on specific fields.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private final List<Object> sort = new ArrayList<>();
    /**
     * {@code from} object
     * <p>
     * The starting from index.
     */
    private Integer from;
    /**
     * {@code size} object
     * <p>
     * Number of hits to return.
     */
    private Integer size;
    /**
     * {@code _source} object
     * <p>
     * Source filtering of the returned documents.
     */
    @JsonProperty("_source")
    private Object source;

    // Raw strings and Sort objects share one list, so each sort entry serializes either as a bare
    // field name or through the Sort serializer, in insertion order.
    public void addSort(String sort) {
        this.sort.add(sort);
    }

    public void addSort(Sort sort) {
        this.sort.add(sort);
    }

    // Names the single constructor argument so Jackson can bind the "query" property back into the
    // final field.
    @ConstructorProperties("boolQuery")
    Query(final BoolQuery boolQuery) {
        this.boolQuery = boolQuery;
    }

    BoolQuery getBoolQuery() {
        return boolQuery;
    }

    Integer getFrom() {
        return from;
    }

    void setFrom(final Integer from) {
        this.from = from;
    }

    Integer getSize() {
        return size;
    }

    void setSize(final Integer size) {
        this.size = size;
    }

    Object getSource() {
        return source;
    }

    // Keeps the JSON name "_source" on the setter as well, so deserialization maps "_source" and
    // not "source".
    @JsonProperty("_source")
    void setSource(final Object source) {
        this.source = source;
    }

}
