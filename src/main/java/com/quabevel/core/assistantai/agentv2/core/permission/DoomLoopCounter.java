/*
 * Counts repeated calls of a tool with the same input, keyed by tool name plus the input map's
 * printed form, with all state held in one map per instance.
 */
package com.quabevel.core.assistantai.agentv2.core.permission;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public class DoomLoopCounter {
    private final Map<String, Integer> counts = new HashMap<>();

    public boolean hasExceededThreshold(String toolName, Map<String, Object> input, int threshold) {
        String key = key(toolName, input);
        // The count is incremented before the comparison, so with threshold 3 the first two
        // identical calls return false and the third and later return true.
        int count = counts.merge(key, 1, Integer::sum);
        return count >= threshold;
    }

    public int getCount(String toolName, Map<String, Object> input) {
        String key = key(toolName, input);
        return counts.getOrDefault(key, 0);
    }

    @Nonnull
    private static String key(final String toolName, final Map<String, Object> input) {
        // The key relies on the map's toString, so two inputs count as the same only when they
        // print identically.
        return "%s:%s".formatted(toolName, input);
    }
}
