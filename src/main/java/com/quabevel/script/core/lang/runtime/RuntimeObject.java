/*
 * Base contract for script runtime values: each has an origin node, and its type name is looked up
 * from its class.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.ast.Node;

public interface RuntimeObject {
    default java.lang.String typeName() {
        return RuntimeTypes.typeName(this.getClass());
    }

    Node getOrigin();

}
