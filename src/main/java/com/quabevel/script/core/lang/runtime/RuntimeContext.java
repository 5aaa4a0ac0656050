/*
 * Key-value store of runtime settings backed by a concurrent map. Each with call applies values
 * and returns a closer that restores what was there before, so these calls nest in
 * try-with-resources order. fork makes an independent copy of the current entries.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class RuntimeContext {
    /**
     * ConcurrentHashMap rejects null values, which is why the map overload filters out nulls.
     */
    private final Map<String, Object> context = new ConcurrentHashMap<>();

    public Object get(String key) {
        return context.get(key);
    }

    public RuntimeContext fork() {
        var copy = new RuntimeContext();
        // Copies the entries, not the values, so a forked context shares value objects but not
        // later puts or removals.
        copy.context.putAll(this.context);

        return copy;
    }

    public NoThrowsAutoClosable with(String key, Object value) {
        var prev = context.put(key, value);
        return () -> {
            // A null previous value means the key was absent, so closing removes it rather than
            // restoring anything.
            if (prev != null) {
                context.put(key, prev);
            } else {
                context.remove(key);
            }
        };
    }

    public NoThrowsAutoClosable with(Map<String, Object> values) {
        // Snapshot of the entire map taken before the update.
        var prev = Map.copyOf(context);

        context.putAll(Maps.filterValues(values, Objects::nonNull));
        return () -> {
            // Closing restores the whole snapshot, which also drops any keys added by other
            // callers in between.
            context.clear();
            context.putAll(prev);
        };
    }
}
