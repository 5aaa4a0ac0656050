/*
 * Single-argument adapter. It resolves parameter 0 from the scope, checked against its declared
 * type, then calls the function with the evaluator and that argument. An omitted optional argument
 * arrives as null.
 */
package com.quabevel.script.core.lang.runtime.fn;

import com.quabevel.script.api.fn.Function1;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

public class ExternFunction1<FN extends Function1<R, A0>, R extends RuntimeObject, A0 extends RuntimeObject> extends ExternFunction<FN, R> {
    public ExternFunction1(FN fn) {
        super(fn);
    }

    @Override
    public R call(Evaluator evaluator, Scope scope) {
        A0 a0 = ArgResolver.resolve(scope, parameter(0));
        return fn.call(evaluator, a0);
    }
}
