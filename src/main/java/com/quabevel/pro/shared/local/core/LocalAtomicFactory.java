/*
 * In-process AtomicFactory that keeps one atomic per name in a concurrent map, creating it on
 * first request and returning that same instance afterwards.
 */
package com.quabevel.pro.shared.local.core;

import com.quabevel.pro.shared.api.AtomicFactory;
import com.quabevel.pro.shared.api.SharedAtomicBoolean;
import com.quabevel.pro.shared.api.SharedAtomicObject;

import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class LocalAtomicFactory implements AtomicFactory {

    private final ConcurrentMap<String, SharedAtomicBoolean> boolMap = new ConcurrentHashMap<>();
    /**
     * Booleans and objects live in separate maps, so one name can refer to both.
     */
    private final ConcurrentMap<String, LocalAtomicObject<?>> objMap = new ConcurrentHashMap<>();

    @Override
    public SharedAtomicBoolean getAtomicBoolean(final String name) {
        return boolMap.computeIfAbsent(name, n -> new LocalAtomicBoolean());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> SharedAtomicObject<T> getAtomicObject(final String name,
                                                     final Type type) {
        // The type argument is ignored, so callers using one name with different types share the
        // same object.
        return (SharedAtomicObject<T>) objMap.computeIfAbsent(name, n -> new LocalAtomicObject<>());
    }
}
