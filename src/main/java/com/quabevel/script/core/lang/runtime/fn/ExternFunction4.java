/*
 * Four-argument adapter. It resolves parameters 0 to 3 from the scope and passes them, with the
 * evaluator, to the wrapped function.
 */
package com.quabevel.script.core.lang.runtime.fn;

import com.quabevel.script.api.fn.Function4;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

public class ExternFunction4<FN extends Function4<R, A0, A1, A2, A3>, R extends RuntimeObject, A0 extends RuntimeObject, A1 extends RuntimeObject, A2 extends RuntimeObject, A3 extends RuntimeObject> extends ExternFunction<FN, R> {
    public ExternFunction4(FN fn) {
        super(fn);
    }

    @Override
    public R call(Evaluator evaluator, Scope scope) {
        // Resolution is sequential, and the first failing parameter stops the call. Optional
        // parameters that were not supplied reach fn as null.
        A0 a0 = ArgResolver.resolve(scope, parameter(0));
        A1 a1 = ArgResolver.resolve(scope, parameter(1));
        A2 a2 = ArgResolver.resolve(scope, parameter(2));
        A3 a3 = ArgResolver.resolve(scope, parameter(3));
        return fn.call(evaluator, a0, a1, a2, a3);
    }
}
