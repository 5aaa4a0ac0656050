/*
 * Runtime handle that exposes an extern function as a script value with no origin node.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.runtime.fn.ExternFunction;

@TypeInfo(name = "builtin function")
public final class RuntimeBuiltinFunction extends AbstractRuntimeObject {
    private final ExternFunction<?, ?> function;

    public RuntimeBuiltinFunction(ExternFunction<?, ?> function) {
        super(null);
        this.function = function;
    }

    public ExternFunction<?, ?> getFunction() {
        return function;
    }
}
