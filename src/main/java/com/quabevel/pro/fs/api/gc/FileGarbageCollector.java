package com.quabevel.pro.fs.api.gc;

import java.time.Instant;
import java.util.Collection;

/**
 * Reports file ids for deletion without deleting anything itself.
 */
public interface FileGarbageCollector {

  /**
   * Collects ids of files that need to be deleted.
   *
   * @param since a 'base' instant for the collection
   * @return a collection of file ids that need to be deleted
   */
  Collection<String> collect(Instant since);

}
