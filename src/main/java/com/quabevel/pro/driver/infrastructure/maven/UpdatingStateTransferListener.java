/*
 * Adds progress bookkeeping to the cancel check. Each event updates the aggregate counters in the
 * shared DownloadState and a per-resource DownloadFileState keyed by resource name. The entry is
 * created on initiation, and later events reach it only through computeIfPresent. An event for a
 * name that was never initiated still moves the totals but leaves no entry.
 */
package com.quabevel.pro.driver.infrastructure.maven;

import com.quabevel.pro.driver.core.service.provided.DownloadFileState;
import com.quabevel.pro.driver.core.service.provided.DownloadState;

import org.eclipse.aether.transfer.TransferCancelledException;
import org.eclipse.aether.transfer.TransferEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class UpdatingStateTransferListener extends CancellableTransferListener {
  private static final Logger log = LoggerFactory.getLogger(UpdatingStateTransferListener.class);

  UpdatingStateTransferListener(final DownloadState state) {
    super(state);
  }

  @Override
  public void transferInitiated(TransferEvent event) throws TransferCancelledException {
    super.transferInitiated(event);
    final String resourceName = event.getResource().getResourceName();
    log.debug("transferInitiated {} {}", event.getRequestType().name(), resourceName);
    getState().getFilesStarted().increment();
    // put replaces any earlier entry with the same name, so a resource transferred again starts
    // from zero bytes and is counted again in filesStarted.
    getState().getFiles().put(resourceName, new DownloadFileState());
  }

  @Override
  public void transferStarted(TransferEvent event) throws TransferCancelledException {
    // The inherited transferInitiated only runs the cancel check, so this event still throws on
    // cancel before any state changes.
    super.transferInitiated(event);
    final String resourceName = event.getResource().getResourceName();
    log.debug("transferStarted {} {}", event.getRequestType().name(), resourceName);
    final long total = event.getResource().getContentLength();
    // Totals accumulate as transfers start; for example, jars of 300 and 700 bytes leave
    // totalBytes at 1000 once both have started.
    getState().getTotalBytes().add(total);
    getState().getFiles().computeIfPresent(resourceName, (k, v) -> {
      v.getTotalBytes().set(total);
      return v;
    });
  }

  @Override
  public void transferProgressed(TransferEvent event) throws TransferCancelledException {
    super.transferInitiated(event);
    final String resourceName = event.getResource().getResourceName();
    // The data length is the size of this chunk only, so chunks of 4096 and 1024 bytes add 5120 to
    // both the aggregate and the file counter.
    getState().getTransferredBytes().add(event.getDataLength());
    getState().getFiles().computeIfPresent(resourceName, (k, v) -> {
      v.getTransferredBytes().add(event.getDataLength());
      return v;
    });
  }

  @Override
  public void transferCorrupted(TransferEvent event) throws TransferCancelledException {
    super.transferInitiated(event);
    markFailed(event);
  }

  @Override
  public void transferSucceeded(TransferEvent event) {
    final String resourceName = event.getResource().getResourceName();
    log.debug("transferSucceeded {} {}", event.getRequestType().name(), resourceName);
    getState().getFilesFinished().increment();
    getState().getFiles().computeIfPresent(resourceName, (k, v) -> {
      v.getFinished().set(true);
      return v;
    });
  }

  @Override
  public void transferFailed(TransferEvent event) {
    markFailed(event);
  }

  /**
   * Corrupted and failed transfers only flag the entry and do not increment filesFinished, so the
   * finished count can stay below the started count.
   */
  private void markFailed(TransferEvent event) {
    final String resourceName = event.getResource().getResourceName();
    getState().getFiles().computeIfPresent(resourceName, (k, v) -> {
      v.getFailed().set(true);
      return v;
    });
  }
}
