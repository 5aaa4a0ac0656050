/*
 * Carries a terms condition on one field. Unlike Term, it passes the value collection itself to
 * AbstractFieldQuery and keeps the boost separately.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.Collection;

/**
 * Elasticsearch {@code terms} filter serializer
 */
class Terms extends AbstractFieldQuery implements QueryItem {

    private final Float boost;

    Terms(final String fieldName, final Collection<?> values, final Float boost) {
        super(fieldName, values);
        this.boost = boost;
    }

    /**
     * Writes a boost entry only when one was given; with a null boost this override writes
     * nothing.
     */
    @Override
    void serialize(final JsonGenerator generator) throws IOException {
        if (boost != null) {
            generator.writeObjectField("boost", boost);
        }
    }

}
