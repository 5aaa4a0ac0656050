/*
 * Stream holder notified through onNext before each write and through onError on failure.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers;

import java.io.IOException;

public interface OutputStreamObserver extends OutputStreamHolder {
  void onNext() throws IOException;

  void onError();
}
