/*
 * Carries an exact-value term condition on one field. The value and the optional boost are wrapped
 * in a private descriptor, which is handed to AbstractFieldQuery with the field name.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import java.beans.ConstructorProperties;

/**
 * Elasticsearch {@code term} filter serializer
 */
class Term extends AbstractFieldQuery implements QueryItem {

    private static class TermDesc {

        private final Object value;
        private final Float boost;

        @ConstructorProperties({"value", "boost"})
        public TermDesc(final Object value, final Float boost) {
            this.value = value;
            this.boost = boost;
        }

    }

    /**
     * A null boost is stored as null in the descriptor.
     */
    Term(final String fieldName, final Object value, final Float boost) {
        super(fieldName, new TermDesc(value, boost));
    }

}
