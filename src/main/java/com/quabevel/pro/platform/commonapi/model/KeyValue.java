package com.quabevel.pro.platform.commonapi.model;

import javax.annotation.Nullable;

/**
 * One named property: a key with its value, or, when reading the value failed, the error text in
 * its place.
 */
public record KeyValue<K, V>(K key, @Nullable V value, @Nullable String error) {

    public KeyValue(final K key, final @Nullable V value) {
        this(key, value, null);
    }

    public static <K> KeyValue<K, Object> buildError(final K key, final String error) {
        return new KeyValue<>(key, null, error);
    }
}
