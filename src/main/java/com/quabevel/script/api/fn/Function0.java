/*
 * Typed callback that takes only the Evaluator and returns a RuntimeObject subtype.
 */
package com.quabevel.script.api.fn;

import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

/** Zero argument function interface */
public interface Function0<R extends RuntimeObject> extends Function {
  R call(Evaluator evaluator);
}
