/*
 * Exposes an output stream whose owner is released through AutoCloseable close.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers;

import java.io.OutputStream;

public interface OutputStreamHolder extends AutoCloseable {
  OutputStream getOutputStream();
}
