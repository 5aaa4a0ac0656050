/*
 * Typed callback for four script arguments, each bounded to RuntimeObject.
 */
package com.quabevel.script.api.fn;

import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

/** Four arguments function interface */
public interface Function4<
        R extends RuntimeObject,
        A0 extends RuntimeObject,
        A1 extends RuntimeObject,
        A2 extends RuntimeObject,
        A3 extends RuntimeObject>
    extends Function {
  /**
   * The Evaluator comes first, then arg0 to arg3, matching A0 to A3 in order, and the result has
   * type R.
   */
  R call(Evaluator evaluator, A0 arg0, A1 arg1, A2 arg2, A3 arg3);
}
