/*
 * Typed callback taking the Evaluator first, then one argument of type A0, and returning type R.
 */
package com.quabevel.script.api.fn;

import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

/** One argument function interface */
public interface Function1<R extends RuntimeObject, A0 extends RuntimeObject> extends Function {
  R call(Evaluator evaluator, A0 arg0);
}
