/*
 * Holds one process-wide encryption key in a static field; encryption counts as enabled whenever a
 * key is set, and setting null turns it off.
 */
package com.quabevel.core.encryption.api;

import lombok.Getter;

public final class EncryptionKeyHolder {

  @Getter private static String encryptionKey;

  private EncryptionKeyHolder() {}

  public static void setEncryptionKey(final String encryptionKey) {
    EncryptionKeyHolder.encryptionKey = encryptionKey;
  }

  public static boolean isEncryptionEnabled() {
    return encryptionKey != null;
  }
}
