/*
 * Serializes work per key, using one ReentrantLock per key that is created lazily in a concurrent
 * map. withLock blocks until the key's lock is free. tryLock runs the action only if the lock is
 * free at that moment; otherwise it runs the fallback or returns false. Each attempt to acquire or
 * release a lock is logged at info level.
 */
package com.quabevel.pro.driver.core.service.provided;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class Locker<K> {

  private static final Logger log = LoggerFactory.getLogger(Locker.class);

  private static final String TRY_TO_ACQUIRE_MSG = "Try to acquire the lock for {}";
  private static final String ACQUIRED_LOCK_MSG = "Acquired the lock for {}";
  private static final String TRY_RELEASE_MSG = "Try to release the lock for {}";
  private static final String RELEASED_LOCK_MSG = "Released the lock for {}";
  private static final String FAILED_ACQUIRE_LOCK_MSG = "Failed to acquire the lock for {}";

  /**
   * Locks are never removed, so the map grows with each distinct key.
   */
  private final ConcurrentHashMap<K, Lock> locks = new ConcurrentHashMap<>();

  private final Logger logger;

  /**
   * Defaults to the class logger; the other constructor lets a caller supply its own.
   */
  Locker() {
    this(log);
  }

  Locker(Logger logger) {
    this.logger = logger;
  }

  <T> T withLock(K key, Supplier<T> action) {
    // computeIfAbsent is atomic, so concurrent callers with equal keys get the same lock.
    final Lock lock = locks.computeIfAbsent(key, k -> new ReentrantLock());
    try {
      logger.info(TRY_TO_ACQUIRE_MSG, key);
      lock.lock();
      logger.info(ACQUIRED_LOCK_MSG, key);

      return action.get();
    } finally {
      logger.info(TRY_RELEASE_MSG, key);
      lock.unlock();
      logger.info(RELEASED_LOCK_MSG, key);
    }
  }

  <T> T tryLock(K key, Supplier<T> action, Supplier<T> orElseAction) {
    final Lock lock = locks.computeIfAbsent(key, k -> new ReentrantLock());
    logger.info(TRY_TO_ACQUIRE_MSG, key);

    // tryLock does not wait, but a thread that already holds the lock succeeds because the lock is
    // reentrant.
    if (lock.tryLock()) {
      logger.info(ACQUIRED_LOCK_MSG, key);
      try {
        return action.get();
      } finally {
        logger.info(TRY_RELEASE_MSG, key);
        lock.unlock();
        logger.info(RELEASED_LOCK_MSG, key);
      }
    } else {
      logger.info(FAILED_ACQUIRE_LOCK_MSG, key);
      return orElseAction.get();
    }
  }

  void withLock(K key, Consumer<K> action) {
    final Lock lock = locks.computeIfAbsent(key, k -> new ReentrantLock());
    try {
      logger.info(TRY_TO_ACQUIRE_MSG, key);
      lock.lock();
      logger.info(ACQUIRED_LOCK_MSG, key);

      action.accept(key);
    } finally {
      logger.info(TRY_RELEASE_MSG, key);
      lock.unlock();
      logger.info(RELEASED_LOCK_MSG, key);
    }
  }

  /**
   * Returns true only when the lock was acquired and the action completed; an exception from the
   * action propagates after the lock is released.
   */
  boolean tryLock(K key, Consumer<K> action) {
    final Lock lock = locks.computeIfAbsent(key, k -> new ReentrantLock());
    logger.info(TRY_TO_ACQUIRE_MSG, key);

    if (lock.tryLock()) {
      logger.info(ACQUIRED_LOCK_MSG, key);
      try {
        action.accept(key);
        return true;
      } finally {
        logger.info(TRY_RELEASE_MSG, key);
        lock.unlock();
        logger.info(RELEASED_LOCK_MSG, key);
      }
    } else {
      logger.info(FAILED_ACQUIRE_LOCK_MSG, key);
      return false;
    }
  }
}
