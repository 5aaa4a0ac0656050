/*
 * Deletes stored driver files when a DeleteDriverFileEvent is delivered to the subscribed handler.
 * The file ids carried by the event go as one batch to the injected FileService, with a log line
 * before and after the call.
 */
package com.quabevel.pro.driver.infrastructure;

import com.quabevel.pro.driver.core.service.DeleteDriverFileEvent;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.fs.api.FileService;

import jakarta.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DriverFileCleaner {
  private static final Logger log = LoggerFactory.getLogger(DriverFileCleaner.class);

  private final FileService fileService;

  @Inject
  public DriverFileCleaner(final FileService fileService) {
    this.fileService = fileService;
  }

  @Subscriber(type = SubscriptionType.UNICAST, name = "DriverFileCleaner#DeleteDriverFile")
  private void onDeleteDriverFileEvent(DeleteDriverFileEvent e) {
    // A RuntimeException from the deletion is logged and swallowed, so the handler never rethrows
    // it to the event dispatcher.
    try {
      log.info("Deleting driver files: {}", e.getFileIds());
      fileService.deleteFiles(e.getFileIds());
      log.info("Deleted driver files: {}", e.getFileIds());
    } catch (RuntimeException ex) {
      log.error("Cannot delete driver files", ex);
    }
  }
}
