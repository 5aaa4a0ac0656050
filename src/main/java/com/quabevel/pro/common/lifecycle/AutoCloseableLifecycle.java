/*
 * Closes every injected AutoCloseable when the lifecycle stops: onStopTask, the only hook it
 * overrides, returns one local task that walks the set and calls close() on each element, logging
 * each attempt and each failure.
 */
package com.quabevel.pro.common.lifecycle;

import jakarta.inject.Inject;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class AutoCloseableLifecycle implements Lifecycle {

  private final Set<AutoCloseable> closables;

  @Inject
  public AutoCloseableLifecycle(final Set<AutoCloseable> closables) {
    this.closables = Collections.unmodifiableSet(closables);
  }

  @Override
  public Optional<Task> onStopTask() {
    return Optional.of(
        Task.local(
            "AutoCloseable/close",
            () ->
                closables.forEach(
                    closable -> {
                      // Exception is caught per element, so one failing close() is logged and the
                      // loop still reaches the rest.
                      try {
                        log.info("Initiate closing of '{}'", closable.getClass().getName());
                        closable.close();
                      } catch (Exception e) {
                        // prevent other close() methods to be skipped
                        log.error("Cannot close {}", closable.getClass().getName(), e);
                      }
                    })));
  }
}
