package com.quabevel.pro.platform.commonapi.sql.sqlgenerator;

/**
 * Constants class.
 */
public final class Constants {
  /**
   * Default preview limit.
   */
  public static final int DEFAULT_PREVIEW_LIMIT_VALUE = 100;

  /**
   * Default constructor.
   */
  private Constants() {
  }
}
