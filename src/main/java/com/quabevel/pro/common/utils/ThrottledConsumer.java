/*
 * Forwards values to a wrapped consumer at most once per throttle interval and keeps only the
 * latest value. A call made inside the interval cancels any pending delayed call and schedules
 * itself again on the executor for when the interval ends. A lock guards the shared previousCall
 * and future fields, and the wrapped consumer runs while the lock is held.
 */
package com.quabevel.pro.common.utils;

import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

public class ThrottledConsumer<T> implements Consumer<T> {
  private final String name;
  private final Consumer<T> consumer;
  private final Duration throttleDuration;
  private final Lock lock = new ReentrantLock();
  private Instant previousCall;
  private CompletableFuture<Void> future;
  private final ExecutorService executor;

  public ThrottledConsumer(Consumer<T> consumer, Duration throttleDuration, ExecutorService executor) {
    this.name = null;
    this.consumer = consumer;
    this.throttleDuration = throttleDuration;
    this.executor = executor;
  }

  public ThrottledConsumer(String name, Consumer<T> consumer, Duration throttleDuration, ExecutorService executor) {
    this.name = name;
    this.consumer = consumer;
    this.throttleDuration = throttleDuration;
    this.executor = executor;
  }

  @Override
  public void accept(T t) {
    lock.lock();
    try {
      if (future != null) {
        // Cancelling drops the earlier pending value, so only the newest one is delivered.
        future.cancel(true);
      }
      var remaining = Duration.ZERO;
      if (previousCall != null) {
        // Example: with a 100 ms interval and a last call 30 ms ago, 70 ms remain, so the value is
        // passed back through accept after 70 ms.
        remaining = throttleDuration.minus(Duration.between(previousCall, Instant.now()));
      }
      if (!remaining.isZero() && !remaining.isNegative()) {
        future =
          CompletableFuture.runAsync(
            () -> this.accept(t),
            CompletableFuture.delayedExecutor(remaining.toNanos(), TimeUnit.NANOSECONDS, executor));
      } else {
        // The time is recorded before delivery, so the next interval is measured from the start of
        // this call.
        previousCall = Instant.now();
        consumer.accept(t);
      }
    } finally {
      lock.unlock();
    }
  }

  public String getName() {
    return name;
  }
}
