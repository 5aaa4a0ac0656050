/*
 * Carries an Elasticsearch range condition on one field. The constructor packs the optional lower
 * and upper bounds, the date format and the boost into a private descriptor. It then hands the
 * field name and that descriptor to AbstractFieldQuery.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import java.beans.ConstructorProperties;

/**
 * Elasticsearch {@code range} filter serializer
 */
class Range extends AbstractFieldQuery implements QueryItem {

    private static class RangeDesc {

        private final Object gt;
        private final Object gte;
        private final Object lt;
        private final Object lte;
        private final String format;
        private final Float boost;

        @ConstructorProperties({"gt", "gte", "lt", "lte", "format", "boost"})
        public RangeDesc(final Object gt, final Object gte, final Object lt, final Object lte, final String format,
                         final Float boost) {
            this.gt = gt;
            this.gte = gte;
            this.lt = lt;
            this.lte = lte;
            this.format = format;
            this.boost = boost;
        }

    }

    /**
     * Any bound can be null, so gte alone gives an open-ended range from that value upward.
     */
    Range(final String fieldName, Object gt, final Object gte, final Object lt, final Object lte, final String format,
          final Float boost) {
        super(fieldName, new RangeDesc(gt, gte, lt, lte, format, boost));
    }

}
