package com.quabevel.script.api.execution.sql;

import java.util.List;

/**
 * Query tags format serializer.
 */
public interface QueryTagsSerializer {
    /**
     * Returns query tags serialized to String.
     *
     * @param keyValues query tags to serialize
     * @return serialized query tags
     */
    String serialize(List<KeyValue> keyValues);

    /**
     * Representation of a query tag.
     *
     * @param key query tag string representation
     * @param value query value string representation
     */
    record KeyValue(String key, String value) {}
}
