/*
 * Typed callback for three script arguments, each bounded to RuntimeObject.
 */
package com.quabevel.script.api.fn;

import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

/** Three arguments function interface */
public interface Function3<
        R extends RuntimeObject,
        A0 extends RuntimeObject,
        A1 extends RuntimeObject,
        A2 extends RuntimeObject>
    extends Function {
  /**
   * The Evaluator always comes first, then arg0 to arg2 in the order of type parameters A0 to A2.
   */
  R call(Evaluator evaluator, A0 arg0, A1 arg1, A2 arg2);
}
