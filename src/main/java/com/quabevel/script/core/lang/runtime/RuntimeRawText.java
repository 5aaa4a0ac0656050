/*
 * Holds text as a raw text value that renders as itself and matches other raw text only by exact
 * string equality.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.core.lang.ast.Node;

@TypeInfo(name = "text")
public class RuntimeRawText extends AbstractRuntimeObject
        implements MatchableObject, Renderable {
    private final java.lang.String value;

    public RuntimeRawText(java.lang.String value, Node origin) {
        super(origin);
        this.value = value;
    }

    /**
     * Turns any Renderable into raw text by rendering it, and the result keeps that object's
     * origin. The origin argument is used only to locate the type mismatch error thrown for values
     * that are not Renderable.
     */
    public static RuntimeRawText fromObject(Evaluator evaluator, RuntimeObject obj, Node origin) {
        if (obj instanceof Renderable renderable) {
            return new RuntimeRawText(renderable.render(), renderable.getOrigin()); // use origin from itself
        }
        throw QuabevelScriptException.typeMismatchNotRenderable(obj.typeName(), evaluator.errorPositionFactory()
                .forNode(origin));
    }

    @Override
    public boolean match(final MatchableObject other) {
        if (other instanceof RuntimeRawText s) {
            return value.equals(s.value);
        }
        return false;
    }

    @Override
    public java.lang.String render() {
        return value;
    }

    public java.lang.String getValue() {
        return value;
    }
}
