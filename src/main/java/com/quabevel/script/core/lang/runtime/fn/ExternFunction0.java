/*
 * Adapter for functions that take no script arguments. call ignores the scope and passes only the
 * evaluator.
 */
package com.quabevel.script.core.lang.runtime.fn;

import com.quabevel.script.api.fn.Function0;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

public class ExternFunction0<FN extends Function0<R>, R extends RuntimeObject> extends ExternFunction<FN, R> {

    public ExternFunction0(FN fn) {
        super(fn);
    }

    @Override
    public R call(Evaluator evaluator, Scope scope) {
        return fn.call(evaluator);
    }
}
