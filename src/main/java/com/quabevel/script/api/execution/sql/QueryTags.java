package com.quabevel.script.api.execution.sql;

import java.math.BigDecimal;
import java.util.List;

/**
 * Represents a typed collection of query tags.
 * Immutable.
 *
 * @param keyValues key-value pairs to pass to query in a specified order
 */
public record QueryTags(List<QueryTags.QueryTagKeyValue> keyValues) {
    /**
     * Key and value are typed separately, but both reach serializers and validators only through
     * stringValue().
     */
    public record QueryTagKeyValue(Value key, Value value){}
    public sealed interface Value {
        String stringValue();
    }
    public record StringValue(String value) implements Value {
        @Override
        public String stringValue() {
            return value;
        }
    }
    public record NumberValue(BigDecimal value) implements Value {
        @Override
        public String stringValue() {
            // toPlainString avoids scientific notation, so a value of 1E+3 is rendered as "1000"
            // in the serialized tag.
            return value.toPlainString();
        }
    }
    public record BooleanValue(boolean value) implements Value {
        @Override
        public String stringValue() {
            return String.valueOf(value);
        }
    }

    /**
     * Returns true if query tags are empty.
     */
    public boolean isEmpty() {
        // An empty tag list makes withQueryTags skip serialization and all session SQL.
        return keyValues.isEmpty();
    }
}
