/*
 * Decorates a task so that it runs with extra context. NOOP returns the task unchanged.
 */
package com.quabevel.pro.threading.api;

@FunctionalInterface
public interface ContextProvider {
  Runnable wrap(Runnable task);

  ContextProvider NOOP = task -> task;
}
