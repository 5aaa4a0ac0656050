/*
 * Keeps at most one registered future per key: each call submits the supplier to the executor,
 * registers the new future under the key and cancels the one it replaced.
 */
package com.quabevel.pro.lsp.core.utils;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Debouncer<T> {

    private static final Logger log = LoggerFactory.getLogger(Debouncer.class);

    private final ConcurrentHashMap<String, CompletableFuture<T>> futures = new ConcurrentHashMap<>();

    private final ExecutorService executor;

    public Debouncer(ExecutorService executor) {
        this.executor = executor;
    }

    public CompletableFuture<T> call(String key, Supplier<T> callable) {
        var curr = CompletableFuture.supplyAsync(() -> {
            try {
                return callable.get();
            }
            finally {
                futures.remove(key);
            }
        }, executor);

        var prev = futures.put(key, curr);

        if (prev != null) {
            // Cancelling a CompletableFuture completes it with a CancellationException for anyone
            // waiting on it; it does not interrupt a supplier that is already running.
            prev.cancel(true);
        }

        return curr;
    }
}
