/*
 * A script meta node that holds an exception instead of meta content. Visitors reach it through
 * visitBadScriptMeta, and evaluating it always throws UnsupportedOperationException.
 */
package com.quabevel.script.core.lang.ast;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public final class BadScriptMeta extends AbstractScriptMeta<BadScriptMeta> {
    /**
     * The exception given at construction. Lombok adds a getter and setter for it, so it can be
     * read or replaced later.
     */
    private Exception exception;

    public BadScriptMeta(SourceCode sourceCode, Coordinates coordinates, Exception e) {
        super(sourceCode, coordinates);
        this.exception = e;
    }

    @Override
    protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BadScriptMeta visit(NodeVisitor visitor) {
        return visitor.visitBadScriptMeta(this);
    }
}
