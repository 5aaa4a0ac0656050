/*
 * Text constants for the upload jobs: the abort message given to each new AbortTracker, and
 * descriptions for the upload stages.
 */
package com.quabevel.pro.objectstore.browser.core.upload.job;

public final class Messages {

  public static final String ABORT_MESSAGE = "Upload execution has been aborted";

  public static final String UPLOAD_FILES_STAGE_DESC_MESSAGE =
      "Should upload files to tmp folder in object store";

  public static final String UPLOAD_FILE_STAGE_DESC_MESSAGE =
      "Should upload file to object store";

  /**
   * The format order differs from the parameter order: ("r", "a/b", "x.txt") gives "Should not
   * proceed if file 'x.txt' for root directory 'r' and path 'a/b' exists".
   */
  public static String getUploadFileGuardStageDescription(String rootDirectory, String path,
                                                          String filename) {
    return String.format(
        "Should not proceed if file '%s' for root directory '%s' and path '%s' exists", filename,
        rootDirectory, path);
  }

  private Messages() {
  }
}
