/*
 * Typed callback taking the Evaluator first, then arg0 and arg1 typed by A0 and A1, and returning
 * R.
 */
package com.quabevel.script.api.fn;

import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

/** Two arguments function interface */
public interface Function2<R extends RuntimeObject, A0 extends RuntimeObject, A1 extends RuntimeObject>
    extends Function {
  R call(Evaluator evaluator, A0 arg0, A1 arg1);
}
