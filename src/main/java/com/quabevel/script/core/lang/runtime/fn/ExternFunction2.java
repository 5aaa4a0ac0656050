/*
 * Two-argument adapter. It resolves parameters 0 and 1 from the scope and forwards them with the
 * evaluator.
 */
package com.quabevel.script.core.lang.runtime.fn;

import com.quabevel.script.api.fn.Function2;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

public class ExternFunction2<FN extends Function2<R, A0, A1>, R extends RuntimeObject, A0 extends RuntimeObject, A1 extends RuntimeObject> extends ExternFunction<FN, R> {
    public ExternFunction2(FN fn) {
        super(fn);
    }

    @Override
    public R call(Evaluator evaluator, Scope scope) {
        // Arguments resolve in declaration order, so when several are wrong, the first failing
        // parameter's error is the one reported.
        A0 a0 = ArgResolver.resolve(scope, parameter(0));
        A1 a1 = ArgResolver.resolve(scope, parameter(1));
        return fn.call(evaluator, a0, a1);
    }
}
