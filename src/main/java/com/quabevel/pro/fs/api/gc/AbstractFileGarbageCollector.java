/*
 * Base for collectors that find deletable file ids of one fixed file type. collect logs before and
 * after delegating to the subclass's collectGarbageIds. Subclasses can query the file service for
 * ids of that type created before a given instant.
 */
package com.quabevel.pro.fs.api.gc;

import com.quabevel.pro.fs.api.FileService;

import java.time.Instant;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractFileGarbageCollector implements FileGarbageCollector {

  private static final Logger log = LoggerFactory.getLogger(AbstractFileGarbageCollector.class);

  private final String fileType;
  private final FileService fileService;

  protected AbstractFileGarbageCollector(
      String fileType, FileService fileService
  ) {
    this.fileType = fileType;
    this.fileService = fileService;
  }

  /**
   * The type is fixed at construction, and the file service is private, so subclasses query only
   * their own type through this helper.
   */
  protected Collection<String> getFileIdsOfTypeCreatedBeforeInstant(Instant instant) {
    return fileService.getIdsByTypeCreatedBeforeInstant(fileType, instant);
  }

  @Override
  public Collection<String> collect(Instant start) {
    log.info("Start collecting garbage for [{}] files.", fileType);
    var fileIds = collectGarbageIds(start);
    // size() is called on the result, so collectGarbageIds must return a collection rather than
    // null.
    log.info("Collected garbage for [{}]: {} files need to be deleted.", fileType, fileIds.size());
    return fileIds;
  }

  public abstract Collection<String> collectGarbageIds(Instant start);
}
