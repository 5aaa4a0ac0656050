/*
 * Runtime container holding a fixed list of runtime values along with the node they came from.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.ast.Node;

import java.util.Collections;
import java.util.List;

@TypeInfo(name = "container")
public class RuntimeBodyParts extends AbstractRuntimeObject {
    private final List<RuntimeObject> values;

    public RuntimeBodyParts(List<RuntimeObject> values, Node origin) {
        super(origin);
        // Stores an unmodifiable view; changes to the caller's list still show through it.
        this.values = Collections.unmodifiableList(values);
    }

    public List<RuntimeObject> getValues() {
        return values;
    }
}
