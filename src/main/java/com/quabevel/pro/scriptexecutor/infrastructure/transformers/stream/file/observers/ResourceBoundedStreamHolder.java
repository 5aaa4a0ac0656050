/*
 * Stream holder that can also discard what it wrote, through cleanup.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers;

public interface ResourceBoundedStreamHolder extends OutputStreamHolder {
  void cleanup();
}
