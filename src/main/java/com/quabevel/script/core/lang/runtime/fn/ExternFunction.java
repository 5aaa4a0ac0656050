/*
 * Adapts an API Function so the interpreter can call it with a scope. The parameter list and
 * return type are derived by reflection from the wrapped function's class through FnInfoResolver.
 * Each arity-specific subclass pulls its arguments from the scope and forwards them to fn.
 */
package com.quabevel.script.core.lang.runtime.fn;

import com.quabevel.script.api.fn.Function;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import java.util.List;

public abstract class ExternFunction<FN extends Function, R extends RuntimeObject> {

    protected final FN fn;

    protected ExternFunction(FN fn) {
        this.fn = fn;
    }

    public String functionPackageName() {
        return fn.getClass().getPackageName();
    }

    public List<Parameter> parameters() {
        return FnInfoResolver.getParameters(fn.getClass());
    }

    public Class<? extends RuntimeObject> returnType() {
        return FnInfoResolver.getReturnType(fn.getClass());
    }

    /**
     * parameters() is served from FnInfoResolver's per-class cache, so repeated indexing is cheap.
     * An index at or beyond the parameter count throws IndexOutOfBoundsException.
     */
    protected Parameter parameter(int i) {
        return parameters().get(i);
    }

    public abstract R call(Evaluator evaluator, Scope scope);

}
