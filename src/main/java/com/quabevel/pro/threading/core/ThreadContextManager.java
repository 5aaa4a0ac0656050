/*
 * Runs tasks after wrapping them through every registered ContextProvider, on a new virtual thread
 * or on a given executor. The submit variants return a CompletableFuture right away. The wrapped
 * task later completes it with the supplier's value or with the exception it threw.
 */
package com.quabevel.pro.threading.core;

import com.quabevel.pro.threading.api.ContextProvider;
import com.google.inject.Inject;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;

public class ThreadContextManager {
  private final Set<ContextProvider> providers;

  @Inject
  public ThreadContextManager(final Set<ContextProvider> providers) {
    // Set.copyOf gives an immutable copy, rejects null elements, and has no fixed iteration order.
    this.providers = Set.copyOf(providers);
  }

  public Runnable wrap(Runnable task) {
    Runnable result = task;

    // Each provider wraps the result of the previous one, so the provider iterated last runs
    // outermost.
    for (final ContextProvider provider : providers) {
      result = provider.wrap(result);
    }

    return result;
  }

  public void run(final Runnable task) {
    // Starts a separate virtual thread for each call and does not wait for it.
    Thread.ofVirtual().start(wrap(task));
  }

  public void run(final ExecutorService executor, Runnable task) {
    executor.execute(wrap(task));
  }

  public <T> CompletableFuture<T> submit(Supplier<T> task) {
    final var future = new CompletableFuture<T>();

    run(() -> {
      try {
        future.complete(task.get());
      } catch (Exception t) {
        future.completeExceptionally(t);
      }
    });

    return future;
  }

  public <T> CompletableFuture<T> submit(ExecutorService executor, Supplier<T> task) {
    final var future = new CompletableFuture<T>();

    run(executor, () -> {
      try {
        future.complete(task.get());
      } catch (Throwable t) {
        future.completeExceptionally(t);
      }
    });

    return future;
  }
}
