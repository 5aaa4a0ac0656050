/*
 * Holds text under the type name "synthetic text", apart from RuntimeRawText. It renders its value
 * but is not a MatchableObject, so it cannot take part in matching.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.ast.Node;

@TypeInfo(name = "synthetic text")
public class RuntimeSyntheticRawText extends AbstractRuntimeObject implements Renderable {
    private final java.lang.String value;

    public RuntimeSyntheticRawText(final java.lang.String value, final Node origin) {
        super(origin);
        this.value = value;
    }

    @Override
    public String render() {
        return value;
    }

    public java.lang.String getValue() {
        return value;
    }
}
