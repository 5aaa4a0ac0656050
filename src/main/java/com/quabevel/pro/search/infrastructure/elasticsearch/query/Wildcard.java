/*
 * Carries a wildcard pattern condition on one field. The pattern string and the optional boost are
 * wrapped in a private descriptor, which is passed with the field name to AbstractFieldQuery.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import java.beans.ConstructorProperties;

/**
 * Elasticsearch {@code wildcard} filter serializer
 */
class Wildcard extends AbstractFieldQuery implements QueryItem {

    private static class WildcardDesc {

        private final String value;
        private final Float boost;

        @ConstructorProperties({"value", "boost"})
        public WildcardDesc(final String value, final Float boost) {
            this.value = value;
            this.boost = boost;
        }

    }

    /**
     * The pattern is stored as given, with nothing escaped or checked here.
     */
    Wildcard(final String fieldName, final String value, final Float boost) {
        super(fieldName, new WildcardDesc(value, boost));
    }

}
