/*
 * Eight-argument adapter. It resolves parameters 0 to 7 from the scope through ArgResolver and
 * forwards them with the evaluator to the wrapped function.
 */
package com.quabevel.script.core.lang.runtime.fn;

import com.quabevel.script.api.fn.Function8;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

public class ExternFunction8<FN extends Function8<R, A0, A1, A2, A3, A4, A5, A6, A7>, R extends RuntimeObject, A0 extends RuntimeObject, A1 extends RuntimeObject, A2 extends RuntimeObject, A3 extends RuntimeObject, A4 extends RuntimeObject, A5 extends RuntimeObject, A6 extends RuntimeObject, A7 extends RuntimeObject> extends ExternFunction<FN, R> {
    public ExternFunction8(FN fn) {
        super(fn);
    }

    @Override
    public R call(Evaluator evaluator, Scope scope) {
        // Each argument is looked up, checked and defaulted to null in declaration order. An error
        // on any parameter aborts before later ones are read and before fn runs.
        A0 a0 = ArgResolver.resolve(scope, parameter(0));
        A1 a1 = ArgResolver.resolve(scope, parameter(1));
        A2 a2 = ArgResolver.resolve(scope, parameter(2));
        A3 a3 = ArgResolver.resolve(scope, parameter(3));
        A4 a4 = ArgResolver.resolve(scope, parameter(4));
        A5 a5 = ArgResolver.resolve(scope, parameter(5));
        A6 a6 = ArgResolver.resolve(scope, parameter(6));
        A7 a7 = ArgResolver.resolve(scope, parameter(7));
        return fn.call(evaluator, a0, a1, a2, a3, a4, a5, a6, a7);
    }
}
