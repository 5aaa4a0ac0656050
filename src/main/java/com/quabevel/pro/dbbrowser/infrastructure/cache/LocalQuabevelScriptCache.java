/*
 * Keeps script parse results in memory for five minutes after each write, keyed by a
 * caller-supplied string. The public constructor builds a Caffeine cache with write-based expiry
 * and the system scheduler, so expired entries are also evicted in the background instead of only
 * on later access. The package-private constructor takes any concurrent map, and expiry then
 * depends entirely on that map.
 */
package com.quabevel.pro.dbbrowser.infrastructure.cache;

import com.quabevel.pro.dbbrowser.core.service.aginityscript.QuabevelScriptCache;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.ParseResult;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.Scheduler;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

public class LocalQuabevelScriptCache implements QuabevelScriptCache {

    private final static Duration TTL = Duration.ofMinutes(5);

    private final Map<String, ParseResult> parseResultCache;

    public LocalQuabevelScriptCache () {
        this(Caffeine.newBuilder()
            .expireAfterWrite(TTL)
            .scheduler(Scheduler.systemScheduler())
            .<String, ParseResult>build()
            .asMap());
    }

    /**
     * Lets same-package code supply its own concurrent map in place of the Caffeine-backed one.
     */
    LocalQuabevelScriptCache (ConcurrentMap<String, ParseResult> cache) {
        parseResultCache = cache;
    }

    @Override
    public ParseResult get(String key) {
        // Returns null when the key is absent or its entry has already expired.
        return parseResultCache.get(key);
    }

    @Override
    public void put(String executionId, ParseResult parseResult) {
        parseResultCache.put(executionId, parseResult);
    }

    @Override
    public ParseResult remove(String key) {
        return parseResultCache.remove(key);
    }
}
