/*
 * Abstract base for statement nodes; it only forwards source and coordinates to Node and narrows
 * visit so that visiting a statement yields a Statement.
 */
package com.quabevel.script.core.lang.ast.statement;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.Node;

public abstract class Statement extends Node {
    public Statement(SourceCode sourceCode, Coordinates coordinates) {
        super(sourceCode, coordinates);
    }

    @Override
    public abstract Statement visit(NodeVisitor visitor);

}
