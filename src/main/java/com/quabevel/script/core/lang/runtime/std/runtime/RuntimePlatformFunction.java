/*
 * Script function that reads the current runtime from the platform service on each call and
 * returns that platform's id as a string. When no current runtime is reported, it throws a
 * QuabevelScriptException instead of returning a value.
 */
package com.quabevel.script.core.lang.runtime.std.runtime;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.fn.Function0;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeString;

class RuntimePlatformFunction implements Function0<RuntimeString> {

  @Override
  public RuntimeString call(Evaluator evaluator) {
    return evaluator
        .environment()
        .platformService
        .currentRuntimeInfo()
        .map(pri -> new RuntimeString(pri.id(), null))
        .orElseThrow(() -> new QuabevelScriptException("Platform is not available"));
  }
}
