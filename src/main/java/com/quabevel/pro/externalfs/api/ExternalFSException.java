/*
 * Unchecked exception for failed external file system operations, created through static factories
 * that fill fixed message templates. Factories that take a Throwable keep it as the cause. Most of
 * them also append its message to the text, so for those the cause must be non-null. The
 * one-argument constructor is the only public way to supply a free-form message.
 */
package com.quabevel.pro.externalfs.api;

import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

public final class ExternalFSException extends QuabevelRuntimeException {
  /**
   * Each template's %s slots are filled in order by the matching factory. A file system argument
   * is rendered through the enum's toString, which gives its constant name, such as AZURE_BLOB.
   */
  private static final String CANNOT_UPLOAD_FILE =
      "Cannot upload file to '%s' at the path '%s'\n%s";
  private static final String UPLOADING_ABORTED =
      "File uploading to '%s' at the path '%s' has been aborted";
  private static final String CANNOT_DELETE_FILE =
      "Cannot delete file from '%s' at the path '%s'\n%s";
  private static final String CANNOT_COPY_FILE =
      "Cannot copy file in '%s' from path '%s' to the path '%s'\n%s";
  private static final String CANNOT_COMPRESS_FILE =
      "Cannot compress file with algorithm '%s'";
  private static final String CANNOT_DOWNLOAD_FILE = "Cannot download file '%s'. Details: %s";
  private static final String NO_SUITABLE_FILE_SYSTEM =
      "No suitable external file system found for '%s'";
  private static final String INTERNAL_ERROR =
      "Cannot complete operation due to internal error";
  private static final String EXISTS_OPERATION_FAILED =
      "Cannot complete exists operation due to internal error\n%s";
  private static final String CANNOT_LIST_OBJECT =
      "Cannot list objects for file system '%s' due to internal error. Path: '%s'. Reason: %s";
  private static final String CANNOT_MOVE_FILE =
      "Cannot move %s object '%s' to '%s'\n%s";
  private static final String OBJECT_ALREADY_EXISTS =
      "Object '%s' already exists in the target location '%s'";

  private static final String INVALID_CREDENTIALS_ERROR = "Invalid Credentials. %s";

  private static final String DUPLICATE_FOLDER_NAME = "Folder '%s' already exists";
  private static final String FOLDER_NAME_VALIDATION = "Folder '%s' cannot be created. %s";

  public ExternalFSException(String message) {
    super(message);
  }

  /**
   * Private, so a cause can only be attached through the factories below.
   */
  private ExternalFSException(String message, Throwable cause) {
    super(message, cause);
  }

  public static ExternalFSException cannotUpload(
      FileSystemType fs, String path, Throwable cause) {
    return new ExternalFSException(
        String.format(CANNOT_UPLOAD_FILE, fs, path, cause.getMessage()), cause);
  }

  /**
   * Returns an aborted exception of a different type rather than this class. Unlike the other
   * factories, it renders the file system by its label, for example "Amazon S3" instead of S3, and
   * the cause's message is not added to the text.
   */
  public static QuabevelAbortedException uploadingAborted(
      FileSystemType fs, String path, Throwable cause) {
    return new QuabevelAbortedException(
        String.format(UPLOADING_ABORTED, fs.label, path), cause);
  }

  /**
   * Generic fallback with fixed text and no detail; the specifics live only in the attached cause.
   */
  public static ExternalFSException internalError(Throwable cause) {
    return new ExternalFSException(INTERNAL_ERROR, cause);
  }

  public static ExternalFSException cannotDelete(
      FileSystemType fs, String path, Throwable cause) {
    return new ExternalFSException(
        String.format(CANNOT_DELETE_FILE, fs, path, cause.getMessage()), cause);
  }

  /**
   * No cause is attached; the message carries only the folder name and, for validation failures,
   * the caller's reason.
   */
  public static ExternalFSException duplicateFolder(String folderName) {
    return new ExternalFSException(String.format(DUPLICATE_FOLDER_NAME, folderName));
  }

  public static ExternalFSException folderNameValidation(String folderName, String errorMessage) {
    return new ExternalFSException(String.format(FOLDER_NAME_VALIDATION, folderName, errorMessage));
  }

  public static ExternalFSException cannotCopy(
      FileSystemType fs, String sourcePath, String targetPath, Throwable cause) {
    return new ExternalFSException(
        String.format(CANNOT_COPY_FILE, fs, sourcePath, targetPath, cause.getMessage()),
        cause);
  }

  /**
   * Overload for callers that supply their own detail text instead of the cause's message; the
   * cause is still attached.
   */
  public static ExternalFSException cannotDelete(
      FileSystemType fs, String path, String message, Throwable cause) {
    return new ExternalFSException(
        String.format(CANNOT_DELETE_FILE, fs, path, message), cause);
  }

  public static ExternalFSException existsOperationFailed(Throwable cause) {
    return new ExternalFSException(
        String.format(EXISTS_OPERATION_FAILED, cause.getMessage()), cause);
  }

  /**
   * The compression appears by constant name, for example BZIP2, and the cause's message is not
   * added to the text.
   */
  public static ExternalFSException cannotCompress(
      Compression compression, Throwable cause) {
    return new ExternalFSException(String.format(CANNOT_COMPRESS_FILE, compression), cause);
  }

  /**
   * No cause is attached; fileSystemByType throws this when no supported file system has the
   * requested type.
   */
  public static ExternalFSException noSuitableFileSystem(FileSystemType fs) {
    return new ExternalFSException(String.format(NO_SUITABLE_FILE_SYSTEM, fs));
  }

  public static ExternalFSException cannotDownload(String path, Throwable cause) {
    return new ExternalFSException(
        String.format(CANNOT_DOWNLOAD_FILE, path, cause.getMessage()), cause);
  }

  public static ExternalFSException cannotListObjects(
      FileSystemType fs, String path, Throwable cause) {
    return new ExternalFSException(
        String.format(CANNOT_LIST_OBJECT, fs, path, cause.getMessage()), cause);
  }

  public static ExternalFSException cannotMove(
      FileSystemType fs, String source, String target, Throwable cause) {
    return new ExternalFSException(
        String.format(CANNOT_MOVE_FILE, fs, source, target, cause.getMessage()), cause);
  }

  public static ExternalFSException objectAlreadyExists(String source, String target) {
    return new ExternalFSException(String.format(OBJECT_ALREADY_EXISTS, source, target));
  }

  /**
   * The argument is detail text, not a Throwable, so no cause is attached.
   */
  public static ExternalFSException invalidCredentials(String cause) {
    return new ExternalFSException(INVALID_CREDENTIALS_ERROR.formatted(cause));
  }
}
