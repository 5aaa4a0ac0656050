/*
 * An import node that holds an exception instead of a path or package. Visitors reach it through
 * visitBadImport, and it cannot be evaluated.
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
public class BadImport extends AbstractImport {
    private Exception exception;

    public BadImport(SourceCode sourceCode, Coordinates coordinates, Exception e) {
        super(sourceCode, coordinates);
        this.exception = e;
    }

    @Override
    public BadImport visit(NodeVisitor visitor) {
        return visitor.visitBadImport(this);
    }

    @Override
    protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
        // Evaluation always fails here. Any code that evaluates imports must handle or skip
        // BadImport nodes before it calls eval.
        throw new UnsupportedOperationException();
    }
}
