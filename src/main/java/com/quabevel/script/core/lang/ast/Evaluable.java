/*
 * A contract for nodes that produce a runtime object when evaluated against an evaluator and
 * scope. The second form also takes an eval source for the evaluation.
 */
package com.quabevel.script.core.lang.ast;

import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.runtime.EvalSource;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

public interface Evaluable {
    RuntimeObject eval(final Evaluator evaluator, final Scope scope);
    RuntimeObject eval(final Evaluator evaluator, final Scope scope, EvalSource evalSource);
}
