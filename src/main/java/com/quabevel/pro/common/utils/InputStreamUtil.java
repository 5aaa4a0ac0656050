package com.quabevel.pro.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public final class InputStreamUtil {

  private InputStreamUtil() {

  }

  /**
   * Reads the stream to its end and drops what it reads.
   */
  public static void consumeStream(final InputStream is) {
    try {
      is.transferTo(OutputStream.nullOutputStream());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
