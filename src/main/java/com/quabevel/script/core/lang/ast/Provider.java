/*
 * Reads characters into a buffer and is closed after use.
 */
package com.quabevel.script.core.lang.ast;

import java.io.IOException;

public interface Provider {
  int read(char[] cbuf, int offset, int length) throws IOException;
  void close() throws IOException;
}
