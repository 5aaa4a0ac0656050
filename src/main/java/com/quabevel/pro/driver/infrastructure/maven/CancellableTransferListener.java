/*
 * Stops Aether transfers once the shared DownloadState is flagged as cancelled. The four events
 * that fire before or during a transfer check the flag and throw TransferCancelledException.
 * Success and failure events are ignored. Subclasses reach the same state through getState, so
 * they can add bookkeeping while keeping the cancel check.
 */
package com.quabevel.pro.driver.infrastructure.maven;

import com.quabevel.pro.driver.core.service.provided.DownloadState;

import org.eclipse.aether.transfer.TransferCancelledException;
import org.eclipse.aether.transfer.TransferEvent;
import org.eclipse.aether.transfer.TransferListener;

class CancellableTransferListener implements TransferListener {
  private final DownloadState state;

  CancellableTransferListener(final DownloadState state) {
    this.state = state;
  }

  @Override
  public void transferInitiated(TransferEvent event) throws TransferCancelledException {
    throwIfCancelled();
  }

  @Override
  public void transferStarted(TransferEvent event) throws TransferCancelledException {
    throwIfCancelled();
  }

  @Override
  public void transferProgressed(TransferEvent event) throws TransferCancelledException {
    throwIfCancelled();
  }

  @Override
  public void transferCorrupted(TransferEvent event) throws TransferCancelledException {
    throwIfCancelled();
  }

  @Override
  public void transferSucceeded(TransferEvent event) {
    // do nothing
  }

  @Override
  public void transferFailed(TransferEvent event) {
    // do nothing
  }

  /**
   * The flag is read on every call, so a cancel set elsewhere takes effect at the next initiated,
   * started, progressed or corrupted event, not in the middle of a read.
   */
  private void throwIfCancelled() throws TransferCancelledException {
    if (getState().getCancelled().get()) {
      throw new TransferCancelledException("Maven artifact downloading was cancelled by the user");
    }
  }

  protected DownloadState getState() {
    return state;
  }
}
