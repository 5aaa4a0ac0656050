/*
 * Writes one sort entry for a search request, keyed by the field name. When there is neither a
 * mode nor a missing value, the entry is the order alone. Otherwise it is a nested object. The
 * constructor turns the nullIsFirst flag into the missing value, and the serializer reads
 * everything back through the package-private getters.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

/**
 * Elasticsearch search sort serializer
 */
@JsonSerialize(using = Sort.Serializer.class)
class Sort {

    static class Serializer extends StdSerializer<Sort> {

        private static final long serialVersionUID = -9084490050908745834L;

        protected Serializer() {
            super(Sort.class);
        }

        @Override
        public void serialize(final Sort sort, final JsonGenerator generator, final SerializerProvider provider)
                throws IOException {
            // Each sort is written as its own single-key object, so a list of sorts becomes a JSON
            // array of such objects.
            generator.writeStartObject();

            // short form
            if (sort.getMode() == null && sort.getMissing() == null) {
                // SortOrder serializes through its JsonValue, so a sort on price ascending gives
                // {"price":"asc"}.
                generator.writeObjectField(sort.getFieldName(), sort.getOrder());

                // full form
            } else {
                // For example, price, DESC, MIN with nullIsFirst gives
                // {"price":{"order":"desc","mode":"min","missing":"_first"}}.
                generator.writeFieldName(sort.getFieldName());
                generator.writeStartObject();
                generator.writeObjectField("order", sort.getOrder());
                if (sort.getMode() != null) {
                    generator.writeObjectField("mode", sort.getMode());
                }
                if (sort.getMissing() != null) {
                    generator.writeStringField("missing", sort.getMissing());
                }
                generator.writeEndObject();
            }

            generator.writeEndObject();
        }

    }

    private final String fieldName;
    private final SortOrder order;
    private final SortMode mode;
    private final String missing;

    public Sort(final String fieldName, final SortOrder order, final SortMode mode, final boolean nullIsFirst) {
        this.fieldName = fieldName;
        this.order = order;
        this.mode = mode;
        // Only "_first" is ever set; false leaves missing null, so with no mode the short form is
        // used.
        this.missing = nullIsFirst ? "_first" : null;
    }

    String getFieldName() {
        return this.fieldName;
    }

    SortOrder getOrder() {
        return this.order;
    }

    SortMode getMode() {
        return this.mode;
    }

    String getMissing() {
        return this.missing;
    }

}
