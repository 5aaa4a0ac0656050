/*
 * Three-argument adapter. It resolves parameters 0 to 2 from the scope through ArgResolver and
 * forwards them with the evaluator.
 */
package com.quabevel.script.core.lang.runtime.fn;

import com.quabevel.script.api.fn.Function3;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

public class ExternFunction3<FN extends Function3<R, A0, A1, A2>, R extends RuntimeObject, A0 extends RuntimeObject, A1 extends RuntimeObject, A2 extends RuntimeObject> extends ExternFunction<FN, R> {
    public ExternFunction3(FN fn) {
        super(fn);
    }

    @Override
    public R call(Evaluator evaluator, Scope scope) {
        // Each resolve may throw for a missing, ambiguous or mistyped argument before fn is
        // reached. An omitted optional parameter yields null.
        A0 a0 = ArgResolver.resolve(scope, parameter(0));
        A1 a1 = ArgResolver.resolve(scope, parameter(1));
        A2 a2 = ArgResolver.resolve(scope, parameter(2));
        return fn.call(evaluator, a0, a1, a2);
    }
}
