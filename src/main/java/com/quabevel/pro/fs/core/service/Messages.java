/*
 * Holds String.format templates for file error messages, and each template takes one %s argument
 * such as a file id. The private constructor stops instantiation.
 */
package com.quabevel.pro.fs.core.service;

public final class Messages {

  public static final String FILE_IS_NOT_PRESENT_TEMPLATE = "File with id [%s] is not present.";
  public static final String COULD_NOT_DELETE_FROM_DB_TEMPLATE = "Could not delete file entity [%s] from database.";
  public static final String COULD_NOT_DELETE_FROM_FS_TEMPLATE = "Could not delete file [%s] from filesystem.";
  public static final String COULD_NOT_READ_BYTES_TEMPLATE = "Could not read input bytes of a provided file [%s].";

  private Messages() {
  }
}
