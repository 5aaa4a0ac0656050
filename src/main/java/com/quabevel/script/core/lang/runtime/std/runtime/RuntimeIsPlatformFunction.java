/*
 * Script function that reports whether the current runtime matches one fixed platform, which is
 * chosen when the function is built.
 */
package com.quabevel.script.core.lang.runtime.std.runtime;

import com.quabevel.script.api.execution.sql.PlatformService;
import com.quabevel.script.api.fn.Function0;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeBoolean;

class RuntimeIsPlatformFunction implements Function0<RuntimeBoolean> {
  private final PlatformService.PlatformRuntimeInfo platform;

  RuntimeIsPlatformFunction(PlatformService.PlatformRuntimeInfo platform) {
    this.platform = platform;
  }

  @Override
  public RuntimeBoolean call(Evaluator evaluator) {
    // Compares with equals against the captured platform. When the platform service reports no
    // current runtime, the answer is false rather than an error.
    return evaluator
        .environment()
        .platformService
        .currentRuntimeInfo()
        .map(pri -> RuntimeBoolean.of(pri.equals(platform)))
        .orElse(RuntimeBoolean.FALSE);
  }
}
