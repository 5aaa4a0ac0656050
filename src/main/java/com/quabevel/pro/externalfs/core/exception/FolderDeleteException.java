/*
 * Runtime exception for a failed folder delete, carrying the folder path and a total object count.
 * The shared message template expects four values in order: the failed count, the total, the path
 * and the most common error text.
 */
package com.quabevel.pro.externalfs.core.exception;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

public class FolderDeleteException extends QuabevelRuntimeException {
  public static final String FOLDER_DELETION_COMMON_ERROR_MESSAGE
          = "%s/%s files in %s could not be deleted. The most common error\n%s";

  /**
   * Boxed so it can be null, which is what the cause-only GCS constructor passes.
   */
  private final Integer total;

  private final String path;

  public FolderDeleteException(final Throwable cause,
                               final Integer total,
                               final String path) {
    super(cause);
    this.total = total;
    this.path = path;
  }

  public FolderDeleteException(final Integer total, final String path) {
    this.total = total;
    this.path = path;
  }

  public Integer getTotal() {
    return total;
  }

  public String getPath() {
    return path;
  }
}
