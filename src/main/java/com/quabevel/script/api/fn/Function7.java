/*
 * Typed callback for seven script arguments, each bounded to RuntimeObject, with result type R.
 */
package com.quabevel.script.api.fn;

import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

/** Seven arguments function interface */
public interface Function7<
        R extends RuntimeObject,
        A0 extends RuntimeObject,
        A1 extends RuntimeObject,
        A2 extends RuntimeObject,
        A3 extends RuntimeObject,
        A4 extends RuntimeObject,
        A5 extends RuntimeObject,
        A6 extends RuntimeObject>
    extends Function {
  /**
   * The Evaluator is passed first, then arg0 to arg6 positionally matching type parameters A0 to
   * A6, so callers must keep that argument order.
   */
  R call(Evaluator evaluator, A0 arg0, A1 arg1, A2 arg2, A3 arg3, A4 arg4, A5 arg5, A6 arg6);
}
