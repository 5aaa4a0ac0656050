/*
 * Runtime value that wraps another runtime value together with its own origin node.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.ast.Node;

@TypeInfo(name = "wrapper")
public class RuntimeExprWrapper extends AbstractRuntimeObject {
    private final RuntimeObject object;

    public RuntimeExprWrapper(RuntimeObject object, Node origin) {
        super(origin);
        this.object = object;
    }

    public RuntimeObject getObject() {
        return object;
    }
}
