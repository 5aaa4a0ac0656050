/*
 * Contract for named concurrent maps, sets and blocking queues, optionally with entries that
 * expire after a period; sets are derived from Boolean-valued maps.
 */
package com.quabevel.pro.shared.api;

import java.lang.reflect.Type;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;

import javax.annotation.Nonnull;

public interface CollectionFactory {
    default <K> Set<K> getConcurrentSet(final String name,
                                        final Class<K> valueType) {
        // Collections.newSetFromMap requires an empty map, so this succeeds only while the map of
        // that name holds no entries.
        return Collections.newSetFromMap(this.getConcurrentMap(name, valueType, Boolean.class));
    }

    default <K> Set<K> getConcurrentSet(final TtlDescriptor descriptor,
                                        final Class<K> valueType) {
        return Collections.newSetFromMap(this.getConcurrentMap(descriptor, valueType, Boolean.class));
    }

    <K, V> Map<K, V> getConcurrentMap(final String name,
                                      final Type keyType,
                                      final Type valueType);

    <E> BlockingQueue<E> getBlockingQueue(final String name,
                                          final Type elementType);

    <K, V> Map<K, V> getConcurrentMap(final TtlDescriptor descriptor,
                                      final Type keyType,
                                      final Type valueType);

    /**
     * Record equality covers both fields, so the same name with another period is a different key.
     */
    record TtlDescriptor(@Nonnull String name,
                         @Nonnull Duration period) {
    }
}
