/*
 * Encrypts and decrypts byte arrays with AES in CBC mode using the key from EncryptionKeyHolder,
 * returning input unchanged when no key is set. Encrypted output carries its own IV in front, so
 * decrypt needs only the key and the stored bytes.
 */
package com.quabevel.core.encryption.api;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Encryptor {

  private static final String ALGORITHM = "AES";

  private static final String CIPHER = "AES/CBC/PKCS5PADDING";

  private static final int IV_LENGTH = 16;

  private Encryptor() {}

  public static boolean isEncryptionEnabled() {
    return EncryptionKeyHolder.isEncryptionEnabled();
  }

  public static byte[] encrypt(final byte[] data) {
    if (!isEncryptionEnabled()) {
      return data;
    }
    try {
      final SecretKeySpec secretKey = createSecretKey();
      final Cipher cipher = Cipher.getInstance(CIPHER);
      // No IV is given, so the cipher generates a fresh random one on each call, which is why it
      // must be saved alongside the ciphertext.
      cipher.init(Cipher.ENCRYPT_MODE, secretKey);
      final byte[] iv = cipher.getIV();
      final byte[] encryptedBytes = cipher.doFinal(data);
      // Layout is the 16-byte IV then the ciphertext; a 20-byte input pads to 32, giving 48 bytes.
      return concat(iv, encryptedBytes);
    } catch (final GeneralSecurityException e) {
      throw new IllegalStateException("Error while encrypting data", e);
    }
  }

  public static byte[] decrypt(final byte[] data) {
    if (!isEncryptionEnabled()) {
      return data;
    }
    try {

      final SecretKeySpec secretKey = createSecretKey();
      final Cipher cipher = Cipher.getInstance(CIPHER);
      final IvParameterSpec iv = new IvParameterSpec(data, 0, IV_LENGTH);
      cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);

      // Skips the IV prefix; input shorter than 16 bytes fails with IllegalArgumentException while
      // building the IV spec.
      return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    } catch (final GeneralSecurityException e) {
      throw new IllegalStateException("Error while decrypting data", e);
    }
  }

  /**
   * The key string's UTF-8 bytes are used directly, so they must number 16, 24 or 32, or init
   * fails and surfaces as IllegalStateException.
   */
  private static SecretKeySpec createSecretKey() {
    return new SecretKeySpec(
        EncryptionKeyHolder.getEncryptionKey().getBytes(StandardCharsets.UTF_8), ALGORITHM);
  }

  private static byte[] concat(final byte[] iv, final byte[] data) {
    final byte[] result = new byte[iv.length + data.length];
    System.arraycopy(iv, 0, result, 0, iv.length);
    System.arraycopy(data, 0, result, iv.length, data.length);
    return result;
  }
}
