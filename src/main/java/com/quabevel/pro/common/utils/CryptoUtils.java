package com.quabevel.pro.common.utils;

import org.apache.commons.codec.digest.DigestUtils;

public final class CryptoUtils {

  private CryptoUtils() {

  }

  /**
   * The SHA-256 hex digest of the value, so that ids can be reported without the id itself; null gives null.
   */
  public static String hashString(final String value) {
    return value == null ? null : DigestUtils.sha256Hex(value);
  }
}
