package com.quabevel.pro.driver.core.service;

/**
 * Holds the module's user-facing error message texts; not meant to be instantiated.
 */
public final class Messages {
  public final static String INTEGRATED_DRIVER_FILE_DIR_IS_NOT_SPECIFIED =
      "Integrated driver file path is not specified";

  private Messages() {
  }

  /**
   * Driver file not found message
   * <p>
   * Message: Driver file not found: {0}
   *
   * @param driverFile Driver file name
   * @return Error message
   */
  public static String driverFileNotFound(String driverFile) {
    // The file name is inserted as given; a null name prints as "null".
    return String.format("Driver file not found: %s", driverFile);
  }

  /**
   * Integrated driver file directory does not exist message.
   * <p>
   * Message: Integrated driver file directory does not exist: {0}
   *
   * @param dir Integrated driver file directory
   * @return Error message
   */
  public static String integratedDriverFileDirectoryDoesNotExist(String dir) {
    return String.format("Integrated driver file directory does not exist: %s", dir);
  }

  /**
   * Unknown driver file info class message.
   * <p>
   * Message: Unknown driver file info class was used to describe driver files: {0}
   *
   * @param infoClass the driver file info class
   * @return Error message
   */
  public static String unknownDriverFileInfoClass(Class<?> infoClass) {
    // Uses the type name so nested and array classes print readably; a null infoClass throws
    // NullPointerException.
    return String.format("Unknown driver file info class was used to describe driver files: %s",
        infoClass.getTypeName());
  }

}
