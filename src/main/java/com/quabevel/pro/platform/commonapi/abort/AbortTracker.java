package com.quabevel.pro.platform.commonapi.abort;

import com.quabevel.pro.common.exceptions.QuabevelAbortedException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.RequiredArgsConstructor;

/**
 * Tracks the abort status of the thread that created it.
 * <p>
 * Acts both as an {@link AbortedSource} (for checking the abort status) and as an {@link Abortable}
 * (for aborting). Aborting also interrupts the creating thread and runs the registered abort handler.
 */
@RequiredArgsConstructor
public class AbortTracker implements AbortedSource, Abortable {
  /**
   * Captured at construction, so the tracker must be created on the thread whose work it is meant
   * to abort.
   */
  private final Thread executor = Thread.currentThread();

  @Nullable
  private volatile Runnable onAborted;

  private volatile boolean isAborted;

  private final String abortMessage;

  @Override
  public boolean isAborted() {
    // An interrupt of the creating thread counts as an abort even if abort() was never called.
    return isAborted || executor.isInterrupted();
  }

  @Override
  public void checkAborted() {
    if (isAborted()) {
      throw createAbortedException(abortMessage, null);
    }
  }

  @Override
  public synchronized void setOnAborted(@Nullable final Runnable onAborted) {
    if (this.onAborted != null && onAborted != null) {
      throw new IllegalArgumentException("OnAborted must be set to null, before being able to set again");
    }
    this.onAborted = onAborted;
  }

  @Nonnull
  public QuabevelAbortedException createAbortedException(@Nullable final Exception suppressedException) {
    return createAbortedException(abortMessage, suppressedException);
  }

  @Nonnull
  public static QuabevelAbortedException createAbortedException(final String abortMessage, @Nullable final Exception suppressedException) {
    final QuabevelAbortedException quabevelAbortedException = new QuabevelAbortedException(abortMessage);
    if (suppressedException != null) {
      quabevelAbortedException.addSuppressed(suppressedException);
    }
    return quabevelAbortedException;
  }

  @Override
  public void abort() {
    // avoid double abort, so the abort handler runs only once
    if (isAborted()) {
      return;
    }
    isAborted = true;
    executor.interrupt();
    // Read the volatile field once so a concurrent setOnAborted(null) cannot null it between the
    // check and the run.
    final Runnable onAbortedCache = onAborted;
    if (onAbortedCache != null) {
      onAbortedCache.run();
    }
  }
}
