/*
 * In-process CollectionFactory that registers each map, expiring map and queue under its name or
 * descriptor. Each collection is created on first request, and later requests get the same
 * instance. Key and value types only feed the unchecked cast, so callers sharing a name with
 * different types share one collection. clear empties everything and forgets the registries.
 */
package com.quabevel.pro.shared.local.core;

import com.quabevel.pro.shared.api.CollectionFactory;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.map.PassiveExpiringMap;

public class LocalCollectionFactory implements CollectionFactory {

    private final ConcurrentMap<String, ConcurrentHashMap<?, ?>> mapsByName = new ConcurrentHashMap<>();

    /**
     * Keyed by the whole descriptor, so two periods under one name give two separate maps.
     */
    private final ConcurrentMap<TtlDescriptor, PassiveExpiringMap<?, ?>> mapsWithTTLByName = new ConcurrentHashMap<>();

    private final ConcurrentMap<String, BlockingQueue<?>> queuesByName = new ConcurrentHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <K, V> Map<K, V> getConcurrentMap(final String name,
                                             final Type keyType,
                                             final Type valueType) {
        return (Map<K, V>) mapsByName.computeIfAbsent(name, n -> new ConcurrentHashMap<>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E> BlockingQueue<E> getBlockingQueue(final String name,
                                                 final Type elementType) {
        return (BlockingQueue<E>) queuesByName.computeIfAbsent(name, n -> new LinkedBlockingQueue<>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <K, V> Map<K, V> getConcurrentMap(final TtlDescriptor descriptor,
                                             final Type keyType,
                                             final Type valueType) {
        // PassiveExpiringMap from Apache Commons Collections drops an entry, when the map is
        // accessed, once the period has passed since the entry was put; it stores entries in the
        // given ConcurrentHashMap.
        return (Map<K, V>) mapsWithTTLByName.computeIfAbsent(descriptor,
                                                             n -> new PassiveExpiringMap<>(descriptor.period().toMillis(),
                                                                                           TimeUnit.MILLISECONDS,
                                                                                           new ConcurrentHashMap<>()));
    }

    /**
     * Each collection is emptied before its registry forgets it, so references already handed out
     * see empty collections, while later requests get new instances.
     */
    public void clear() {
        mapsByName.forEach((k, m) -> m.clear());
        mapsByName.clear();
        mapsWithTTLByName.forEach((k, m) -> m.clear());
        mapsWithTTLByName.clear();
        queuesByName.forEach((k, q) -> q.clear());
        queuesByName.clear();
    }
}
